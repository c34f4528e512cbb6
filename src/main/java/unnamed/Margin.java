package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lines of one colour along each side, as wide as given for that side (left, right, top, bottom).
 */
public class Margin extends Widget {
    private final int color;

    public Margin(int color, int left, int right, int top, int bottom) {
        super(left, right, top, bottom);
        this.color = color;
    }

    /**
     * The rectangles overlap at the corners. A side of width zero draws nothing, and if w is less
     * than left plus right the two side strips overlap.
     */
    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, this.left, h);
        g.fillRect(x + w - this.right, y, this.right, h);
        g.fillRect(x, y, w, this.top);
        g.fillRect(x, y + h - this.bottom, w, this.bottom);
    }
}
