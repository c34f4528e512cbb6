/*
 * Keeps a single shared browser screen for one news item and its feed: open creates it on first
 * use, otherwise points it at the new item, feed and return screen, and in both cases clears and
 * reloads it. Each received listing is titled with the current path followed by the item's file
 * name.
 */
package unnamed;

import java.util.Vector;

/**
 * Shared browser screen that shows a news item's file name under the current path.
 */
public class FeedUrlForm extends BrowserScreen
{
	NewsItem news;
	MediaInfo feed;
    private static FeedUrlForm instance;

    public static FeedUrlForm open(MainController controller, NewsItem news, MediaInfo feed, SizedComponent backScreen) {
        if (instance == null) {
            instance = new FeedUrlForm(controller, news, feed, backScreen);
        } else {
        	instance.news = news;
        	instance.feed = feed;
            instance.returnScreen = backScreen;
        }
        
        instance.deleteAll();
        instance.reload();
        
        return instance;
    }
     
    private FeedUrlForm(MainController controller, NewsItem news, MediaInfo feed, SizedComponent backScreen) {
        super(controller, backScreen);
        this.news = news;
        this.feed = feed;
        
    }       

    public void receiveList(Vector result)
    {
     super.receiveList(result);
     showTitle(currentPath + news.getFileName());
    }

    public void open(String url)
    {
        // Only a url ending in a slash extends the path, e.g. "docs/" plus "img/" gives
        // "docs/img/"; the saver thread starts either way.
        if (url.endsWith("/"))
        {
            currentPath += url;
        }

        new Thread(new AttachmentSaver(this)).start();
    }


}
