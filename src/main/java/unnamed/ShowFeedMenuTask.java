package unnamed;

/**
 * Opens the feed menu on the display thread, rebuilt from the model's feeds, with Back returning
 * to the given screen.
 */
class ShowFeedMenuTask implements Runnable {
    private final MainController owner;
    private final SizedComponent parent;

    ShowFeedMenuTask(MainController owner, SizedComponent parent) {
        this.owner = owner;
        this.parent = parent;
    }

    public void run() {
        // The menu is one shared instance; each run resets its listener, commands and items.
        FeedMenuScreen menu = owner.feedMenu;
        menu.setListener(parent);
        menu.rebuildCommands();
        menu.setItems(owner.dataModel.getFeeds());
        // Made current only after it has been refilled.
        owner.navigator.setScreen(menu);
    }
}
