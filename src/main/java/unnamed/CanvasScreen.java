/*
 * Base of every layer drawn on the current GameCanvas. Key, pointer and paint calls arrive here.
 * Before acting on a key, onKeyPressed rebuilds the soft-key assignment with updateSoftKeys. It
 * then sends the key to the open menu, to a soft key, or to the handleKey hook. A chosen command
 * passes through fireCommand to handleCommand, which gives it to the listener. paint draws the
 * content, the title, the command bar and then the menu, so each lies over the one before.
 * Subclasses fill in paintContent, handleKey and handlePointer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A layer hosted by GameCanvas: paints itself, takes keys and pointer events, and shows its
 * commands on the soft keys. The right soft key takes the first back, cancel, stop or exit
 * command; the left one takes the only other command, or opens a menu of all the others.
 */
public abstract class CanvasScreen implements SizedComponent {
    /**
     * These stay 0 until sizeChanged reports a size. While they are 0, getWidth and
     * getScreenHeight use the canvas size.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected boolean visible;
    protected boolean fullScreen;
    protected String title;
    protected Vector commands = new Vector();
    protected CommandListener2 commandListener;
    /**
     * While the menu is open, keys and taps go to it; menuIndex is the highlighted row in
     * menuCommands.
     */
    protected boolean menuOpen;
    protected int menuIndex;
    /**
     * updateSoftKeys rebuilds this list, sorted by priority, from every command except the right
     * one.
     */
    protected Vector menuCommands = new Vector();
    protected Command2 leftCommand;
    protected Command2 rightCommand;

    public CanvasScreen() {
    }

    public void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    public int getWidth() {
        return screenWidth != 0 ? screenWidth : GameCanvas.getScreenWidth();
    }

    public int getScreenHeight() {
        return screenHeight != 0 ? screenHeight : GameCanvas.getScreenHeight();
    }

    /**
     * The height left for the content above the soft-key bar.
     */
    public int getContentHeight() {
        // A full-screen layer shows no bar, so its content gets the whole height.
        return getScreenHeight() - (fullScreen ? 0 : getBarHeight());
    }

    public void setFullScreen(boolean value) {
        fullScreen = value;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
        // Closing the menu here means the layer is never shown again with a stale menu open.
        menuOpen = false;
    }

    public boolean isShown() {
        return visible;
    }

    /**
     * Does nothing while the layer is hidden or no canvas exists.
     */
    public void repaint() {
        GameCanvas canvas = GameCanvas.current();
        if (visible && canvas != null) {
            canvas.repaint();
        }
    }

    public void repaint(int x, int y, int w, int h) {
        GameCanvas canvas = GameCanvas.current();
        if (visible && canvas != null) {
            canvas.repaint(x, y, w, h);
        }
    }

    public void setTitle(String text) {
        title = text;
        repaint();
    }

    public void setCaption(String text) {
        setTitle(text);
    }

    public void setHeaderText(String text) {
        setTitle(text);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Order matters: the title goes over the content, and the menu, painted last, lies over
     * everything.
     */
    protected void paint(Graphics g) {
        paintContent(g);
        paintTitle(g);
        if (!fullScreen) {
            paintCommandBar(g);
        }
        if (menuOpen) {
            paintMenu(g);
        }
    }

    protected void paintContent(Graphics g) {
    }

    protected void paintTitle(Graphics g) {
        if (title != null && title.length() > 0) {
            Font f = Styles.titleTextStyle.getFont();
            // The title band is the font height plus 4, with the text drawn 2 pixels from the top;
            // a font 12 high gives a band of 16.
            int h = f.getHeight() + 4;
            Styles.titleTextStyle.background.paint(0, 0, getWidth(), h, g);
            g.setFont(f);
            g.setColor(Styles.titleTextStyle.getFontColor());
            g.drawString(title, getWidth() / 2, 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected int getBarHeight() {
        return Styles.menuBarStyle.getFont().getHeight() + 4;
    }

    protected void paintCommandBar(Graphics g) {
        // Recomputed on every paint, so the labels match the commands offered now.
        updateSoftKeys();
        int w = getWidth();
        int h = getBarHeight();
        int top = getScreenHeight() - h;
        Styles.menuBarStyle.background.paint(0, top, w, h, g);
        Styles.menuBarStyle.border.paint(0, top, w, h, g);
        // The left label shows when a single command sits there or when more than one command
        // makes up a menu. While the menu is open, text 59 replaces it.
        if (leftCommand != null || menuCommands.size() > 1) {
            g.setFont(Styles.leftCommandStyle.getFont());
            g.setColor(Styles.leftCommandStyle.getFontColor());
            g.drawString(menuOpen ? LocalizedStrings.getText(59) : leftLabel(), 3, top + 2, Graphics.TOP | Graphics.LEFT);
        }
        // While the menu is open, text 212 is drawn even if there is no right command.
        // rightCommand is read only when the menu is closed, and the condition then makes sure it
        // is set.
        if (rightCommand != null || menuOpen) {
            g.setFont(Styles.rightCommandStyle.getFont());
            g.setColor(Styles.rightCommandStyle.getFontColor());
            g.drawString(menuOpen ? LocalizedStrings.getText(212) : rightCommand.getLabel(), w - 3, top + 2, Graphics.TOP | Graphics.RIGHT);
        }
    }

    private String leftLabel() {
        // This label is used when several commands share the menu.
        return leftCommand != null ? leftCommand.getLabel() : "Options";
    }

    /**
     * The menu is the widest label plus 12, kept at least 4 pixels narrower than the screen, and
     * sits just above the bar. With three commands and a font 12 high, rows are 16 and the menu is
     * 52 tall.
     */
    protected void paintMenu(Graphics g) {
        Font f = Styles.menuStyle.getFont();
        int rowHeight = f.getHeight() + 4;
        int w = 0;
        for (int i = 0; i < menuCommands.size(); i++) {
            w = Math.max(w, f.stringWidth(((Command2) menuCommands.elementAt(i)).getLabel()));
        }
        w = Math.min(w + 12, getWidth() - 4);
        int h = rowHeight * menuCommands.size() + 4;
        // The bar height is taken off even on a full-screen layer, where no bar is drawn.
        int top = getScreenHeight() - getBarHeight() - h;
        Styles.menuStyle.background.paint(2, top, w, h, g);
        Styles.menuStyle.border.paint(2, top, w, h, g);
        g.setFont(f);
        for (int i = 0; i < menuCommands.size(); i++) {
            int y = top + 2 + i * rowHeight;
            if (i == menuIndex) {
                Styles.menuItemFocusedStyle.background.paint(4, y, w - 4, rowHeight, g);
                g.setColor(Styles.menuItemFocusedStyle.getFontColor());
            } else {
                g.setColor(Styles.menuItemStyle.getFontColor());
            }
            g.drawString(((Command2) menuCommands.elementAt(i)).getLabel(), 8, y + 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void addCommand(Command2 c) {
        // Null and a command already present are ignored, so each command is listed once.
        if (c != null && !commands.contains(c)) {
            commands.addElement(c);
            repaint();
        }
    }

    public void removeCommand(Command2 c) {
        // Removes every entry identical to c, going backwards so that removing one does not skip
        // the next.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.elementAt(i) == c) {
                commands.removeElementAt(i);
            }
        }
        repaint();
    }

    public void setCommandListener(CommandListener2 listener) {
        commandListener = listener;
    }

    /**
     * Keeps the given object as command listener when it is one.
     */
    public void setListener(Object listener) {
        if (listener instanceof CommandListener2) {
            setCommandListener((CommandListener2) listener);
        }
    }

    /**
     * Every command offered now: the screen's; Controller adds the focused item's.
     */
    protected Vector getAllCommands() {
        return commands;
    }

    /**
     * The right key gets the back, cancel, stop or exit command of lowest priority. Because the
     * test is strict, the first of two equal ones wins. The rest are insertion-sorted by priority,
     * with equal priorities keeping their order: priorities 2, 1, 2 end up as 1, 2 (first), 2
     * (second). The left key gets a command only when exactly one remains.
     */
    protected void updateSoftKeys() {
        Vector all = getAllCommands();
        rightCommand = null;
        for (int i = 0; i < all.size(); i++) {
            Command2 c = (Command2) all.elementAt(i);
            int type = c.getCommandType();
            if ((type == Command.BACK || type == Command.CANCEL || type == Command.STOP || type == Command.EXIT)
                    && (rightCommand == null || c.getPriority() < rightCommand.getPriority())) {
                rightCommand = c;
            }
        }
        menuCommands.removeAllElements();
        for (int i = 0; i < all.size(); i++) {
            Command2 c = (Command2) all.elementAt(i);
            if (c == rightCommand || menuCommands.contains(c)) {
                continue;
            }
            int at = menuCommands.size();
            while (at > 0 && ((Command2) menuCommands.elementAt(at - 1)).getPriority() > c.getPriority()) {
                at--;
            }
            menuCommands.insertElementAt(c, at);
        }
        leftCommand = menuCommands.size() == 1 ? (Command2) menuCommands.elementAt(0) : null;
    }

    /**
     * Runs a command: the screen's listener gets it, or the screen itself when it listens.
     */
    protected boolean handleCommand(Command2 c) {
        // A set listener takes precedence over the screen listening to itself. false means nobody
        // took the command.
        if (commandListener != null) {
            commandListener.commandAction(c, this);
            return true;
        }
        if (this instanceof CommandListener2) {
            ((CommandListener2) this).commandAction(c, this);
            return true;
        }
        return false;
    }

    /**
     * Every soft-key, menu and tap command goes through here, so subclasses can reroute them.
     */
    protected void fireCommand(Command2 c) {
        handleCommand(c);
    }

    public void onKeyPressed(int keyCode) {
        GameCanvas canvas = GameCanvas.current();
        int action = 0;
        // getGameAction throws for a key code that is not valid, and action then stays 0, which
        // matches no game action.
        try {
            action = canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        // Rebuilt before the key is judged, so a command added since the last paint is already on
        // its soft key.
        updateSoftKeys();
        if (menuOpen) {
            handleMenuKey(keyCode, action);
        } else if (canvas.isLeftSoftKey(keyCode, action)) {
            if (leftCommand != null) {
                fireCommand(leftCommand);
            } else if (menuCommands.size() > 1) {
                menuOpen = true;
                menuIndex = 0;
            }
        } else if (canvas.isRightSoftKey(keyCode, action)) {
            if (rightCommand != null) {
                fireCommand(rightCommand);
            }
        } else {
            handleKey(keyCode, action);
        }
        repaint();
    }

    /**
     * While the menu is closed, only held UP or DOWN keys repeat, which lets lists scroll. Repeats
     * do nothing while the menu is open.
     */
    public void onKeyRepeated(int keyCode) {
        if (!menuOpen) {
            GameCanvas canvas = GameCanvas.current();
            int action = 0;
            try {
                action = canvas.getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
            }
            if (action == Canvas.UP || action == Canvas.DOWN) {
                handleKey(keyCode, action);
                repaint();
            }
        }
    }

    public void onKeyReleased(int keyCode) {
    }

    private void handleMenuKey(int keyCode, int action) {
        GameCanvas canvas = GameCanvas.current();
        if (action == Canvas.UP) {
            // Wraps around: with 3 entries, UP from row 0 gives (0 + 3 - 1) % 3 = 2.
            menuIndex = (menuIndex + menuCommands.size() - 1) % menuCommands.size();
        } else if (action == Canvas.DOWN) {
            menuIndex = (menuIndex + 1) % menuCommands.size();
        } else if (action == Canvas.FIRE || canvas.isLeftSoftKey(keyCode, action)) {
            // The menu closes before the command runs, so a handler that switches screens leaves
            // no menu open behind it.
            menuOpen = false;
            fireCommand((Command2) menuCommands.elementAt(menuIndex));
        } else if (canvas.isRightSoftKey(keyCode, action)) {
            menuOpen = false;
        }
    }

    /**
     * Keys that are no soft key and no menu key.
     */
    protected void handleKey(int keyCode, int action) {
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    /**
     * A tap on the soft-key bar works as the soft key on that side; a tap on an open menu picks
     * the entry.
     */
    public void onPointerReleased(int x, int y) {
        // The menu hit test works out the same top as paintMenu. Any tap closes the menu, and only
        // a tap on a row fires its command. With rows 16 high and top at 100, y = 120 gives row
        // (120 - 100 - 2) / 16 = 1.
        int barTop = getScreenHeight() - getBarHeight();
        if (menuOpen) {
            int rowHeight = Styles.menuStyle.getFont().getHeight() + 4;
            int top = barTop - rowHeight * menuCommands.size() - 4;
            int row = (y - top - 2) / rowHeight;
            menuOpen = false;
            if (y >= top && row >= 0 && row < menuCommands.size()) {
                fireCommand((Command2) menuCommands.elementAt(row));
            }
        } else if (!fullScreen && y >= barTop) {
            // A tap on the bar goes through onKeyPressed as key code -6 on the left half or -7 on
            // the right half, so it follows the soft-key path.
            onKeyPressed(x < getWidth() / 2 ? -6 : -7);
        } else {
            handlePointer(x, y);
        }
        repaint();
    }

    protected void handlePointer(int x, int y) {
    }
}
