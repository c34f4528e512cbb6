/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the VideoControl of the stand-in
 * camera and video players. With USE_DIRECT_VIDEO it keeps the Canvas, place, size, full-screen
 * and visibility it is given but draws nothing over the app (what shows is what the app paints).
 * getSnapshot returns a real PNG of a small coloured picture built in memory (StandInMedia.picture),
 * which Image.createImage(byte[], int, int) decodes. USE_GUI_PRIMITIVE is not offered. Not for use
 * by the app.
 */
package javax.microedition.media;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VideoControl;

final class StandInVideoControl implements VideoControl {

    private final StandInPlayer player;
    private final int sourceWidth;
    private final int sourceHeight;

    private boolean initialized;
    private Canvas canvas;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean fullScreen;
    private boolean visible;

    StandInVideoControl(StandInPlayer player) {
        this(player, StandInMedia.SOURCE_WIDTH, StandInMedia.SOURCE_HEIGHT);
    }

    StandInVideoControl(StandInPlayer player, int sourceWidth, int sourceHeight) {
        this.player = player;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public synchronized Object initDisplayMode(int mode, Object arg) {
        if (initialized) {
            throw new IllegalStateException("initDisplayMode already called");
        }
        if (mode == USE_DIRECT_VIDEO) {
            if (!(arg instanceof Canvas)) {
                throw new IllegalArgumentException("USE_DIRECT_VIDEO needs a Canvas");
            }
            canvas = (Canvas) arg;
            x = 0;
            y = 0;
            width = sourceWidth;
            height = sourceHeight;
            visible = false;
            initialized = true;
            return null;
        }
        throw new IllegalArgumentException("display mode " + mode + " not offered by the stand-in");
    }

    public synchronized void setDisplayLocation(int x, int y) {
        checkInitialized();
        this.x = x;
        this.y = y;
    }

    public synchronized void setDisplaySize(int width, int height) throws MediaException {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("display size " + width + "x" + height);
        }
        checkInitialized();
        this.width = width;
        this.height = height;
    }

    public synchronized void setDisplayFullScreen(boolean fullScreenMode) throws MediaException {
        checkInitialized();
        fullScreen = fullScreenMode;
    }

    public synchronized void setVisible(boolean visible) {
        checkInitialized();
        this.visible = visible;
    }

    /**
     * imageType null (the default, PNG at the source size) or "encoding=png[&width=W&height=H]"
     * ("encoding=image/png" also).
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        synchronized (this) {
            checkInitialized();
        }
        if (player.getState() == Player.CLOSED) {
            throw new IllegalStateException("player closed");
        }
        int w = sourceWidth;
        int h = sourceHeight;
        if (imageType != null) {
            Hashtable params = StandInMedia.parseParams(imageType);
            String encoding = (String) params.get("encoding");
            if (encoding == null || !(encoding.equalsIgnoreCase("png")
                    || encoding.equalsIgnoreCase("image/png"))) {
                throw new MediaException("snapshot encoding not supported: " + imageType);
            }
            w = intParam(params, "width", w);
            h = intParam(params, "height", h);
        }
        return StandInMedia.encodePng(w, h, StandInMedia.picture(w, h));
    }

    private static int intParam(Hashtable params, String key, int fallback) throws MediaException {
        String value = (String) params.get(key);
        if (value == null) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value);
            if (n >= 1 && n <= 2048) {
                return n;
            }
        } catch (NumberFormatException e) {
            // fall through
        }
        throw new MediaException("bad snapshot " + key + ": " + value);
    }

    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("initDisplayMode not called");
        }
    }
}
