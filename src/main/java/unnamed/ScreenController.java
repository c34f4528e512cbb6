package unnamed;

public interface ScreenController {

    int getIndexOf(int value);

    void show(GameCanvas screenToOpen);

    void handleCommand(SizedComponent command);

    void post(Runnable runnable);

    boolean isEnabled(int flag);

    boolean isVisible(int moveFlag);
}
