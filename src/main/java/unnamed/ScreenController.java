/*
 * Display services a controller offers: colors, canvases and screens, posting runnables, backlight
 * and vibration.
 */
package unnamed;

public interface ScreenController {

    int getColor(int colorSpecifier);

    void show(GameCanvas canvas);

    void showScreen(SizedComponent screen);

    void post(Runnable runnable);

    boolean flashBacklight(int duration);

    boolean vibrate(int duration);
}
