/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the Manager, replacing MicroEmulator
 * 2.0.4's own (this class comes before the emulator's jar on the classpath). It hands out the
 * stand-in players: the camera "capture://video" and the microphone "capture://audio" (optionally
 * "?encoding=pcm" or "?encoding=audio/x-wav" with "&rate=&bits=&channels="), and a silent player for
 * each content type listed in StandInMedia (createPlayer(InputStream, type)). Content types and
 * protocols are answered from the same lists. playTone still goes to the emulator's PC tone
 * generator, as the emulator's Manager did (its PCTonePlayer calls it).
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {

    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final String CAPTURE = "capture";
    private static final String CAPTURE_PREFIX = "capture://";

    private static PCTone pcTone;

    public Manager() {
    }

    /**
     * protocol "capture": the types the stand-in camera and microphone record; null: every type the
     * stand-in plays or records; any other protocol: none.
     */
    public static String[] getSupportedContentTypes(String protocol) {
        if (protocol == null) {
            String[] all = StandInMedia.allTypes();
            String[] copy = new String[all.length];
            System.arraycopy(all, 0, copy, 0, all.length);
            return copy;
        }
        if (CAPTURE.equals(protocol.toLowerCase())) {
            String[] copy = new String[StandInMedia.CAPTURE_TYPES.length];
            System.arraycopy(StandInMedia.CAPTURE_TYPES, 0, copy, 0, copy.length);
            return copy;
        }
        return new String[0];
    }

    /** "capture" for null or a type the stand-in records; none otherwise. */
    public static String[] getSupportedProtocols(String contentType) {
        if (contentType == null
                || StandInMedia.contains(StandInMedia.CAPTURE_TYPES, StandInMedia.normalizeType(contentType))) {
            return new String[] {CAPTURE};
        }
        return new String[0];
    }

    /** "capture://audio[?params]" and "capture://video[?params]"; anything else MediaException. */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator null");
        }
        if (!locator.toLowerCase().startsWith(CAPTURE_PREFIX)) {
            throw new MediaException("locator not supported by the stand-in: " + locator);
        }
        String rest = locator.substring(CAPTURE_PREFIX.length());
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        Hashtable params = StandInMedia.parseParams(query);
        String device = rest.toLowerCase();
        if (device.equals("audio")) {
            return microphone(params, locator);
        }
        if (device.equals("video")) {
            return camera(params, locator);
        }
        throw new MediaException("capture device not supported by the stand-in: " + locator);
    }

    /**
     * A silent player for the types StandInMedia lists (a null type is guessed from the data when
     * the player is realized).
     */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("stream null");
        }
        String normalized = StandInMedia.normalizeType(type);
        if (normalized != null && !StandInMedia.isPlayable(normalized)) {
            throw new MediaException("content type not supported by the stand-in: " + type);
        }
        return new StandInPlaybackPlayer(stream, normalized);
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        if (pcTone == null) {
            pcTone = new PCTone();
        }
        pcTone.play(note, duration, volume);
    }

    private static Player microphone(Hashtable params, String locator) throws MediaException {
        String encoding = (String) params.get("encoding");
        boolean wav;
        if (encoding == null || encoding.equalsIgnoreCase("audio/x-wav")
                || encoding.equalsIgnoreCase("audio/wav") || encoding.equalsIgnoreCase("wav")) {
            wav = true;
        } else if (encoding.equalsIgnoreCase("pcm")) {
            wav = false;
        } else {
            throw new MediaException("audio encoding not supported by the stand-in: " + locator);
        }
        int rate = intParam(params, "rate", 8000, locator);
        int bits = intParam(params, "bits", 16, locator);
        int channels = intParam(params, "channels", 1, locator);
        if (rate < 4000 || rate > 48000 || (bits != 8 && bits != 16) || (channels != 1 && channels != 2)) {
            throw new MediaException("audio format not supported by the stand-in: " + locator);
        }
        return new StandInCapturePlayer(wav, rate, bits, channels);
    }

    /**
     * The camera records the locator's encoding, else the first of the device's "video.encodings"
     * the stand-in records, else video/3gpp.
     */
    private static Player camera(Hashtable params, String locator) throws MediaException {
        String encoding = (String) params.get("encoding");
        String type;
        if (encoding != null) {
            type = videoType(encoding);
            if (type == null) {
                throw new MediaException("video encoding not supported by the stand-in: " + locator);
            }
        } else {
            type = defaultVideoType();
        }
        int width = intParam(params, "width", StandInMedia.SOURCE_WIDTH, locator);
        int height = intParam(params, "height", StandInMedia.SOURCE_HEIGHT, locator);
        if (width < 1 || height < 1 || width > 2048 || height > 2048) {
            throw new MediaException("video size not supported by the stand-in: " + locator);
        }
        return new StandInCapturePlayer(type, width, height);
    }

    private static String videoType(String encoding) {
        String type = StandInMedia.normalizeType(encoding);
        if ("video/mpeg4".equals(type)) {
            type = "video/mp4";
        }
        return StandInMedia.contains(StandInMedia.CAPTURE_TYPES, type) && StandInMedia.isVideo(type)
                ? type : null;
    }

    /** "encoding=video/3gpp&width=176&height=144 encoding=video/mp4 ...": the first one recorded. */
    private static String defaultVideoType() {
        String encodings = StandInMedia.property("video.encodings");
        if (encodings != null) {
            int pos = 0;
            while (pos < encodings.length()) {
                int space = encodings.indexOf(' ', pos);
                if (space < 0) {
                    space = encodings.length();
                }
                String type = videoType(String.valueOf(
                        StandInMedia.parseParams(encodings.substring(pos, space)).get("encoding")));
                if (type != null) {
                    return type;
                }
                pos = space + 1;
            }
        }
        return "video/3gpp";
    }

    private static int intParam(Hashtable params, String key, int fallback, String locator)
            throws MediaException {
        String value = (String) params.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new MediaException("bad " + key + " in " + locator);
        }
    }
}
