package unnamed;

public interface ScreenController {

    int getColor(int colorSpecifier);

    void show(GameCanvas screenToOpen);

    void handleCommand(SizedComponent command);

    void post(Runnable runnable);

    boolean flashBacklight(int duration);

    boolean vibrate(int duration);
}
