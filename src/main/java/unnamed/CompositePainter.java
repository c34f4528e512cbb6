/*
 * Combines two painters into one, forwarding every paint, animation and lifecycle call to both
 * with the same arguments. Neither painter is checked for null, so both must be set before any
 * call reaches them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CompositePainter extends Painter {
    
    private Painter first;
    
    private Painter second;
    
    public CompositePainter(final Painter first, final Painter second) {
        this.first = first;
        this.second = second;
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        // Second is painted before first, so first ends up drawn over second wherever the two
        // overlap.
        second.paint(x, y, width, height, g);
        first.paint(x, y, width, height, g);
    }

    /**
     * Animation ticks and the lifecycle calls below go to first then second, the reverse of the
     * paint order.
     */
    public void animate(
            Controller controller,
            Item item,
            long time,
            ClippingRegion region) {
        first.animate(controller, item, time, region);
        second.animate(controller, item, time, region);
    }

    public void onHide() {
        first.onHide();
        second.onHide();
    }

    public void reset() {
        first.reset();
        second.reset();
    }

    public void onShow() {
        first.onShow();
        second.onShow();
    }

    public CompositePainter() {
    }
}
