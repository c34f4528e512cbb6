/*
 * Stand-in for the phone's media device (JSR-135): the VideoControl interface, which MicroEmulator
 * 2.0.4 lacks, with JSR-135's constant and signatures of the members the app calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * In JSR-135 this interface extends GUIControl, which declares initDisplayMode and
 * USE_GUI_PRIMITIVE. This stub extends Control directly and declares initDisplayMode itself.
 */
public interface VideoControl extends Control {

    /** Display mode drawing the video straight onto a Canvas. */
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

    void setVisible(boolean visible);

    /** A picture of the current frame, as a PNG. */
    byte[] getSnapshot(String imageType) throws MediaException;
}
