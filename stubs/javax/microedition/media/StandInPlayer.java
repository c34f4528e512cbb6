/*
 * Stand-in for the phone's media device (JSR-135): every stand-in player, the phone's camera,
 * microphone and media player in one. It walks the Player states and tells its listeners, in order,
 * on one event thread. A capture player records while it is started after startRecord, and commit
 * writes that long a recording of its type: silence as WAV or raw PCM (8 kHz, 16 bit, mono), or a
 * 3GPP file type box and 8000 bytes a second for the camera. A video player (the camera or a video
 * stream) has a VideoControl that draws nothing and whose snapshot is a PNG picture. A stream
 * player plays for PLAY_MILLIS, whatever the stream holds, then ends its media. Not for use by the app.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

final class StandInPlayer implements Player, RecordControl, VideoControl {

    /** How long a stream plays. */
    private static final long PLAY_MILLIS = 1000;

    /** One thread delivers the events of every player in order, and ends the media played. */
    private static final ScheduledThreadPoolExecutor EVENTS = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "stand-in media events");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String type;
    private final boolean capture;
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    /** Counts the starts, so that the end of a play stopped before it ended is dropped. */
    private int plays;
    private OutputStream recordStream;
    private boolean recording;
    /** When the running part of the recording began, 0 when none runs. */
    private long recordingSince;
    private long recordedMillis;

    StandInPlayer(String type, boolean capture) {
        this.type = type;
        this.capture = capture;
    }

    public synchronized void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() {
        if (state == UNREALIZED || state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() {
        if (state == STARTED || state == CLOSED) {
            return;
        }
        state = STARTED;
        post(PlayerListener.STARTED);
        if (recording) {
            beginRecording();
        }
        if (!capture) {
            final int play = ++plays;
            EVENTS.schedule(new Runnable() {
                public void run() {
                    ended(play);
                }
            }, PLAY_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void ended(int play) {
        if (play == plays && state == STARTED) {
            state = PREFETCHED;
            post(PlayerListener.END_OF_MEDIA);
        }
    }

    /**
     * No STOPPED event is posted here, unlike JSR-135, whose stop sends STOPPED to the listeners.
     */
    public synchronized void stop() {
        if (state == STARTED) {
            state = PREFETCHED;
            pauseRecording();
        }
    }

    public synchronized void close() {
        if (state != CLOSED) {
            state = CLOSED;
            post(PlayerListener.CLOSED);
        }
    }

    public int getState() {
        return state;
    }

    public String getContentType() {
        return type;
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public Control getControl(String name) {
        boolean offered = name.equals("RecordControl") ? capture : name.equals("VideoControl") && type.startsWith("video/");
        return offered ? this : null;
    }

    /** Tells every listener the event, on the event thread. */
    private void post(final String event) {
        final PlayerListener[] targets = new PlayerListener[listeners.size()];
        listeners.copyInto(targets);
        EVENTS.execute(new Runnable() {
            public void run() {
                for (int i = 0; i < targets.length; i++) {
                    targets[i].playerUpdate(StandInPlayer.this, event, null);
                }
            }
        });
    }

    public void deallocate() { }

    public long setMediaTime(long now) { return 0; }

    public long getMediaTime() { return 0; }

    public long getDuration() { return TIME_UNKNOWN; }

    public void setLoopCount(int count) { }

    /**
     * The listener stays registered in this stub, unlike JSR-135, which removes it so that it gets
     * no more events.
     */
    public void removePlayerListener(PlayerListener listener) { }

    /**
     * Gives no controls, though getControl offers this player as RecordControl or VideoControl;
     * JSR-135 lists every control here.
     */
    public Control[] getControls() { return new Control[0]; }

    public synchronized void setRecordStream(OutputStream stream) {
        recordStream = stream;
        recordedMillis = 0;
    }

    public synchronized void startRecord() {
        if (!recording) {
            recording = true;
            if (state == STARTED) {
                beginRecording();
            }
        }
    }

    private void beginRecording() {
        recordingSince = System.currentTimeMillis();
        post("recordStarted");
    }

    private void pauseRecording() {
        if (recordingSince != 0) {
            recordedMillis += System.currentTimeMillis() - recordingSince;
            recordingSince = 0;
        }
    }

    public synchronized void stopRecord() {
        if (recording) {
            pauseRecording();
            recording = false;
            post("recordStopped");
        }
    }

    public synchronized void commit() throws IOException {
        stopRecord();
        boolean video = type.startsWith("video/");
        int bytes = (int) recordedMillis * (video ? 8 : 16);
        DataOutputStream out = new DataOutputStream(recordStream);
        if (type.equals("audio/x-wav")) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeInt(Integer.reverseBytes(1 | 1 << 16)); // PCM, one channel
            out.writeInt(Integer.reverseBytes(8000)); // samples a second
            out.writeInt(Integer.reverseBytes(16000)); // bytes a second
            out.writeInt(Integer.reverseBytes(2 | 16 << 16)); // bytes and bits a sample
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
        } else if (video) {
            out.writeInt(16);
            out.writeBytes("ftyp3gp4");
            out.writeInt(0);
        }
        out.write(new byte[bytes]);
        out.flush();
        recordStream = null;
    }

    /**
     * Gives null for every mode, unlike JSR-135, whose USE_GUI_PRIMITIVE mode returns a GUI object
     * that shows the video.
     */
    public Object initDisplayMode(int mode, Object canvas) { return null; }

    public void setDisplayLocation(int x, int y) { }

    public void setDisplaySize(int width, int height) { }

    public void setDisplayFullScreen(boolean fullScreen) { }

    public void setVisible(boolean visible) { }

    /** Sky, ground and a sun whose place follows the clock. */
    public byte[] getSnapshot(String imageType) throws MediaException {
        BufferedImage picture = new BufferedImage(176, 144, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(new Color(0x78B4E6));
        g.fillRect(0, 0, 176, 96);
        g.setColor(new Color(0x3C9632));
        g.fillRect(0, 96, 176, 48);
        g.setColor(Color.YELLOW);
        g.fillOval((int) (System.currentTimeMillis() / 1000 % 150), 30, 24, 24);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        return png.toByteArray();
    }
}
