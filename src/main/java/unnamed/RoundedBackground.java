package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with one colour in a rectangle with rounded corners.
 */
public class RoundedBackground extends Painter {
    private final int color;
    private final int arcWidth;
    private final int arcHeight;

    public RoundedBackground(int color, int arcWidth, int arcHeight) {
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        // arcWidth and arcHeight are the full width and height of each corner arc; 0 gives square
        // corners.
        g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
    }
}
