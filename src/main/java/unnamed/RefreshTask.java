package unnamed;

import java.util.TimerTask;

/**
 * Timer task that asks the owner to show its home screen again.
 */
final class RefreshTask
extends TimerTask {
    
    private final MainController owner;

    RefreshTask(
            final MainController owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.showHomeScreen();
    }
}
