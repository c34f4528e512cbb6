/*
 * Runnable that makes the given event list screen the navigator's current screen when it runs.
 */
package unnamed;

final class ShowEventListTask
implements Runnable {
    
    private final MainController owner;
    
    private final EventListScreen screen;

    ShowEventListTask(
            final MainController owner,
            final EventListScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }
    
    public void run() {
        owner.navigator.setScreen(screen);
    }
}
