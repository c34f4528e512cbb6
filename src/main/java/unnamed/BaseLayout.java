/*
 * Lays out a container's items in one column and paints them. setup casts the item to a Layout,
 * keeps it in group, calls layoutItem to size and place each child, and stores the result in the
 * inherited fields x and y. Subclasses replace layoutItem to arrange items otherwise. paint hands
 * the items and the current clip to paintRow and then calls paintArrows. readAttributes takes the
 * spacings and alignment from the style, and left or right keys go to moveSelection, which this
 * base leaves returning null.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * View of a container (its style's key 39): lays out and paints the container's items. This base
 * stacks them vertically; RowLayout, WrapLayout and ImageSwitcher arrange them otherwise.
 */
public abstract class BaseLayout extends DrawableElement {
    protected Layout group;
    protected int contentWidth;
    protected int contentHeight;
    protected int spacing;
    protected int lineSpacing;
    protected int focusState;
    protected boolean expandWidth = true;
    protected boolean expandHeight;
    protected boolean expandBoth;
    protected boolean centered;
    protected boolean rightAligned;
    protected Item focusedItem;
    private int scrollOffset;

    /**
     * The item must be a Layout, because it is cast without a check. The width grows to maxWidth
     * only when expandWidth (true by default) is set and fillsWidth reports true: items 120 wide
     * in a budget of 240 then give a contentWidth of 240.
     */
    protected void setup(Item item, int alignment, int maxWidth, int maxHeight) {
        group = (Layout) item;
        layoutItem(item, alignment, maxWidth, maxHeight);
        if (expandWidth && fillsWidth() && contentWidth < maxWidth) {
            contentWidth = maxWidth;
        }
        x = contentWidth;
        y = contentHeight;
    }

    /**
     * Stacks the children top to bottom with spacing only between them. Heights 10, 20 and 15 with
     * spacing 2 give relativeY 0, 12 and 34 and a total of 49. The widest child sets contentWidth.
     */
    protected void layoutItem(Item item, int alignment, int maxWidth, int maxHeight) {
        Item[] all = group.getItems();
        int total = 0;
        int widest = 0;
        for (int i = 0; i < all.length; i++) {
            // Each child is laid out with maxWidth as both its first-line width and its full
            // width.
            all[i].layoutHeight(maxWidth, maxWidth, maxHeight);
            all[i].relativeX = 0;
            all[i].relativeY = total;
            total += all[i].itemHeight + (i < all.length - 1 ? spacing : 0);
            widest = Math.max(widest, all[i].itemWidth);
        }
        contentWidth = widest;
        contentHeight = total;
    }

    protected void paint(Item item, int x, int y, int w, int h, Graphics g) {
        paintRow(group, group.getItems(), x, y, w, x + w, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
        paintArrows(item, x, y, x, x + w, g);
    }

    protected void paintRow(Layout panel, Item[] all, int x, int y, int width, int layoutX,
                            int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        for (int i = 0; i < all.length; i++) {
            Item item = all[i];
            int iy = y + item.relativeY;
            // Skips an item lying wholly above or below the clip. Only the vertical clip is
            // tested, so items left or right of it are still painted.
            if (iy > clipY + clipHeight || iy + item.itemHeight < clipY) {
                continue;
            }
            // Besides the item's own position, this passes on the container's left edge x and its
            // right edge layoutX.
            item.paint(x + item.relativeX, iy, x, layoutX, g);
        }
    }

    /**
     * Hook for views that draw more around their items.
     */
    protected void paintArrows(Item item, int x, int y, int left, int right, Graphics g) {
    }

    /**
     * Only remembers the item. The border comes back unchanged.
     */
    public StyleAttributes focusItem(int type, Item item, int row, StyleAttributes border) {
        focusedItem = item;
        return border;
    }

    protected Item moveSelection(int index, int direction) {
        return null;
    }

    public boolean containsPoint(int px, int py) {
        return group != null && group.containsPoint(px, py);
    }

    protected void applyBorder(StyleAttributes border) {
        readAttributes(border);
    }

    protected void readAttributes(StyleAttributes border) {
        super.readAttributes(border);
        int w = GameCanvas.getScreenWidth();
        spacing = border.getHorizontalSpacing(w);
        lineSpacing = border.getVerticalSpacing(w);
        // The two low bits of the style's layout choose the alignment: 3 sets centered, 2 sets
        // rightAligned, and any other value leaves both false.
        centered = (border.layout & 3) == 3;
        rightAligned = (border.layout & 3) == 2;
    }

    public boolean fillsWidth() {
        return fillsWidth;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Gives the same single offset as getScrollOffset.
     */
    public int getScrollLeft() {
        return scrollOffset;
    }

    /**
     * absolute replaces the offset and otherwise adds to it. From 10, scrollBy(5, false) gives 15,
     * while scrollBy(5, true) gives 5.
     */
    public void scrollBy(int amount, boolean absolute) {
        scrollOffset = absolute ? amount : scrollOffset + amount;
    }

    /**
     * Counts as handled only when moveSelection returns an item. In this base it returns null, so
     * no key is ever consumed here.
     */
    public boolean onKeyPressed(int keyCode, int action) {
        if ((action == Canvas.LEFT || action == Canvas.RIGHT) && group != null) {
            return moveSelection(group.focusIndex, action) != null;
        }
        return false;
    }
}
