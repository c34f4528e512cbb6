package unnamed;

import javax.microedition.lcdui.Alert;

/**
 * Makes another displayable current for a moment. An alert gives the display back to the canvas
 * by itself when it times out, also when this runs only after the canvas has taken it back.
 */
class ResetScreen implements Runnable {
    private final GameCanvas canvas;

    ResetScreen(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        Alert alert = new Alert("");
        // 500 ms is how long the alert stays current before the display goes back to the canvas.
        alert.setTimeout(500);
        DisplayAdapter.create(canvas.midlet).showDisplayable(alert);
    }
}
