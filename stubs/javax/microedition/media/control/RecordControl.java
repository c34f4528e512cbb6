/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the RecordControl interface, which
 * MicroEmulator 2.0.4 lacks. JSR-135's signatures, limited to the members the app calls (record a
 * capture player into a stream).
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

public interface RecordControl extends Control {

    /**
     * Sets the stream the recording is written to.
     *
     * @throws IllegalStateException if a recording is under way and not yet committed
     * @throws IllegalArgumentException if the stream is null
     */
    void setRecordStream(OutputStream stream);

    /**
     * Starts recording; the recording runs while the Player is STARTED.
     *
     * @throws IllegalStateException if no record stream was set
     */
    void startRecord();

    /** Stops recording; the Player keeps running. */
    void stopRecord();

    /**
     * Ends the recording (stopping it if needed) and writes it to the stream; a new stream must be
     * set before the next recording.
     */
    void commit() throws IOException;
}
