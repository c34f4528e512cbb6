/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the player Manager.createPlayer
 * (InputStream, type) gives. It reads the stream when realized, takes the length from the data's
 * header (StandInMedia.durationOf), and when started lets that time pass in silence, then tells
 * END_OF_MEDIA (once per loop) and goes back to PREFETCHED; a new start plays from the beginning.
 * A video type also offers a VideoControl (StandInVideoControl), which draws nothing. Nothing is
 * decoded or sounded. Not for use by the app.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

final class StandInPlaybackPlayer extends StandInPlayer {

    private InputStream stream;
    private final String declaredType;
    private long duration;
    private int loopsLeft;
    /** Bumped to cancel the end-of-media wait. */
    private int timerGeneration;

    /** type: normalized, one StandInMedia accepts, or null to guess it from the data. */
    StandInPlaybackPlayer(InputStream stream, String type) {
        super("playback " + type);
        this.stream = stream;
        this.declaredType = type;
    }

    void doRealize() throws MediaException {
        byte[] data;
        try {
            data = StandInMedia.readAll(stream);
        } catch (IOException e) {
            throw new MediaException("cannot read the media stream: " + e);
        }
        stream = null;
        if (data.length == 0) {
            throw new MediaException("no media data in the stream");
        }
        String type = declaredType;
        if (type == null) {
            type = StandInMedia.sniffType(data);
            if (type == null) {
                throw new MediaException("unknown media type");
            }
        }
        contentType = type;
        duration = StandInMedia.durationOf(data, type);
        if (StandInMedia.isVideo(type)) {
            controls = new Control[] {new StandInVideoControl(this)};
        }
    }

    long duration() {
        return duration;
    }

    void beforeStart() {
        long now = clockNow();
        if (now >= duration) {
            setClock(0);
            now = 0;
        }
        if (now == 0) {
            loopsLeft = loopCount;
        }
    }

    void afterStart() {
        waitForEnd();
    }

    void afterStop() {
        cancelWait();
    }

    void beforeClose() {
        cancelWait();
        stream = null;
    }

    void mediaTimeSet() {
        if (isStarted()) {
            cancelWait();
            waitForEnd();
        }
    }

    private void cancelWait() {
        timerGeneration++;
        notifyAll();
    }

    /** Starts a thread that ends the media (or loops) when the rest of it has played. */
    private void waitForEnd() {
        Thread thread = new Thread(new EndOfMedia(timerGeneration, (duration - clockNow()) / 1000),
                this + " clock");
        thread.setDaemon(true);
        thread.start();
    }

    /** The end was reached while started. Caller holds the lock. */
    private void reachedEnd() {
        if (loopsLeft != -1) {
            loopsLeft--;
        }
        if (loopsLeft == -1 || loopsLeft > 0) {
            post(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
            setClock(0);
            waitForEnd();
            return;
        }
        setClock(duration);
        leaveStarted();
        post(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
    }

    private final class EndOfMedia implements Runnable {
        private final int generation;
        private final long millis;

        EndOfMedia(int generation, long millis) {
            this.generation = generation;
            this.millis = millis;
        }

        public void run() {
            synchronized (StandInPlaybackPlayer.this) {
                long deadline = System.currentTimeMillis() + millis;
                while (generation == timerGeneration && isStarted()) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    try {
                        StandInPlaybackPlayer.this.wait(left);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (generation == timerGeneration && isStarted()) {
                    reachedEnd();
                }
            }
        }
    }
}
