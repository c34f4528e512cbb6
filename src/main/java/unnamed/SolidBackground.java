/*
 * Fills the given rectangle in one colour, read from its ColorValue on each paint. The int
 * constructor wraps a plain colour first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with one colour.
 */
public class SolidBackground extends Painter {
    private final ColorValue color;

    public SolidBackground(ColorValue color) {
        this.color = color;
    }

    public SolidBackground(int color) {
        this(new ColorValue(color, false));
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color.getValue());
        g.fillRect(x, y, w, h);
    }
}
