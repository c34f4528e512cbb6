package unnamed;

/**
 * A screen change shown as an animation: it stands as the current layer while its thread steps
 * it, then hands the screen to its target.
 */
public abstract class ScreenAnimation extends CanvasScreen implements Runnable {
    public SizedComponent target;
    public CanvasScreen layer;
    protected GameCanvas canvas;
    private volatile boolean running;
    private Thread thread;

    public ScreenAnimation() {
        setFullScreen(true);
    }

    public void start(StyleAttributes style, GameCanvas canvas, int w, int h, SizedComponent from, SizedComponent to, boolean forward) {
        // Clears the running flag before the fields below are replaced.
        finish();
        this.canvas = canvas;
        target = to;
        // Only a CanvasScreen target can stand as the layer; any other component leaves it null.
        layer = to instanceof CanvasScreen ? (CanvasScreen) to : null;
        // Runs before prepare, so prepare sees the new size.
        sizeChanged(w, h);
        prepare(style, w, h, from, to, forward);
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Sets the animation up for one screen change.
     */
    protected abstract void prepare(StyleAttributes style, int w, int h, SizedComponent from, SizedComponent to, boolean forward);

    /**
     * Advances one frame; false when the animation is over.
     */
    protected abstract boolean step();

    public void finish() {
        // Volatile, so the frame loop sees it at its next check and ends without posting, leaving
        // the target unshown.
        running = false;
    }

    /**
     * On the animation's thread: the frames. Posted on the display thread at the end: shows the
     * target, unless another screen was set meanwhile.
     */
    public void run() {
        // This object is also posted to the display thread; only the animation's own thread runs
        // the frames.
        if (Thread.currentThread() != thread) {
            // If another screen became current meanwhile, the target is not forced over it.
            if (canvas.getCurrentScreen() == this) {
                canvas.setScreen(target);
            }
            return;
        }
        while (running) {
            if (!step()) {
                running = false;
                // Showing the target is left to the display thread instead of this one.
                canvas.post(this);
                return;
            }
            canvas.repaint();
            try {
                // 40 ms between frames, about 25 frames a second.
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }
}
