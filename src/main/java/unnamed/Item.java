/*
 * Provides the layout, painting, style, focus, command and pointer handling shared by widgets on a
 * Controller screen. Layout runs lazily in doLayout: the style is applied once, the content is
 * measured by a view or by layoutItem, and the frame of margins, paddings and label is added
 * around it. The result is cached until invalidate is called or a different width is passed. paint
 * reuses those numbers to place background, border, label and content. Focus swaps in the focused
 * style, and FIRE or a pointer release inside the item runs its default or sole command through
 * the item listener or the controller.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget drawn on a screen: label, style (margins, paddings, background, border,
 * focused style under key 1, label style under key 3, view under key 39), content size, commands
 * and focus. Subclasses measure their content in layoutItem (or layoutText) into x and y, and paint
 * it in paintItem (or paintText).
 */
public class Item implements TimedListener {

    /** The appearance mode of plain text; other modes (link, button, interactive) take focus. */
    public static final int PLAIN = 0;

    /** Receives pointer presses and releases before the item itself. */
    public interface PointerListener {
        boolean onPressed(int x, int y);
        boolean onReleased(int x, int y);
    }

    public String name;
    public StyleAttributes style;
    public StyleAttributes currentStyle;
    protected StyleAttributes normalStyle;
    public Item parent;
    public Item parentItem;
    public Controller owner;
    public ObjectList commands;
    protected PointerListener pointerListener;
    protected DrawableElement view;
    protected String label;
    protected Command2 defaultCommand;
    protected ItemCommandListener itemCommandListener;
    protected Object[] attributes;

    // content size, written by layoutItem / layoutText
    public int x;
    public int y;
    // outer size, under the names the views and painters read
    public int itemWidth;
    public int itemHeight;
    public int width;
    public int height;
    public int boundsWidth;
    public int boundsHeight;
    public int rightEdge;
    public int bottomEdge;
    // position inside the parent
    public int relativeX;
    public int relativeY;
    public int positionY;
    public int contentX;
    public int contentY;
    public int availableHeight;
    public int preferredWidth;
    public int preferredHeight;
    public int paddingX;
    public int paddingY;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;
    protected int marginLeft;
    protected int marginRight;
    protected int marginTop;
    protected int marginBottom;
    public int horizontalGap;
    public int verticalGap;
    public int labelGap;
    public int lineSpacing;
    // layout bits (lcdui Item.LAYOUT_*), under the names the subclasses read
    public int layout;
    public int layoutFlags;
    public int itemFlags;
    // appearance mode, under the names the subclasses read
    public int kind;
    public int itemKind;
    public int interactionMode;
    public int overflowMode;
    public int dirty;
    public boolean expand;
    public boolean expandWidth;
    public boolean hasLayout;
    public boolean centerAligned;
    public boolean rightAligned;
    public boolean shown;
    public boolean layoutValid;
    public boolean focused;
    private boolean styleApplied;
    /**
     * Starts at -1 so the first layout never matches the cached width.
     */
    private int lastWidth = -1;
    private Font labelFont;
    private int labelColor;
    private int labelHeight;

    public Item(String label, int layout, int appearanceMode, StyleAttributes style) {
        this.label = label;
        // The three mode fields always start equal; isFocusable tests all of them.
        this.kind = this.itemKind = this.interactionMode = appearanceMode;
        setLayout(layout);
        this.style = this.currentStyle = this.normalStyle = style;
    }

    public void setLayout(int newLayout) {
        // The layout bits are mirrored into three fields and decoded once: 0x800 sets expand, and
        // the low two bits give center (3) or right (2) alignment; for example 0x803 both expands
        // and centers.
        layout = layoutFlags = itemFlags = newLayout;
        hasLayout = newLayout != 0;
        expand = expandWidth = (newLayout & 0x800) != 0;
        centerAligned = (newLayout & 3) == 3;
        rightAligned = (newLayout & 3) == 2;
        // Any layout change drops the cached layout of this item and of its still-valid ancestors.
        invalidate();
    }

    public int getFlags() {
        return layout;
    }

    public boolean isCentered() {
        // Reads bits 0x30 of layout: both set means centered, and 0x20 alone means right aligned,
        // as isRightAligned checks.
        return (layout & 0x30) == 0x30;
    }

    public boolean isRightAligned() {
        return (layout & 0x30) == 0x20;
    }

    public boolean isFlexible() {
        return expand;
    }

    public boolean isLaidOut() {
        return layoutValid;
    }

    public int getPreferredWidth() {
        // Without a valid layout, measures against the full screen width and height.
        if (!layoutValid) {
            layoutWidth(GameCanvas.getScreenWidth(), GameCanvas.getScreenWidth(), GameCanvas.getScreenHeight());
        }
        return itemWidth;
    }

    public int layoutHeight(int firstLineWidth, int availWidth, int availHeight) {
        // layoutHeight and layoutWidth both go through doLayout, which ignores firstLineWidth.
        doLayout(availWidth, availHeight);
        return itemHeight;
    }

    public int layoutWidth(int firstLineWidth, int availWidth, int availHeight) {
        doLayout(availWidth, availHeight);
        return itemWidth;
    }

    private void doLayout(int availWidth, int availHeight) {
        // The style given to the constructor is applied only once, on the first layout; setStyle
        // and loadAttributes set the flag themselves.
        if (!styleApplied) {
            styleApplied = true;
            if (style != null) {
                applyStyle(style);
            }
        }
        // A valid layout at the same width is reused; a new width forces a relayout, while a
        // change in height alone does not.
        if (layoutValid && availWidth == lastWidth) {
            return;
        }
        lastWidth = availWidth;
        availableHeight = availHeight;
        int hFrame = marginLeft + marginRight + leftPadding + rightPadding;
        int vFrame = marginTop + marginBottom + topPadding + bottomPadding;
        // Worked example: margins 2+2 and paddings 3+3 give hFrame 10, so availWidth 100 leaves
        // contentWidth 90. The clamp to 1 keeps a frame wider than the space from yielding a zero
        // or negative content width.
        int contentWidth = Math.max(availWidth - hFrame, 1);
        labelHeight = 0;
        int labelWidth = 0;
        if (label != null && label.length() > 0) {
            Font f = getLabelFont();
            labelHeight = f.getHeight() + labelGap;
            // The label width is capped at the content width, so a long label cannot widen the
            // item beyond availWidth minus hFrame.
            labelWidth = Math.min(f.stringWidth(label), contentWidth);
        }
        if (view != null) {
            // A view taken from the style measures the content in place of layoutItem and reports
            // the size in its own x and y.
            view.attach(this, 0, contentWidth, availHeight);
            x = view.x;
            y = view.y;
        } else {
            layoutItem(contentWidth, contentWidth, availHeight);
        }
        // Content wider than allowed is narrowed through fitWidth, which subclasses can override.
        if (x > contentWidth) {
            fitWidth(contentWidth);
        }
        int inner = Math.max(x, labelWidth);
        // Continuing the example: x of 50 with a 90-wide label gives inner 90 and itemWidth
        // min(100, 100) = 100; an expanding item always takes all of availWidth.
        itemWidth = expand ? availWidth : Math.min(availWidth, inner + hFrame);
        // The label sits above the content, so its height adds to the item height.
        itemHeight = y + labelHeight + vFrame;
        contentX = marginLeft + leftPadding;
        // contentX and contentY are offsets from the item's top-left corner; paint and
        // getScreenX/getScreenY use them to place the content.
        contentY = marginTop + topPadding + labelHeight;
        width = boundsWidth = itemWidth;
        height = boundsHeight = itemHeight;
        rightEdge = itemWidth - 1;
        bottomEdge = itemHeight - 1;
        layoutValid = true;
    }

    /**
     * Measures the content into x and y; the text family does it in layoutText.
     */
    protected void layoutItem(int firstLineWidth, int availWidth, int availHeight) {
        layoutText(firstLineWidth, availWidth, availHeight);
    }

    protected void layoutText(int firstLineWidth, int availWidth, int availHeight) {
        x = 0;
        y = 0;
    }

    protected void fitWidth(int newWidth) {
        if (x > newWidth) {
            x = newWidth;
        }
    }

    public void invalidate() {
        layoutValid = false;
        // Climbs only while ancestors are still valid, so an already invalid ancestor ends the
        // walk.
        if (parent != null && parent.layoutValid) {
            parent.invalidate();
        }
        requestRepaint();
    }

    public void invalidate(boolean full) {
        invalidate();
    }

    public void requestRepaint() {
        Controller c = getController();
        // Repaints only when the controller is found and currently shown.
        if (c != null && c.isShown()) {
            c.repaint();
        }
    }

    /**
     * Paints the whole item at (x, y): background, border, label and content. left and right are
     * the horizontal bounds the item may use.
     */
    public void paint(int x, int y, int left, int right, Graphics g) {
        if (!layoutValid) {
            // Lays out lazily, using the horizontal bounds passed to paint.
            layoutHeight(right - left, right - left, GameCanvas.getScreenHeight());
        }
        // Background and border fill the box inside the margins, so the paddings, border widths
        // included, lie between the border and the content.
        int bx = x + marginLeft;
        int by = y + marginTop;
        int bw = itemWidth - marginLeft - marginRight;
        int bh = itemHeight - marginTop - marginBottom;
        if (style != null && style.background != null) {
            style.background.paint(bx, by, bw, bh, g);
        }
        if (style != null && style.border != null) {
            style.border.paint(bx, by, bw, bh, g);
        }
        if (labelHeight > 0) {
            g.setFont(getLabelFont());
            g.setColor(labelColor);
            // The label is drawn at the content's left edge and at the top padding; contentY
            // already counts labelHeight, so the content lands below it.
            g.drawString(label, x + contentX, by + topPadding, Graphics.TOP | Graphics.LEFT);
        }
        int cx = x + contentX;
        int cy = y + contentY;
        int cright = x + itemWidth - marginRight - rightPadding;
        if (view != null) {
            // The view gets the content width between the paddings and the measured content height
            // this.y, not the paint position y.
            view.paint(this, cx, cy, cright - cx, this.y, g);
        } else {
            paintItem(cx, cy, cx, cright, g);
        }
    }

    public void paintItem(int x, int y, int left, int right, Graphics g) {
        paintText(x, y, left, right, g);
    }

    public void paintText(int x, int y, int left, int right, Graphics g) {
    }

    /**
     * Adds the given part of the item, relative to it, to the region to repaint.
     */
    public void markDirty(ClippingRegion region, int x, int y, int w, int h) {
        // x and y are relative to the item's top-left corner and are shifted here into screen
        // coordinates.
        region.include(getScreenX() + x, getScreenY() + y, w, h);
    }

    public int getScreenX() {
        int sx = relativeX;
        for (Item p = parent; p != null; p = p.parent) {
            // Each ancestor adds its own position and its content offset, because children are
            // placed inside the parent's padding and label.
            sx += p.relativeX + p.contentX;
        }
        Controller c = getController();
        return c == null ? sx : sx + c.originX;
    }

    public int getScreenY() {
        int sy = relativeY;
        for (Item p = parent; p != null; p = p.parent) {
            sy += p.relativeY + p.contentY;
        }
        Controller c = getController();
        // The controller's vertical scroll moves items up; there is no horizontal scroll term.
        return c == null ? sy : sy + c.originY - c.scrollY;
    }

    public boolean containsPoint(int px, int py) {
        int sx = getScreenX();
        int sy = getScreenY();
        return px >= sx && px < sx + itemWidth && py >= sy && py < sy + itemHeight;
    }

    public Controller getController() {
        Item i = this;
        // Walks up to the first item that has an owner; returns null when no item on the way has
        // one.
        while (i.owner == null && i.parent != null) {
            i = i.parent;
        }
        return i.owner;
    }

    public void update(long time, ClippingRegion region) {
        if (view != null) {
            view.update(time, region);
        } else if (animate()) {
            // Marks the whole item dirty, in screen coordinates, on every update where animate
            // returns true.
            region.include(getScreenX(), getScreenY(), itemWidth, itemHeight);
        }
    }

    public boolean animate() {
        return false;
    }

    /**
     * Whether the item draws its own animation: laid out, and no view doing it.
     */
    public boolean isAnimatable() {
        return view == null && layoutValid;
    }

    public void setStyle(StyleAttributes newStyle) {
        style = currentStyle = normalStyle = newStyle;
        if (newStyle != null) {
            applyStyle(newStyle);
        }
    }

    public void applyStyle(StyleAttributes s) {
        loadAttributes(s);
    }

    /**
     * Takes margins, paddings, layout, view and colours from the style.
     */
    public void loadAttributes(StyleAttributes s) {
        // Sets style and currentStyle but leaves normalStyle alone, which lets setFocused restore
        // the unfocused style.
        style = currentStyle = s;
        styleApplied = true;
        // Style lengths are resolved against the screen width, not against the width available to
        // the item.
        int w = GameCanvas.getScreenWidth();
        marginLeft = s.getMarginLeft(w);
        marginRight = s.getMarginRight(w);
        marginTop = s.getMarginTop(w);
        marginBottom = s.getMarginBottom(w);
        leftPadding = paddingX = s.getPaddingLeft(w);
        rightPadding = s.getPaddingRight(w);
        topPadding = paddingY = s.getPaddingTop(w);
        bottomPadding = s.getPaddingBottom(w);
        lineSpacing = verticalGap = labelGap = s.getVerticalSpacing(w);
        horizontalGap = s.getHorizontalSpacing(w);
        if (s.border != null) {
            // the border is drawn inside the paddings
            leftPadding += s.border.left;
            rightPadding += s.border.right;
            topPadding += s.border.top;
            bottomPadding += s.border.bottom;
        }
        // A style's layout is taken only when the item has no layout of its own; setLayout also
        // invalidates.
        if (s.layout != 0 && layout == 0) {
            setLayout(s.layout);
        }
        Object v = s.getObject(39);
        // The value under key 39 is bound as the view only if it is a DrawableElement that accepts
        // this item and style; otherwise a previously bound view stays.
        if (v instanceof DrawableElement && ((DrawableElement) v).accepts(this, s)) {
            view = (DrawableElement) v;
            view.target = this;
            view.load(s, 0);
        }
        updateFromStyle(s, true);
        // Only marks the layout stale; unlike invalidate, it neither notifies the parent nor
        // repaints.
        layoutValid = false;
    }

    public void updateFromStyle(StyleAttributes s, boolean fonts) {
        applyStyle(s, fonts);
    }

    public void applyStyle(StyleAttributes s, boolean fonts) {
        loadColors(s, fonts);
    }

    public void loadColors(StyleAttributes s, boolean fonts) {
        applyStyleWithMode(s, fonts ? 1 : 0);
    }

    public void applyStyleWithMode(StyleAttributes s, int mode) {
        // Label font and colour come from the label style under key 3; without one, the label uses
        // the item's font colour and the bold small default from getLabelFont.
        StyleAttributes ls = s.getObject(3) instanceof StyleAttributes ? (StyleAttributes) s.getObject(3) : null;
        labelFont = ls != null && ls.getFont() != null ? ls.getFont() : null;
        labelColor = ls != null ? ls.getFontColor() : s.getFontColor();
    }

    private Font getLabelFont() {
        if (labelFont == null) {
            labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        return labelFont;
    }

    public String getName() {
        // Falls back to the type name, "item" here, when no name was set.
        return name != null ? name : getTypeName();
    }

    protected String getTypeName() {
        return "item";
    }

    /**
     * Whether the item can take focus: interactive modes, or items with commands.
     */
    public boolean isFocusable() {
        // Any mode field other than PLAIN, or at least one command, makes the item focusable.
        return kind != PLAIN || itemKind != PLAIN || interactionMode != PLAIN
                || (commands != null && commands.size() > 0);
    }

    /**
     * Switches to the focused style (key 1 of the style) and back.
     */
    public void setFocused(boolean value) {
        if (value == focused) {
            return;
        }
        focused = value;
        // normalStyle remembers the unfocused style, because applyStyle below replaces style but
        // not normalStyle.
        StyleAttributes base = normalStyle != null ? normalStyle : style;
        if (value) {
            normalStyle = base;
            // With no focused style under key 1, focusing changes only the flag and invalidates.
            Object fs = base == null ? null : base.getObject(1);
            if (fs instanceof StyleAttributes) {
                applyStyle((StyleAttributes) fs);
            }
        } else if (base != null && base != style) {
            applyStyle(base);
            normalStyle = base;
        }
        invalidate();
    }

    protected void showNotify() {
        shown = true;
    }

    protected void hideNotify() {
        shown = false;
    }

    /**
     * Key handling; returns true when the item used the key. FIRE fires the default command.
     */
    protected boolean handleKeyInput(int keyCode, int gameAction) {
        return handleKeyPressed(keyCode, gameAction);
    }

    protected boolean handleKeyPressed(int keyCode, int gameAction) {
        if (gameAction == Canvas.FIRE) {
            Command2 c = defaultCommand;
            // Without a default command, a single command is fired; with two or more, none is.
            if (c == null && commands != null && commands.size() == 1) {
                c = (Command2) commands.get(0);
            }
            if (c != null) {
                return handleCommand(c);
            }
        }
        return false;
    }

    protected boolean pointerPressed(int px, int py) {
        return handlePointerPressed(px, py);
    }

    protected boolean handlePointerPressed(int px, int py) {
        return false;
    }

    protected boolean pointerDragged(int px, int py) {
        return handlePointerDrag(px, py);
    }

    protected boolean handlePointerDrag(int px, int py) {
        return false;
    }

    protected boolean handlePointerReleased(int px, int py) {
        // A release inside the item acts as FIRE; the press and drag hooks do nothing at this
        // level.
        if (containsPoint(px, py)) {
            return handleKeyPressed(0, Canvas.FIRE);
        }
        return false;
    }

    /**
     * An item command goes to the item's listener, else to the screen.
     */
    protected boolean handleCommand(Command2 c) {
        // Commands not registered on this item are refused, so a screen command cannot be fired
        // through it.
        if (commands == null || !commands.contains(c)) {
            return false;
        }
        if (itemCommandListener != null) {
            itemCommandListener.handle(c, this);
            return true;
        }
        Controller ctrl = getController();
        // Returns false when the item belongs to no controller.
        return ctrl != null && ctrl.handleCommand(c);
    }

    /**
     * Tells the screen's item change listener that the item's value changed.
     */
    protected void notifyStateChanged() {
        Controller c = getController();
        if (c != null && c.itemChangeListener != null) {
            c.itemChangeListener.itemChanged(this);
        }
    }

    public void requestFocus(GameCanvas navigator) {
        Controller c = getController();
        if (c != null) {
            c.focus(this);
        }
    }

    public void addCommand(Command2 c) {
        if (commands == null) {
            commands = new ObjectList();
        }
        // Duplicates are ignored, so adding the same command twice keeps one entry.
        if (!commands.contains(c)) {
            commands.add(c);
        }
        invalidate();
    }

    public void removeCommand(Command2 c) {
        if (commands != null) {
            commands.remove(c);
        }
        // Removing the default command also clears it, so FIRE falls back to a sole remaining
        // command.
        if (defaultCommand == c) {
            defaultCommand = null;
        }
        invalidate();
    }

    public void setDefaultCommand(Command2 c) {
        defaultCommand = c;
        if (c != null) {
            // The default command is also registered, which handleCommand requires before it fires
            // it.
            addCommand(c);
        }
    }

    public ObjectList getCommands() {
        return commands;
    }

    public void setItemCommandListener(ItemCommandListener listener) {
        itemCommandListener = listener;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        invalidate();
    }

    /**
     * Named attributes of the item, as an HTML form sets and reads them.
     */
    public Object getAttribute(String key) {
        if (attributes != null) {
            // attributes is a flat array of key/value pairs: keys at even indexes, each value at
            // the odd index after its key.
            for (int i = 0; i < attributes.length; i += 2) {
                if (key.equals(attributes[i])) {
                    return attributes[i + 1];
                }
            }
        }
        return null;
    }

    public void setProperty(String key, Object value) {
        int n = attributes == null ? 0 : attributes.length;
        for (int i = 0; i < n; i += 2) {
            if (key.equals(attributes[i])) {
                attributes[i + 1] = value;
                return;
            }
        }
        // A new key grows the array by one pair and copies the old pairs; for example, two pairs
        // (length 4) become length 6, with the new pair at indexes 4 and 5.
        Object[] grown = new Object[n + 2];
        if (n > 0) {
            System.arraycopy(attributes, 0, grown, 0, n);
        }
        grown[n] = key;
        grown[n + 1] = value;
        attributes = grown;
    }

    /**
     * The links of the item: the URLs its text points to.
     */
    public ObjectList getLinks() {
        // Expects the "href" attribute to hold an ObjectList; returns null when none was set.
        return (ObjectList) getAttribute("href");
    }
}
