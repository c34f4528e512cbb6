/*
 * Singleton full-screen canvas that decides which screen is showing and routes painting, key,
 * pointer and size events to the active canvas layer. setScreen is the one entry point for
 * switching: a CanvasScreen becomes the active layer, possibly through a ScreenAnimation taken
 * from a Controller's style, while other screens are handed to the ScreenController. The width and
 * height fields cache the canvas size, with 0 meaning not yet known, and are filled by sizeChanged
 * or by the static getters. The cancelKey, lastKey and repeatCount fields keep key events that
 * began on one screen from reaching the next, and suspended makes show/hide notifications inert
 * while resetDisplay runs.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements CommandListener {
    /**
     * Created once by getInstance; current() returns null until then.
     */
    private static GameCanvas instance;
    /**
     * This is what callers see as showing; during a transition it is the ScreenAnimation itself,
     * not the animation's target.
     */
    protected SizedComponent currentScreen;
    /**
     * Receives paint, key, pointer and size events; it is null while the showing screen is not a
     * CanvasScreen.
     */
    protected CanvasScreen activeLayer;
    protected final MIDlet midlet;
    private ScreenController display;
    /**
     * Cached canvas width; 0 means unknown, in which case getScreenWidth reads getWidth() and
     * stores the result.
     */
    private int width;
    private int height;
    /**
     * Set by setScreen so that the remaining repeats and the release of the key that caused the
     * switch are dropped; keyPressed clears it.
     */
    private boolean cancelKey;
    protected boolean transitionsEnabled;
    /**
     * Key code of the last press; it becomes Integer.MAX_VALUE after a release or after a repeat
     * with a different code.
     */
    private int lastKey;
    /**
     * Counts repeats whose code differs from the pressed key; once it exceeds 100, resetDisplay is
     * triggered. Inside this class, only setRepeatCount lowers it.
     */
    private int repeatCount;
    private boolean exitRequested;
    /**
     * True while resetDisplay runs, so that hideNotify and showNotify do nothing.
     */
    private boolean suspended;
    /**
     * Set by setCommandHandler; while it is non-null, Command2 commands go to it instead of the
     * active Controller.
     */
    private CommandListener2 commandHandler;
    /**
     * Read before full-screen mode is switched on; showNotify fills it in if it was 0.
     */
    protected int screenHeight;
    private SizedComponent pendingScreen;

    private GameCanvas(MIDlet midlet, ScreenController display) {
        this.transitionsEnabled = true;
        this.midlet = midlet;
        this.display = display;
        screenHeight = super.getHeight();
        super.setFullScreenMode(true);
    }

    /**
     * Later calls return the first instance and ignore their midlet argument. The first call also
     * registers the midlet and the canvas in Styles.
     */
    public static GameCanvas getInstance(MIDlet midlet) {
        if (instance == null) {
            DisplayAdapter adapter = DisplayAdapter.create(midlet);
            instance = new GameCanvas(midlet, adapter);
            Styles.midlet = midlet;
            Styles.screenManager = instance;
        }
        return instance;
    }

    public int getColor(int colorSpecifier) {
        return display.getColor(colorSpecifier);
    }

    public SizedComponent getCurrentScreen() {
        return currentScreen;
    }

    /**
     * There are three paths: reselecting the current screen; a CanvasScreen that becomes the
     * active layer, with or without an animation; and any other screen, which goes to the
     * ScreenController. pendingScreen holds the target while the call runs, and each return path
     * clears it.
     */
    public void setScreen(SizedComponent screen) {
        pendingScreen = screen;

        // Reselecting the current screen only repaints it, or brings the canvas back over a
        // native screen such as a text box.
        if (screen == currentScreen) {
            if (!isShown()) {
                display.show(this);
            }
            repaint();
            pendingScreen = null;
            return;
        }

        if (screen != null && screen instanceof CanvasScreen) {
            // An alert with no recorded previous screen remembers the current one, unwrapped from
            // an animation to its target, so it has a screen to go back to.
            if (screen instanceof AlertScreen && currentScreen != screen) {
                AlertScreen alert = (AlertScreen) screen;
                if (alert.previous == null) {
                    SizedComponent current = instance.currentScreen;
                    if (current instanceof ScreenAnimation) {
                        current = ((ScreenAnimation) current).target;
                    }
                    alert.previous = current;
                }
            }

            CanvasScreen layer = (CanvasScreen) screen;
            // A transition that is still running is ended, and its layer hidden, before the
            // switch.
            if (activeLayer instanceof ScreenAnimation) {
                ScreenAnimation animated = (ScreenAnimation) activeLayer;
                animated.finish();
                if (animated.layer != null) {
                    animated.layer.hide();
                }
            }

            // Play a transition animation when either screen defines one
            if (transitionsEnabled && !(activeLayer instanceof ScreenAnimation)) {
                // activeLayer is still the finished animation at this point. So a switch made
                // while an animation is active skips this block and takes the direct path without
                // a new transition.
                try {
                    Controller controller = null;
                    if (screen instanceof Controller) {
                        controller = (Controller) screen;
                    }

                    Controller other = null;
                    ScreenAnimation animation = null;
                    boolean forward = true;
                    StyleAttributes border = null;

                    if (controller != null && controller.screenStyle != null && controller.enabled) {
                        border = controller.screenStyle;
                        // Key 62 of the style attributes holds the screen's transition animation.
                        animation = (ScreenAnimation) border.getObject(62);
                    }

                    SizedComponent current = currentScreen;
                    if (current != null && current instanceof ScreenAnimation) {
                        current = ((ScreenAnimation) current).target;
                    }

                    if (current != null && current instanceof Controller) {
                        other = (Controller) current;
                        // The outgoing screen's animation is used when the incoming one has none,
                        // or when leaving an alert; forward is false when it comes from the
                        // outgoing screen.
                        if (animation == null || other instanceof AlertScreen) {
                            if (other.screenStyle != null && other.enabled) {
                                // When leaving an alert, the alert's animation replaces the
                                // incoming one only if the alert defines one. Otherwise the
                                // incoming animation stays but plays with forward false; if
                                // neither screen defines one, no transition plays.
                                if (animation == null || other.screenStyle.getObject(62) != null) {
                                    border = other.screenStyle;
                                    animation = (ScreenAnimation) border.getObject(62);
                                }
                                forward = false;
                            }
                        }
                    }

                    if (animation != null) {
                        // When the size was never reported, this falls back to the static getters,
                        // which also cache the size.
                        int w = width;
                        int h = height;
                        if (w == 0) {
                            w = getScreenWidth();
                            h = getScreenHeight();
                        }

                        // currentScreen points at the target only while start runs. Afterwards the
                        // animation is both currentScreen and activeLayer, which is why callers
                        // unwrap it through its target field.
                        currentScreen = screen;
                        animation.start(border, this, w, h, current, screen, forward);
                        activeLayer = animation;
                        currentScreen = animation;

                        if (border == null) {
                            border = Styles.defaultStyle;
                        }

                        // The incoming controller is shown and the outgoing one hidden before the
                        // animation itself is shown.
                        if (controller != null) {
                            controller.show();
                        }
                        if (other != null) {
                            other.hide();
                        }

                        animation.show();

                        // When the canvas is off screen, display.show brings it up and showNotify
                        // then shows the active layer; otherwise a repaint is enough.
                        if (!isShown()) {
                            display.show(this);
                        } else {
                            repaint();
                        }

                        pendingScreen = null;
                        return;
                    }
                } catch (Exception e) {
                }
            }

            // An exception while setting up a transition lands in the empty catch and falls
            // through to this direct switch. The layer is shown and sized here only while the
            // canvas is visible; otherwise showNotify does it once display.show below makes the
            // canvas visible.
            if (isShown()) {
                // A command handler installed for the old screen is dropped, and full-screen mode
                // is restored.
                if (commandHandler != null) {
                    commandHandler = null;
                    super.setFullScreenMode(true);
                }
                if (layer != null) {
                    layer.show();
                }
                if (width != 0) {
                    screen.sizeChanged(width, height);
                }
            }

            // The old layer is hidden only after the new one is installed as activeLayer and
            // currentScreen.
            CanvasScreen previous = activeLayer;
            activeLayer = layer;
            currentScreen = screen;

            if (previous != null) {
                previous.hide();
            }

            // Styles.activeController is cleared unless the new screen is that controller or is
            // any Controller.
            if (Styles.activeController != screen && !(screen instanceof Controller)) {
                Styles.activeController = null;
            }

            // Swallows the rest of the key that caused the switch: keyRepeated ignores its
            // repeats, and keyReleased consumes its release without forwarding it.
            cancelKey = true;

            if (!isShown()) {
                display.show(this);
            } else {
                repaint();
            }

            pendingScreen = null;
            return;
        }

        // A non-canvas screen leaves no active layer. A null screen keeps currentScreen unchanged
        // but is still passed to showScreen.
        if (screen != null) {
            if (activeLayer != null) {
                activeLayer.hide();
                activeLayer = null;
            }
            currentScreen = screen;
        }

        display.showScreen(screen);
        pendingScreen = null;
    }

    public void post(Runnable runnable) {
        display.post(runnable);
    }

    public boolean flashBacklight(int duration) {
        return display.flashBacklight(duration);
    }

    public boolean vibrate(int duration) {
        return display.vibrate(duration);
    }

    /**
     * True only for the six raw key codes checked below. A FIRE game action does not block a
     * match, and getGameAction relies on that.
     */
    public final boolean isLeftSoftKey(int keyCode, int gameAction) {
        // Directional game actions never count as soft keys.
        if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT || gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            return false;
        }

        if (keyCode == -6) {
            return true;
        }
        if (keyCode == -21) {
            return true;
        }
        if (keyCode == 21) {
            return true;
        }
        if (keyCode == 57345) {
            return true;
        }
        if (keyCode == -1) {
            return true;
        }
        if (keyCode == -202) {
            return true;
        }
        return false;
    }

    /**
     * Same shape as isLeftSoftKey with its own six codes. No code appears in both lists, so a key
     * counts for at most one side.
     */
    public final boolean isRightSoftKey(int keyCode, int gameAction) {
        if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT || gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            return false;
        }

        if (keyCode == -7) {
            return true;
        }
        if (keyCode == -22) {
            return true;
        }
        if (keyCode == 22) {
            return true;
        }
        if (keyCode == 57346) {
            return true;
        }
        if (keyCode == -4) {
            return true;
        }
        if (keyCode == -203) {
            return true;
        }
        return false;
    }

    /**
     * Returns false on every path, so isSoftKey is true exactly when the key is a left or right
     * soft key.
     */
    public final boolean isUnusedKey(int keyCode, int gameAction) {
        if (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT || gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
            return false;
        }
        return false;
    }

    public boolean isSoftKey(int keyCode, int gameAction) {
        return isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction) || isUnusedKey(keyCode, gameAction);
    }

    /**
     * Example: a key whose platform game action is FIRE and whose code is one of the left soft key
     * codes yields 0; any other FIRE key keeps FIRE.
     */
    public int getGameAction(int keyCode) {
        int action = super.getGameAction(keyCode);
        // Some handsets report soft keys as FIRE; such keys map to 0 so they do not act
        // as fire.
        if (action == Canvas.FIRE && (isLeftSoftKey(keyCode, action) || isRightSoftKey(keyCode, action))) {
            action = 0;
        }
        return action;
    }

    /**
     * Draws nothing when there is no active layer, for example while a non-canvas screen is shown.
     */
    protected void paint(Graphics graphics) {
        if (activeLayer != null) {
            activeLayer.paint(graphics);
        }
    }

    public static GameCanvas current() {
        return instance;
    }

    /**
     * Does nothing before getInstance has created the canvas.
     */
    public static void setFullScreen(boolean fullScreen) {
        if (instance != null) {
            instance.setFullScreenMode(fullScreen);
        }
    }

    /**
     * Also registers this canvas as its own command listener, so commandAction receives the
     * canvas's commands.
     */
    public void setCommandHandler(CommandListener2 handler) {
        commandHandler = handler;
        super.setCommandListener(this);
    }

    /**
     * Skipped while resetDisplay runs, so the brief switch away does not hide the active layer.
     */
    protected void hideNotify() {
        if (suspended) {
            return;
        }
        if (activeLayer != null) {
            activeLayer.hide();
        }
    }

    protected void showNotify() {
        if (suspended) {
            return;
        }

        // This picks up the height if the constructor read 0.
        if (screenHeight == 0) {
            screenHeight = getHeight();
        }

        setFullScreenMode(true);

        // The shared RenderThread is created on the first showNotify. It is started only after the
        // layer has been shown and the size cached.
        boolean displayManagerCreated = false;
        if (Styles.renderThread == null) {
            Styles.renderThread = new RenderThread();
            displayManagerCreated = true;
        }

        // Called for their side effect of caching width and height before the layer is sized.
        getScreenWidth();
        getScreenHeight();

        if (activeLayer != null) {
            activeLayer.show();
            if (width != 0) {
                activeLayer.sizeChanged(width, height);
            }
        }

        if (displayManagerCreated) {
            Styles.renderThread.start();
        }
    }

    /**
     * Clears cancelKey, so a new press after a screen switch reaches the new layer.
     */
    protected void keyPressed(int keyCode) {
        lastKey = keyCode;
        cancelKey = false;
        if (activeLayer != null) {
            activeLayer.onKeyPressed(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        if (activeLayer == null || cancelKey) {
            return;
        }

        // Repeats for a key other than the pressed one; too many of them trigger a display reset
        if (keyCode != lastKey) {
            // MAX_VALUE makes every later repeat mismatch too, until the next press sets lastKey
            // again. Example: the 101st mismatched repeat raises the count to 101 and sets
            // exitRequested, so the reset fires once; it then starts a RepeatResetThread and calls
            // resetDisplay on this thread.
            lastKey = Integer.MAX_VALUE;
            if (!exitRequested) {
                repeatCount++;
                if (repeatCount > 100) {
                    exitRequested = true;
                    new RepeatResetThread(this).start();
                    resetDisplay();
                }
            }
            return;
        }

        activeLayer.onKeyRepeated(keyCode);
    }

    protected void keyReleased(int keyCode) {
        // Resetting lastKey makes any stray repeats after a release count as mismatched.
        lastKey = Integer.MAX_VALUE;
        if (cancelKey) {
            cancelKey = false;
            return;
        }
        if (activeLayer != null) {
            activeLayer.onKeyReleased(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        if (activeLayer != null) {
            activeLayer.onPointerPressed(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (activeLayer != null) {
            activeLayer.onPointerReleased(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (activeLayer != null) {
            activeLayer.onPointerDragged(x, y);
        }
    }

    public void sizeChanged(int w, int h) {
        setSize(w, h, false);
    }

    /**
     * Stores the reported size as the cached width and height, forwards it to the active layer and
     * repaints.
     */
    public void setSize(int w, int h, boolean flag) {
        width = w;
        height = h;
        if (activeLayer != null) {
            activeLayer.sizeChanged(w, h);
        }
        repaint();
    }

    /**
     * Before getInstance, a new HeightProbe is created on every call and nothing is cached.
     * Afterwards, a zero cache is refilled from getHeight().
     */
    public static int getScreenHeight() {
        int height;
        if (instance != null) {
            if ((height = instance.height) == 0) {
                height = instance.getHeight();
                instance.height = height;
            }
        } else {
            height = new HeightProbe().getHeight();
        }
        return height;
    }

    /**
     * Works like getScreenHeight, using a WidthProbe and the width cache.
     */
    public static int getScreenWidth() {
        int width;
        if (instance != null) {
            if ((width = instance.width) == 0) {
                width = instance.getWidth();
                instance.width = width;
            }
        } else {
            width = new WidthProbe().getWidth();
        }
        return width;
    }

    /**
     * Only Command2 instances are handled. With a handler set they go to it together with
     * currentScreen, otherwise to an active Controller layer; if neither exists they are dropped.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command instanceof Command2) {
            if (commandHandler != null) {
                commandHandler.commandAction((Command2) command, currentScreen);
            } else if (activeLayer instanceof Controller) {
                ((Controller) activeLayer).handleCommand((Command2) command);
            }
        }
    }

    // Briefly hands the display to another screen, then takes it back
    public void resetDisplay() {
        // Hide/show notifications are ignored while this runs. The calling thread blocks at least
        // 600 ms: the posted ResetScreen task gets 500 ms before this canvas is shown again, then
        // 100 ms more pass before notifications resume. Interrupted sleeps are ignored.
        suspended = true;
        ResetScreen task = new ResetScreen(this);
        display.post(task);
        try {
            Thread.sleep(500L);
        } catch (Exception e) {
        }
        display.show(this);
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
        }
        suspended = false;
    }

    /**
     * Package-level setters for the private repeat state; each one returns the value it stored.
     */
    static int setRepeatCount(GameCanvas canvas, int count) {
        canvas.repeatCount = count;
        return count;
    }

    static boolean setExitRequested(GameCanvas canvas, boolean flag) {
        canvas.exitRequested = flag;
        return flag;
    }
}
