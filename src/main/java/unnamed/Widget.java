/*
 * Base for decorations painted into a given rectangle, holding four edge values. Subclasses draw
 * in paint. If a subclass overrides animate() to return true, the four-argument animate marks the
 * widget's area for repainting. onShow and onHide are empty hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    /**
     * Edge values are stored as passed; the constructor takes them in left, right, top, bottom
     * order.
     */
    protected int top;
    protected int bottom;
    protected int left;
    protected int right;
    
    public Widget(final int left, final int right, final int top, final int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
    
    public abstract void paint(final int x, final int y, final int w, final int h, final Graphics g);
    
    // Marks the item's area, or the whole controller when there is no item, for repainting
    public void animate(final Controller controller, final Item item, final long time, final ClippingRegion clippingRegion) {
        if (this.animate()) {
            if (item != null) {
                item.markDirty(clippingRegion, 0, 0, item.boundsWidth, item.boundsHeight);
            }
            else {
                clippingRegion.include(0, 0, controller.getWidth(), controller.getContentHeight());
            }
        }
    }
    
    /**
     * By default this reports no animation, so the four-argument animate adds nothing to the
     * clipping region.
     */
    public boolean animate() {
        return false;
    }
    
    public void onHide() {
    }
    
    public void onShow() {
    }
    
    public Widget() {
    }
}
