/*
 * Stand-in for the phone's media device (JSR-135): the Manager, replacing MicroEmulator 2.0.4's own
 * (this class comes before the emulator's jar on the classpath; the emulator has no capture
 * players). It hands out the stand-in players (StandInPlayer): the microphone "capture://audio"
 * (WAV, or raw PCM with "?encoding=pcm"), the camera "capture://video" (3GPP, the first of the
 * launcher's video.encodings) and a player for a stream of a given type.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

    /** protocol "capture": the types the stand-in microphone and camera record. */
    public static String[] getSupportedContentTypes(String protocol) {
        return "capture".equals(protocol) ? new String[] {"audio/x-wav", "video/3gpp"} : new String[0];
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator.equals("capture://audio")) {
            return new StandInPlayer("audio/x-wav", true);
        }
        if (locator.equals("capture://audio?encoding=pcm")) {
            return new StandInPlayer("audio/x-pcm", true);
        }
        if (locator.equals("capture://video")) {
            return new StandInPlayer("video/3gpp", true);
        }
        throw new MediaException("locator not offered by the stand-in: " + locator);
    }

    /**
     * The stream is ignored here, even null; JSR-135 throws IllegalArgumentException for a null
     * stream.
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        return new StandInPlayer(type, false);
    }
}
