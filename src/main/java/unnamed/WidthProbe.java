package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A full-screen canvas that is never shown, only asked for the screen's width.
 */
class WidthProbe extends Canvas {
    WidthProbe() {
        // Full-screen mode is set first, so getWidth covers the whole display.
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
    }
}
