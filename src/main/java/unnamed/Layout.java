/*
 * Keeps its children in an ObjectList and tracks one focused child by both index and reference,
 * which focusItem and removeAll keep in step. add and removeAll set or clear the parent links and
 * forward the show state. layoutItem stacks the children top to bottom and records each child's
 * offset, which paintItem then uses to skip rows outside the clip. Keys go first to the focused
 * child, then to the view, then to focus movement. A pointer press focuses the child it hits.
 * Commands are handled by, and collected from, the focused child down through nested layouts.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Container of items: stacks them vertically, or hands layout and painting to the view its style
 * holds under key 39. Keeps one focused child; UP and DOWN move the focus between focusable
 * children, and the focused child gets the keys first.
 */
public class Layout extends Item {
    /**
     * List order is both the stacking order and the order in which focus moves.
     */
    protected ObjectList items = new ObjectList();
    /**
     * -1 means no child has focus, and then focusedItem is null.
     */
    public int focusIndex = -1;
    public Item focusedItem;
    protected int viewHeight;

    public Layout() {
        this(null, 0, null);
    }

    public Layout(String label, int layout, StyleAttributes style) {
        super(label, layout, PLAIN, style);
    }

    public void add(Item item) {
        item.parent = item.parentItem = this;
        items.add(item);
        // A child added while the layout is already shown gets showNotify now, because the
        // layout's own showNotify loop has already run.
        if (shown) {
            item.showNotify();
        }
        invalidate();
    }

    public void removeAll() {
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.get(i);
            // Each child loses its focus before it is detached, so no removed item stays marked as
            // focused.
            item.setFocused(false);
            item.parent = item.parentItem = null;
        }
        items.clear();
        focusIndex = -1;
        focusedItem = null;
        invalidate();
    }

    public Item[] getItems() {
        Object[] all = items.toArray();
        Item[] result = new Item[all.length];
        System.arraycopy(all, 0, result, 0, all.length);
        return result;
    }

    public Item getItem(int index) {
        return (Item) items.get(index);
    }

    public int size() {
        return items.size();
    }

    public int indexOfItem(Item item) {
        return items.indexOf(item);
    }

    public Item getParent() {
        return parent;
    }

    /**
     * Replaces the children by the given ones, keeping the focus on the same item when it stays.
     */
    public void setElements(ObjectList elements) {
        // The reference is saved because removeAll clears focusedItem. indexOf then looks for it
        // among the new children. For example, an old focus that is now at index 1 is refocused
        // there. If it is absent, nothing is focused.
        Item oldFocus = focusedItem;
        removeAll();
        for (int i = 0; i < elements.size(); i++) {
            add((Item) elements.get(i));
        }
        int index = items.indexOf(oldFocus);
        if (index != -1) {
            focusAt(index);
        }
    }

    public void updateElements(ObjectList elements) {
        invalidate();
    }

    public void setViewHeight(int h) {
        viewHeight = h;
    }

    protected void layoutItem(int firstLineWidth, int availWidth, int availHeight) {
        int total = 0;
        int widest = 0;
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            Item item = all[i];
            // Each child gets the full width both for its first line and for the rest.
            int h = item.layoutHeight(availWidth, availWidth, availHeight);
            int free = availWidth - item.itemWidth;
            // Centering wins over right alignment. With availWidth 240 and an item 100 wide, free
            // is 140: a centered item sits at 70, a right-aligned one at 140, and any other at 0.
            item.relativeX = item.centerAligned ? free / 2 : item.rightAligned ? free : 0;
            item.relativeY = total;
            total += h;
            widest = Math.max(widest, item.itemWidth);
        }
        // x takes the width: the full available width when expanding, else the widest child. y
        // takes the summed child heights.
        x = expand ? availWidth : widest;
        y = total;
    }

    public void paintItem(int px, int py, int left, int right, Graphics g) {
        int clipTop = g.getClipY();
        int clipBottom = clipTop + g.getClipHeight();
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            Item item = all[i];
            int iy = py + item.relativeY;
            // Skips children wholly outside the clip. With a clip from 100 to 300, a child at iy
            // 310 is skipped, and so is one at iy 50 with height 40, since it ends at 90.
            if (iy > clipBottom || iy + item.itemHeight < clipTop) {
                continue;
            }
            item.paint(px + item.relativeX, iy, left, right, g);
        }
    }

    public int getOffsetX() {
        return getScreenX() + contentX;
    }

    protected void showNotify() {
        super.showNotify();
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            all[i].showNotify();
        }
    }

    protected void hideNotify() {
        super.hideNotify();
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            all[i].hideNotify();
        }
    }

    /**
     * Focusable when any child is, so an empty layout cannot take focus.
     */
    public boolean isFocusable() {
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isFocusable()) {
                return true;
            }
        }
        return false;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public Item getFocusedItem() {
        return focusedItem;
    }

    public void focusAt(int index) {
        // An out-of-range index passes null, which clears the focus.
        focusItem(index, index >= 0 && index < items.size() ? getItem(index) : null, 0, true);
    }

    /**
     * Moves the focus to the given child (null clears it).
     */
    public void focusItem(int index, Item item, int direction, boolean notify) {
        // The old child is unfocused only when it differs from the new one, so refocusing the same
        // child does not switch it off and on.
        if (focusedItem != null && focusedItem != item) {
            focusedItem.setFocused(false);
        }
        focusedItem = item;
        focusIndex = item == null ? -1 : index;
        if (item != null) {
            // Entering a nested layout that is not yet focused picks its edge child: the last
            // focusable one when moving UP, so the focus enters from below, otherwise the first.
            if (item instanceof Layout && !item.focused) {
                ((Layout) item).focusEdge(direction == Canvas.UP);
            }
            item.setFocused(true);
        }
        invalidate();
    }

    /**
     * Focuses the first focusable child, or the last one when entering from below.
     */
    public boolean focusEdge(boolean last) {
        int n = items.size();
        for (int k = 0; k < n; k++) {
            int i = last ? n - 1 - k : k;
            if (getItem(i).isFocusable()) {
                focusItem(i, getItem(i), last ? Canvas.UP : Canvas.DOWN, true);
                return true;
            }
        }
        return false;
    }

    public void setFocused(boolean value) {
        // Gaining focus with no child chosen picks the first focusable child. Losing focus passes
        // down to the focused child. Regaining focus refocuses the remembered child if it had lost
        // its focus.
        if (value && focusedItem == null) {
            focusEdge(false);
        } else if (!value && focusedItem != null) {
            focusedItem.setFocused(false);
        } else if (value && !focusedItem.focused) {
            focusedItem.setFocused(true);
        }
        super.setFocused(value);
    }

    /**
     * Moves the focus to the next focusable child in the direction of the game action (UP or
     * DOWN); false at the end, so the container around can move on.
     */
    protected boolean moveFocus(int gameAction) {
        // Any action other than UP counts as a move down.
        int step = gameAction == Canvas.UP ? -1 : 1;
        // The search starts next to the current focus. With focusIndex -1 and DOWN it starts at 0.
        // With -1 and UP it starts at -2, so it finds nothing and returns false.
        for (int i = focusIndex + step; i >= 0 && i < items.size(); i += step) {
            Item item = getItem(i);
            if (item.isFocusable()) {
                focusItem(i, item, gameAction, true);
                return true;
            }
        }
        return false;
    }

    protected boolean handleKeyPressed(int keyCode, int gameAction) {
        // The focused child has first claim on a key, then the view. Only UP and DOWN that neither
        // of them used move the focus here.
        if (focusedItem != null && focusedItem.handleKeyInput(keyCode, gameAction)) {
            return true;
        }
        if (view != null && view.onKeyPressed(keyCode, gameAction)) {
            return true;
        }
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            return moveFocus(gameAction);
        }
        return super.handleKeyPressed(keyCode, gameAction);
    }

    protected boolean handlePointerPressed(int px, int py) {
        Item[] all = getItems();
        for (int i = 0; i < all.length; i++) {
            if (all[i].containsPoint(px, py)) {
                // The first child containing the point takes the press. A focusable child counts
                // as handled even when its own pointerPressed returns false.
                if (all[i].isFocusable() && all[i] != focusedItem) {
                    focusItem(i, all[i], 0, true);
                }
                return all[i].pointerPressed(px, py) || all[i].isFocusable();
            }
        }
        return false;
    }

    protected boolean handlePointerReleased(int px, int py) {
        // Releases go only to the focused child, whichever child the pointer is over.
        return focusedItem != null && focusedItem.handlePointerReleased(px, py);
    }

    protected boolean handleCommand(Command2 c) {
        if (focusedItem != null && focusedItem.handleCommand(c)) {
            return true;
        }
        return super.handleCommand(c);
    }

    /**
     * The commands of the focused child, innermost last.
     */
    protected void collectCommands(ObjectList into) {
        // This layout's own commands come before those collected from its focused child.
        if (commands != null) {
            into.addAll(commands);
        }
        if (focusedItem instanceof Layout) {
            ((Layout) focusedItem).collectCommands(into);
        } else if (focusedItem != null && focusedItem.commands != null) {
            into.addAll(focusedItem.commands);
        }
    }

    protected String getTypeName() {
        return "container";
    }
}
