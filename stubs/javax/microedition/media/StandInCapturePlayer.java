/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the stand-in camera
 * ("capture://video") and microphone ("capture://audio"). It is a live player (no duration, no
 * end of media) whose RecordControl measures how long it records (while recording is on and the
 * player STARTED, as JSR-135 says) and on commit writes that long a recording to the stream:
 * silence as a WAV or raw PCM for the microphone, an MP4/3GPP file for the camera
 * (StandInMedia.writeSilence, writeVideo). The camera also has a VideoControl (StandInVideoControl)
 * whose snapshots are real PNG pictures. Not for use by the app.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.control.RecordControl;

final class StandInCapturePlayer extends StandInPlayer {

    private final boolean video;
    /** Audio: WAV file (true) or raw PCM samples (false). */
    private final boolean wav;
    private final int rate;
    private final int bits;
    private final int channels;
    /** Video: the type written on commit. */
    private final String videoType;
    private final int width;
    private final int height;

    private final Recorder recorder = new Recorder();

    /** The microphone. */
    StandInCapturePlayer(boolean wav, int rate, int bits, int channels) {
        super("capture audio");
        this.video = false;
        this.wav = wav;
        this.rate = rate;
        this.bits = bits;
        this.channels = channels;
        this.videoType = null;
        this.width = 0;
        this.height = 0;
    }

    /** The camera. */
    StandInCapturePlayer(String videoType, int width, int height) {
        super("capture video");
        this.video = true;
        this.wav = false;
        this.rate = 0;
        this.bits = 0;
        this.channels = 0;
        this.videoType = videoType;
        this.width = width;
        this.height = height;
    }

    void doRealize() {
        if (video) {
            contentType = videoType;
            controls = new Control[] {new StandInVideoControl(this, width, height), recorder};
        } else {
            contentType = wav ? "audio/x-wav" : "audio/x-pcm";
            controls = new Control[] {recorder};
        }
    }

    long duration() {
        return TIME_UNKNOWN;
    }

    void afterStart() {
        recorder.playerStarted();
    }

    void afterStop() {
        recorder.playerStopped();
    }

    void beforeClose() {
        recorder.discard();
    }

    /** The RecordControl; it shares the player's lock. */
    private final class Recorder implements RecordControl {
        private OutputStream stream;
        /** startRecord called and commit not yet. */
        private boolean started;
        /** startRecord called and stopRecord not yet (records while the player runs). */
        private boolean on;
        /** Actually recording now (on and player STARTED), since segmentStart. */
        private boolean running;
        private long segmentStart;
        private long recordedMillis;

        public void setRecordStream(OutputStream stream) {
            synchronized (StandInCapturePlayer.this) {
                if (stream == null) {
                    throw new IllegalArgumentException("record stream null");
                }
                checkNotClosed();
                if (started) {
                    throw new IllegalStateException("recording not committed yet");
                }
                this.stream = stream;
                recordedMillis = 0;
            }
        }

        public void startRecord() {
            synchronized (StandInCapturePlayer.this) {
                checkNotClosed();
                if (stream == null) {
                    throw new IllegalStateException("no record stream set");
                }
                if (on) {
                    return;
                }
                started = true;
                on = true;
                if (isStarted()) {
                    begin();
                }
            }
        }

        public void stopRecord() {
            synchronized (StandInCapturePlayer.this) {
                if (!on) {
                    return;
                }
                pause();
                on = false;
                post(RECORD_STOPPED, Long.valueOf(clockNow()));
            }
        }

        public void commit() throws IOException {
            synchronized (StandInCapturePlayer.this) {
                stopRecord();
                OutputStream out = stream;
                long millis = recordedMillis;
                stream = null;
                started = false;
                recordedMillis = 0;
                if (out == null) {
                    return;
                }
                if (video) {
                    StandInMedia.writeVideo(out, videoType, millis);
                } else {
                    StandInMedia.writeSilence(out, wav, rate, bits, channels, millis);
                }
            }
        }

        void playerStarted() {
            if (on && !running) {
                begin();
            }
        }

        void playerStopped() {
            pause();
        }

        void discard() {
            pause();
            on = false;
            started = false;
            stream = null;
            recordedMillis = 0;
        }

        private void begin() {
            running = true;
            segmentStart = System.currentTimeMillis();
            post(RECORD_STARTED, Long.valueOf(clockNow()));
        }

        private void pause() {
            if (running) {
                recordedMillis += System.currentTimeMillis() - segmentStart;
                running = false;
            }
        }
    }
}
