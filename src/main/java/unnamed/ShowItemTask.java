package unnamed;

/**
 * Shows the given item view as the current screen when run.
 */
class ShowItemTask implements Runnable {
    private final SizedComponent item;
    private final MainController owner;

    ShowItemTask(MainController controller, SizedComponent item) {
        this.owner = controller;
        this.item = item;
    }

    public void run() {
        owner.navigator.setScreen(item);
    }
}
