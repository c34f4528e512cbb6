/*
 * Stand-in for the phone's media device (JSR-135): the RecordControl interface, which MicroEmulator
 * 2.0.4 lacks, with JSR-135's signatures of the members the app calls.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;

/**
 * JSR-135 also declares setRecordLocation, getContentType, setRecordSizeLimit and reset, which
 * this stub leaves out.
 */
public interface RecordControl extends Control {

    void setRecordStream(OutputStream stream);

    /** Records while the player is STARTED. */
    void startRecord();

    void stopRecord();

    /** Ends the recording and writes it to the stream. */
    void commit() throws IOException;
}
