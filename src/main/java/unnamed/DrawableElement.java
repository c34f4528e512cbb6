/*
 * Abstract base for elements drawn for an Item, such as bars or decorations. attach records the
 * target item and container size and then hands off to the subclass's setup. load and reload read
 * style attributes, including the layout bits that decide width filling and scrolling. update
 * marks the target's screen rectangle dirty while the element is active. The pointer and key hooks
 * return false by default, meaning the event was not consumed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class DrawableElement {

    protected int x; // external width of the element contents, in pixels
    protected int y; //  extertal height of the element contents, in pixels

    protected int width; // width of container, in pixels
    protected int height; // height of container, in pixels

    protected int contentX; // padding at left of content
    protected int contentY; // padding at top of content

    protected int flags;

    protected boolean fillsWidth;
    protected boolean scrollable;

    // the associated parent item
    protected transient Item target;
    protected boolean loaded;

    /**
     * readAttributes copies padding only when a target exists, so padding is taken only if attach
     * has run before load.
     */
    protected void attach(Item item, int alignment, int maxWidth, int maxHeight) {
        target = item;

        width = maxWidth;
        height = maxHeight;

        setup(item, alignment, maxWidth, maxHeight);
    }

    protected abstract void setup(Item item, int alignment, int maxWidth, int maxHeight);

    protected abstract void paint(Item item, int offsetX, int offsetY, int maxWidth, int maxHeight, Graphics g);

    public void load(StyleAttributes style, int tokenType) {
        loaded = true;

        if (style != null)
            readAttributes(style);
    }

    protected void reload(StyleAttributes style) {
        loaded = false;

        if (style != null)
            readAttributes(style);
    }

    protected void readAttributes(StyleAttributes style) {
        if (target != null) {
            contentY = target.paddingY;
            contentX = target.paddingX;
        }

        flags = style.layout;

        // Both low bits set means the element fills the width and does not scroll; bit 2 alone
        // means it scrolls. For example, layout 3 fills, 2 scrolls and 1 does neither.
        if ((flags&3) == 3) {
            fillsWidth = true;
            scrollable = false;
        }
        else {
            fillsWidth = false;
            if ((flags&2) == 2)
                scrollable = true;
            else
                scrollable = false;
        }

        syncPosition(style, true);
    }

    protected void syncPosition(StyleAttributes style, boolean skip) {
        // Returns at once when the flag is true, so readAttributes never reaches the copy below;
        // padding is copied only with the flag false and a target.
        if (skip || target == null)
            return;

        contentY = target.paddingY;
        contentX = target.paddingX;
    }

    /**
     * The base isActive returns false, so only subclasses that override it repaint on each timer
     * tick.
     */
    public void update(long currentTime, ClippingRegion dirty) {
        if (isActive())
            markDirty(target, dirty);
    }

    /**
     * The dirty area is the target item's full screen rectangle.
     */
    protected void markDirty(Item item, ClippingRegion dirty) {
        dirty.include(item.getScreenX(), item.getScreenY(), item.width, item.height);
    }

    public boolean isActive() {
        return false;
    }

    public void onEnter() {}
    public void onExit() {}

    protected Controller getController() {
        return target.getController();
    }

    public boolean onPointerPressed(int x, int y) {
        return false;
    }

    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    public boolean onPointerDragged(int x, int y) {
        return false;
    }

    public boolean onKeyPressed(int keyCode, int action) {
        return false;
    }

    public boolean onKeyReleased(int keyCode, int action) {
        return false;
    }

    /**
     * The base accepts any item; subclasses narrow this to the item types they can draw.
     */
    protected boolean accepts(Item item, StyleAttributes style) {
        return true;
    }

    public void drawWith(Painter painter, int offsetX, int offsetY, int maxWidth, int maxHeight, Graphics g) {
        painter.paint(offsetX, offsetY, maxWidth, maxHeight, g);
    }

    public void drawWith(Widget widget, int offsetX, int offsetY, int maxWidth, int maxHeight, Graphics g) {
        widget.paint(offsetX, offsetY, maxWidth, maxHeight, g);
    }
}
