package unnamed;

/**
 * Clears the canvas's key repeat count and reset flag, so later stray repeats can trigger a
 * reset again.
 */
class RepeatResetThread extends Thread {
    private final GameCanvas canvas;

    RepeatResetThread(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        // Both values are written through the static setters of GameCanvas.
        GameCanvas.setRepeatCount(canvas, 0);
        GameCanvas.setExitRequested(canvas, false);
    }
}
