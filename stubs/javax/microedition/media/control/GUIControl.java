/*
 * Stand-in for the phone's media device (JSR-135, MMAPI 1.1): the GUIControl interface, which
 * MicroEmulator 2.0.4 lacks. It is the supertype of VideoControl and carries JSR-135's constant and
 * signature; only what VideoControl needs is declared.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {

    /** Display mode asking for a GUI primitive (an lcdui Item). */
    int USE_GUI_PRIMITIVE = 0;

    /**
     * Sets how the control shows its content and returns the GUI object, if any.
     *
     * @throws IllegalStateException if called a second time
     * @throws IllegalArgumentException if the mode or argument is not supported
     */
    Object initDisplayMode(int mode, Object arg);
}
