package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plain rectangular border of the given colour and width.
 */
public class Outline extends Widget {
    protected final int color;

    public Outline(int color, int width) {
        super(width, width, width, width);
        this.color = color;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        // The left inset serves as the width on every side. For example, width 3 on a 10x10 area
        // draws nested 10x10, 8x8 and 6x6 outlines.
        for (int i = 0; i < this.left; i++) {
            g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
        }
    }
}
