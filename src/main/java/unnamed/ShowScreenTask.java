package unnamed;

/**
 * Shows the news list screen when run on the navigator's queue.
 */
class ShowScreenTask implements Runnable {
    private final MainController owner;

    ShowScreenTask(MainController controller) {
        this.owner = controller;
    }

    public void run() {
        owner.navigator.setScreen(owner.newsListScreen);
    }
}
