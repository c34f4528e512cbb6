package unnamed;

/**
 * Loads a news item into the feed screen and shows it, through the navigator's queue.
 */
class NewsLoaderThread extends Thread {
    private final MainController owner;
    private final FeedScreen screen;
    private final NewsItem news;

    /**
     * Only stores the references; nothing is loaded until run posts the dispatch task.
     */
    NewsLoaderThread(MainController owner, FeedScreen screen, NewsItem news) {
        this.owner = owner;
        this.screen = screen;
        this.news = news;
    }

    public void run() {
        // The task goes to the navigator instead of running on this thread.
        owner.navigator.post(new ResultDispatchTask(screen, news, owner));
    }
}
