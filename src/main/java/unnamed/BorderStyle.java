/*
 * A border drawn as width nested rounded outlines in one colour; width also serves as the inset on
 * all four sides.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border with rounded corners of the given colour and width.
 */
public class BorderStyle extends Widget {
    private final int color;
    private final int arcWidth;
    private final int arcHeight;

    public BorderStyle(int color, int width, int arcWidth, int arcHeight) {
        super(width, width, width, width);
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        // Each pass draws one more outline, one pixel further in. The -1 allows for drawRoundRect
        // covering one pixel more than its width and height, so a width of 3 gives three rings
        // inside w by h.
        for (int i = 0; i < this.left; i++) {
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcWidth, arcHeight);
        }
    }
}
