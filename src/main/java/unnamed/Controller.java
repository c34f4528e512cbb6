/*
 * A full screen built on CanvasScreen. doLayout runs on each paint and also before scrolling to
 * focus. It places the title, works out the viewport (originX, originY, width, height) and lays
 * out the content, keeping scrollY within range. Keys go first to the content and then to the
 * default command or to scrolling by a third of the viewport. After any handled key, scrollToFocus
 * brings the innermost focused item into view. Commands of the focused item join the screen's own
 * on the soft keys and go back to the content when fired. show and hide pass showNotify and
 * hideNotify to the content, once per change of visibility.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: title, background and border from its style, a scrolled content container whose
 * focused item takes the keys first, a scroll bar, and the commands of the screen and of the
 * focused item on the soft keys.
 */
public class Controller extends CanvasScreen {
    /**
     * May be null. The background is then plain white and there is no border.
     */
    public StyleAttributes screenStyle;
    public boolean enabled = true;
    /**
     * Updated on show, keys, taps and fired commands.
     */
    public long lastActivity;
    public String name;
    protected Layout content;
    protected StyleAttributes titleStyle;
    protected WrappedTextItem titleItem;
    protected ItemChangeListener itemChangeListener;
    protected SizedComponent parentScreen;
    /**
     * Fired by FIRE when the content does not use the key.
     */
    protected Command2 defaultCommand;
    // content origin and size on the screen, screen size
    public int originX;
    public int originY;
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    /**
     * Pixels of content scrolled off the top. It is kept at 0 or more in handleKey, and at most
     * content height minus viewport height in doLayout.
     */
    protected int scrollY;
    /**
     * Set by requestRepaint so that flushRepaints services only when something was asked for.
     */
    private boolean repaintRequested;

    public Controller() {
        this(null, null, true);
    }

    /**
     * With createContent false, content stays null and a subclass must set its own, as ChoiceBase
     * does.
     */
    public Controller(String title, StyleAttributes style, boolean createContent) {
        this.screenStyle = style;
        if (createContent) {
            content = new Layout(null, 0x800, null);
            content.owner = this;
        }
        // titleStyle is still null here, so the title gets Styles.titleTextStyle. The repaint is
        // skipped because the screen is not yet visible.
        setTitle(title);
        lastActivity = System.currentTimeMillis();
    }

    public void setTitle(String text) {
        // Passing the current titleStyle keeps a style set earlier.
        setTitle(text, titleStyle);
    }

    public void setTitle(String text, StyleAttributes style) {
        title = text;
        titleStyle = style != null ? style : Styles.titleTextStyle;
        // A null text drops the title item, so the title band takes no height.
        if (text == null) {
            titleItem = null;
        } else {
            titleItem = new WrappedTextItem(null, text, 0, titleStyle);
            titleItem.owner = this;
            titleItem.setLayout(0x800 | 3);
        }
        repaint();
    }

    public void setStyle(StyleAttributes style) {
        screenStyle = style;
        repaint();
    }

    public void updateStyle(StyleAttributes style) {
        setStyle(style);
    }

    public Font getDefaultFont() {
        Font f = screenStyle != null ? screenStyle.getFont() : null;
        return f != null ? f : Font.getDefaultFont();
    }

    protected String getTypeName() {
        return "screen";
    }

    /**
     * The screen to go back to.
     */
    public void setListener(SizedComponent screen) {
        parentScreen = screen;
    }

    public void setParentScreen(SizedComponent screen) {
        setListener(screen);
    }

    public void setReturnScreen(SizedComponent screen) {
        setListener(screen);
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    /**
     * activeController is set on every call. prepareForShow, showNotify, the first focus and
     * onDisplayed run only when the screen goes from hidden to shown, and prepareForShow runs
     * before the content is notified.
     */
    public void show() {
        boolean wasVisible = visible;
        super.show();
        Styles.activeController = this;
        lastActivity = System.currentTimeMillis();
        if (!wasVisible) {
            prepareForShow();
            if (content != null) {
                content.showNotify();
                if (content.focusedItem == null) {
                    content.focusEdge(false);
                }
            }
            onDisplayed();
        }
    }

    public void hide() {
        // The content is notified only on a real change, so hiding twice notifies once.
        if (visible && content != null) {
            content.hideNotify();
        }
        super.hide();
    }

    public void prepareForShow() {
    }

    public void onDisplayed() {
    }

    public boolean isActive() {
        return visible;
    }

    public void sizeChanged(int w, int h) {
        super.sizeChanged(w, h);
        if (content != null) {
            // The content is marked for layout again at the next doLayout.
            content.invalidate();
        }
    }

    /**
     * Places the title, the content viewport and the content.
     */
    protected void doLayout() {
        // Example: a 240 by 320 screen with a 16-pixel bar, a 20-pixel title and padding 4 gives
        // originX 4, originY 24, width 240 - 8 - 4 = 228 and height 304 - 20 - 8 = 276. The extra
        // 4 keeps the content clear of the scroll bar drawn from x = w - 4.
        viewWidth = getWidth();
        viewHeight = getScreenHeight();
        int titleHeight = titleItem == null ? 0 : titleItem.layoutHeight(viewWidth, viewWidth, viewHeight);
        int pad = screenStyle != null ? screenStyle.getHorizontalSpacing(viewWidth) : 0;
        originX = pad;
        originY = titleHeight + pad;
        width = viewWidth - 2 * pad - 4;
        height = getContentHeight() - titleHeight - 2 * pad;
        if (content != null) {
            if (visible && content.focusedItem == null) {
                // a content rebuilt while shown gets its first focusable item focused again
                content.focusEdge(false);
            }
            // The hook gets the viewport below the title before the content is measured.
            layout(0, titleHeight, viewWidth, getContentHeight(), content);
            content.layoutHeight(width, width, height);
            // Clamps the scroll when the content shrinks. Content 500 high in a 276 viewport
            // allows at most 224.
            int max = Math.max(0, content.itemHeight - height);
            if (scrollY > max) {
                scrollY = max;
            }
        }
    }

    /**
     * Hook run before the content is laid out in the viewport.
     */
    protected void layout(int left, int top, int right, int bottom, Layout layout) {
    }

    protected void paintContent(Graphics g) {
        // Laid out on every paint, so the size and scroll used below are always current.
        doLayout();
        int w = viewWidth;
        int h = getContentHeight();
        if (screenStyle != null && screenStyle.background != null) {
            screenStyle.background.paint(0, 0, w, h, g);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, w, h);
        }
        if (screenStyle != null && screenStyle.border != null) {
            screenStyle.border.paint(0, 0, w, h, g);
        }
        if (content != null) {
            int cx = g.getClipX();
            int cy = g.getClipY();
            int cw = g.getClipWidth();
            int ch = g.getClipHeight();
            // The clip is narrowed to the viewport so that scrolled content cannot draw over the
            // title or bar, and it is restored afterwards.
            g.clipRect(0, originY, w, height);
            content.paint(originX, originY - scrollY, originX, originX + width, g);
            g.setClip(cx, cy, cw, ch);
            if (content.itemHeight > height && height > 0) {
                int barWidth = 3;
                // The thumb is in proportion to the visible part and at least 8 pixels. With
                // height 276, content 552 and scrollY 138, the thumb is 138 and the position 24 +
                // 138 * 138 / 276 = 93. The division is safe because the content is taller than
                // the viewport.
                int thumb = Math.max(8, height * height / content.itemHeight);
                int pos = originY + (height - thumb) * scrollY / (content.itemHeight - height);
                g.setColor(Styles.scrollBarStyle.getInteger(120).intValue());
                g.fillRect(w - barWidth - 1, pos, barWidth, thumb);
            }
        }
    }

    protected void paintTitle(Graphics g) {
        if (titleItem != null) {
            titleItem.paint(0, 0, 0, viewWidth, g);
        }
    }

    public void requestRepaint(int x, int y, int w, int h) {
        // The flag is set so that a later flushRepaints forces the pending paint at once.
        repaintRequested = true;
        repaint(x, y, w, h);
    }

    public void flushRepaints() {
        if (repaintRequested) {
            repaintRequested = false;
            GameCanvas canvas = GameCanvas.current();
            if (canvas != null && visible) {
                canvas.serviceRepaints();
            }
        }
    }

    /**
     * Runs the animations of the background, the border and the items, collecting what to
     * repaint.
     */
    public void animate(long time, ClippingRegion region) {
        // Background and border animations, then the content's, each add the areas they change to
        // region.
        if (screenStyle != null && screenStyle.background != null) {
            screenStyle.background.animate(this, null, time, region);
        }
        if (screenStyle != null && screenStyle.border != null) {
            screenStyle.border.animate(this, null, time, region);
        }
        if (content != null) {
            content.update(time, region);
        }
    }

    public boolean isInScrollArea(int x, int y) {
        // Only the vertical range is tested.
        return y >= originY && y < originY + height;
    }

    /**
     * Scrolls so that the innermost focused item is visible.
     */
    protected void scrollToFocus() {
        // Walks down the chain of focused items to the innermost one. It converts that item's
        // screen position to content coordinates and scrolls just far enough. With height 276,
        // scrollY 0, an item at 300 and height 40 gives scrollY 64. The top is checked last, so
        // for an item taller than the viewport its top wins.
        if (content == null) {
            return;
        }
        Item item = content;
        while (item instanceof Layout && ((Layout) item).focusedItem != null) {
            item = ((Layout) item).focusedItem;
        }
        if (item == content) {
            return;
        }
        // Laid out first, so getScreenY reflects the current positions.
        doLayout();
        int top = item.getScreenY() - originY + scrollY;
        int bottom = top + item.itemHeight;
        if (bottom - scrollY > height) {
            scrollY = bottom - height;
        }
        if (top < scrollY) {
            scrollY = top;
        }
    }

    /**
     * Focuses the given item of the content.
     */
    public void focus(Item item) {
        // The parent Layouts are focused from the outermost down, so each level's focus leads to
        // the item. An item whose parent is not a Layout is only scrolled to and repainted.
        if (item.parent instanceof Layout) {
            Layout parentLayout = (Layout) item.parent;
            if (parentLayout.parent instanceof Layout) {
                focus(parentLayout);
            }
            parentLayout.focusItem(parentLayout.indexOfItem(item), item, 0, true);
        }
        scrollToFocus();
        repaint();
    }

    protected void handleKey(int keyCode, int action) {
        lastActivity = System.currentTimeMillis();
        if (content != null && content.handleKeyPressed(keyCode, action)) {
            scrollToFocus();
            return;
        }
        if (action == Canvas.FIRE && defaultCommand != null) {
            fireCommand(defaultCommand);
        } else if ((action == Canvas.UP || action == Canvas.DOWN) && content != null) {
            // UP or DOWN that the content did not use scrolls by a third of the viewport, at least
            // 10 pixels. A height of 276 gives steps of 92. The bottom limit is applied by
            // doLayout.
            int step = Math.max(height / 3, 10);
            scrollY += action == Canvas.DOWN ? step : -step;
            if (scrollY < 0) {
                scrollY = 0;
            }
            doLayout();
        }
    }

    protected void handlePointer(int x, int y) {
        lastActivity = System.currentTimeMillis();
        // A tap is replayed to the content as a press and then a release, but only inside the
        // viewport and only when the press was taken.
        if (content != null && isInScrollArea(x, y) && content.handlePointerPressed(x, y)) {
            content.handlePointerReleased(x, y);
        }
    }

    protected boolean handlePointerPressed(int x, int y) {
        return content != null && content.handlePointerPressed(x, y);
    }

    protected boolean handlePointerDragged(int x, int y) {
        return content != null && content.pointerDragged(x, y);
    }

    protected boolean handlePointerReleased(int x, int y) {
        return content != null && content.handlePointerReleased(x, y);
    }

    public void setDefaultCommand(Command2 c) {
        // The default command is also listed as a screen command, so it shows on a soft key.
        // Setting null clears the field but leaves the previous command listed.
        defaultCommand = c;
        if (c != null) {
            addCommand(c);
        }
    }

    /**
     * Screen commands come first, followed by each item command not already present, in a new
     * Vector, so commands itself is left unchanged. With no item commands, the screen's own Vector
     * is returned.
     */
    protected Vector getAllCommands() {
        if (content == null) {
            return commands;
        }
        ObjectList itemCommands = new ObjectList();
        content.collectCommands(itemCommands);
        if (itemCommands.size() == 0) {
            return commands;
        }
        Vector all = new Vector();
        for (int i = 0; i < commands.size(); i++) {
            all.addElement(commands.elementAt(i));
        }
        for (int i = 0; i < itemCommands.size(); i++) {
            if (!all.contains(itemCommands.get(i))) {
                all.addElement(itemCommands.get(i));
            }
        }
        return all;
    }

    /**
     * A command of the focused item goes to the item's listener; any other to the screen's.
     */
    protected void fireCommand(Command2 c) {
        lastActivity = System.currentTimeMillis();
        // A screen's own command skips the content. Any other command goes to the content first
        // and reaches handleCommand only when the content does not take it.
        if (content != null && !commands.contains(c) && content.handleCommand(c)) {
            return;
        }
        handleCommand(c);
    }
}
