/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the VideoControl interface, which
 * MicroEmulator 2.0.4 lacks. JSR-135's constant values and signatures, limited to the members the
 * app calls (display placement, visibility and snapshots of the camera or a playing video).
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {

    /** Display mode drawing the video straight onto a Canvas. */
    int USE_DIRECT_VIDEO = 1;

    /**
     * With USE_DIRECT_VIDEO the argument is the Canvas to draw on and null is returned.
     *
     * @throws IllegalStateException if called a second time
     * @throws IllegalArgumentException if the mode or argument is not supported
     */
    Object initDisplayMode(int mode, Object arg);

    /** Places the video on the Canvas (USE_DIRECT_VIDEO), relative to its top left corner. */
    void setDisplayLocation(int x, int y);

    /** Resizes the video on screen. */
    void setDisplaySize(int width, int height) throws MediaException;

    /** Shows the video over the whole Canvas, or back at its location and size. */
    void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

    /** Shows or hides the video. */
    void setVisible(boolean visible);

    /**
     * Takes a picture of the current frame, encoded as asked ("encoding=png&width=..&height=..";
     * null for the device default, PNG).
     */
    byte[] getSnapshot(String imageType) throws MediaException;
}
