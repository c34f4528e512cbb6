package unnamed;

public interface ScreenController {

    int getColor(int colorSpecifier);

    void show(GameCanvas screenToOpen);

    void handleCommand(SizedComponent command);

    void post(Runnable runnable);

    boolean isEnabled(int flag);

    boolean isVisible(int moveFlag);
}
