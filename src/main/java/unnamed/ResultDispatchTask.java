/*
 * Runnable that hands a news item to a feed screen and then makes that screen current, so the feed
 * is set before the screen appears.
 */
package unnamed;

final class ResultDispatchTask
implements Runnable {
    
    private final FeedScreen handler;
    private final NewsItem result;
    private final MainController owner;
    
    ResultDispatchTask(
            final FeedScreen handler,
            final NewsItem result,
            final MainController owner) {
        this.handler = handler;
        this.result = result;
        this.owner = owner;
    }

    public void run() {
        handler.setFeed(result);
        owner.navigator.setScreen(handler);
    }
}
