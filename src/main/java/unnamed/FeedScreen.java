/*
 * Singleton screen that shows one news item. setFeed stores the item, takes its trimmed link and
 * description, passes the text through the ampersand and comment replacements and calls refresh.
 * refresh clears the form, puts the text into a TextPanel (or an error or no-content message),
 * attaches a fresh open command to that panel and rebuilds the four screen commands. commandAction
 * matches commands by reference, so it only reacts to the instances created at the latest refresh.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;

/**
 * Singleton screen showing one feed entry's content, with commands for going back, minimizing,
 * opening the original link and forwarding the news.
 */
public class FeedScreen extends BaseScreen implements CommandListener2, Refreshable {

    private WrappedTextItem feedItem = new WrappedTextItem("", "");
    private Command2 backCommand;
    private Command2 minimizeCommand;
    private Command2 viewOriginalCommand;
    private Command2 forwardCommand;

    private Command2 openCommand;

    /**
     * Kept so the forward command can pass the whole item on.
     */
    private NewsItem selectedFeed;
    private String feedLink;
    private String newsText;

    private TextPanel newsView;

    /**
     * Created on the first getInstance call; later calls return it and ignore their owner
     * argument.
     */
    private static FeedScreen instance;

    public static FeedScreen getInstance(MainController owner) {
        if (instance == null) {
            instance = new FeedScreen(owner);
        }
        return instance;
    }

    private FeedScreen(MainController owner) {
        super(LocalizedStrings.getText(91), owner);

        createCommands();

        openCommand = new Command2(LocalizedStrings.getText(138), Command.SCREEN, 0); 
        
        setListener(this);

        newsView = new TextPanel(Styles.htmlBrowserStyle);
    }

    public void commandAction(Command2 c, SizedComponent d) {
        if (c == backCommand) {
			owner.returnTo(returnScreen);
		} else if (c == minimizeCommand) {
			owner.pause();
		} else if (c == viewOriginalCommand) {
			owner.openPlatformUrl(feedLink);
        } else if (c == forwardCommand) {
            // Forwarding wraps the item in an AlertMessage with type 160 and a fixed rubric name,
            // then hands it to the feed selector with this screen to return to.
            AlertMessage message = new AlertMessage();
            message.messageType = 160;
            message.news = selectedFeed;
            message.rubricName = "My RSS Feeds";

            owner.showFeedSelector(this, message);

        } else if (c == openCommand) {
            // Only a focused WrappedTextItem with at least one link triggers a request, and then
            // only its first link in collection order.
            Item currentItem = newsView.getFocusedItem();
            if (currentItem instanceof WrappedTextItem) {
                WrappedTextItem item = (WrappedTextItem) currentItem;
                try {
                    if (item.getLinks() != null && item.getLinks().size() > 0) {
                        System.out.println(item.getLinks().toArray()[0].toString());
                        owner.midlet.platformRequest(item.getLinks().toArray()[0].toString());
                    }
                } catch (ConnectionNotFoundException ex) {
                    // A platform failure to handle the link is shown as an error over this screen.
                    owner.showError(ex.toString(), this);
                }
            }
        }
    }

    /**
     * The item's link is stored as the "view original" link and its description as the content
     * shown; both are trimmed and null when missing.
     */
    public void setFeed(NewsItem item) {

        selectedFeed = item;
        newsText = null;
        feedLink = null;
        if (item != null && item.getLink() != null) {
            feedLink = item.getLink().trim();
        }

        if (item != null && item.getDescription() != null) {
            newsText = item.getDescription().trim();
        }
        newsText = Utils.escapeAmpersands(newsText);
        newsText = Utils.replaceComments(newsText);

        // The screen is rebuilt right away, so a new item appears without a separate refresh call.
        refresh();
    }

    public void refresh() {

        // Clearing first keeps exactly one copy of newsView on the form after the append below.
        deleteAll();
        showTitle(LocalizedStrings.getText(93));

        // A null or empty text shows the localized no-content message instead of an empty panel.
        if (newsText != null && !newsText.equals("")) {
            try {
                newsView.setText(newsText);
            } catch (Exception e) {
                newsView.setText("Error loading content for news\r\n" + e.getMessage());
            }
        } else {
            newsView.setText(LocalizedStrings.getNoContentMessage());
        }

        // The open command is recreated on every refresh; it is given to replaceItemCommands and
        // not to addCommand.
        openCommand = new Command2(LocalizedStrings.getText(138), Command.SCREEN, 0);
        // A failure while attaching the item command is swallowed, so the text is still appended
        // and shown.
        try {
            owner.replaceItemCommands(newsView, openCommand);
        } catch (Exception e) {
        }

        append(newsView);

        // Removal must come before createCommands, because removeCommands uses the current
        // references; recreating first would lose them and leave the old commands on screen next
        // to the new ones.
        removeCommands();
        createCommands();
        addCommands();
    }

    private void createCommands() {

        // Priorities run back 0, view original 2, forward 3, minimize 4.
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        viewOriginalCommand = new Command2(LocalizedStrings.getViewOriginalLabel(), Command.SCREEN, 2); 
        forwardCommand = new Command2(LocalizedStrings.getText(42), Command.SCREEN, 3);
        minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 4);
    }

    private void removeCommands() {
        removeCommand(backCommand);
        removeCommand(minimizeCommand);
        removeCommand(viewOriginalCommand);
        removeCommand(forwardCommand);
    }

    private void addCommands() {
        addCommand(backCommand);
        addCommand(minimizeCommand);
        addCommand(forwardCommand);
        addCommand(viewOriginalCommand);
    }
}
