package unnamed;

/**
 * Sets the reader screen up with a news item off the caller's thread, then posts a task through
 * the navigator that shows it.
 */
class ReaderSetupThread extends Thread {
    private final NewsReaderScreen reader;
    private final NewsItem news;
    private final MediaInfo feed;
    private final MainController owner;

    ReaderSetupThread(MainController owner, NewsReaderScreen reader, NewsItem news, MediaInfo feed) {
        this.owner = owner;
        this.reader = reader;
        this.news = news;
        this.feed = feed;
    }

    public void run() {
        // setup runs refresh on this thread, so the whole screen is built before it is shown. The
        // return screen is always the news list.
        reader.setup(news, feed, owner.newsListScreen);
        // Posted only after setup returns; if setup throws, nothing is posted.
        owner.navigator.post(new ShowReaderTask(this));
    }

    /**
     * Static accessors let the completion task reach private fields of the thread it was given.
     */
    static NewsReaderScreen getReader(ReaderSetupThread thread) {
        return thread.reader;
    }

    static MainController getOwner(ReaderSetupThread thread) {
        return thread.owner;
    }
}
