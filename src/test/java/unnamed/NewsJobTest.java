/*
 * Runs one session as alice through the News feed menu, each ordered test ending back on
 * FeedMenuScreen, where the next one starts. Reads are checked in the stub server's per-item
 * readBy sets, links in the phone's record of platform requests, and added or removed feeds in
 * alice's server subscriptions.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** News: the feed menu, Live and Popular News, reading items, links, adding and deleting feeds (one session as alice). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NewsJobTest {

    @BeforeAll
    static void login() throws Exception {
        Phone.start();
        Phone.login("alice", "secret");
        openFeedMenu();
    }

    static void openFeedMenu() {
        Phone.chooseRow(LocalizedStrings.getText(41));
        Phone.awaitScreen(FeedMenuScreen.class);
    }

    static void open(String row, Class<?> screen) {
        Phone.chooseRow(row);
        Phone.awaitScreen(screen);
    }

    static void back(Class<?> to) {
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(to);
    }

    /**
     * True when user 101 is in the item's readBy set; false also when the feed holds no such item.
     */
    static boolean readByAlice(int feed, int item) {
        for (State.FeedItem it : Phone.server.getState().items(feed)) if (it.id == item) return it.readBy.contains(101);
        return false;
    }

    static boolean subscribed(String feedName) {
        for (State.Feed f : Phone.server.getState().subscriptions("alice")) if (f.name.equals(feedName)) return true;
        return false;
    }

    static ChoiceBase list() {
        return (ChoiceBase) Phone.screen();
    }

    @Test
    @Order(1)
    void liveNewsShowsThePushedItemsAndOneIsRead() {
        // Feed rows carry their unread count in parentheses; the first row, text 221, is opened
        // next.
        Phone.await("the feed rows", () -> list().size() == 4 && Phone.row("World News(3)") == 2 && Phone.row("Tech Daily(2)") == 3);
        assertEquals(LocalizedStrings.getText(221), list().getString(0));
        open(LocalizedStrings.getText(221), FileListScreen.class);
        // A leading "*" marks an unread row; it goes once the item is read, as the check after
        // Back shows.
        Phone.await("five unread items", () -> list().size() == 5 && list().getString(0).startsWith("*"));
        open("Storm on the coast", FeedScreen.class);
        // The "&" must appear as a plain character in the shown text.
        Phone.await("the pushed text", () -> Phone.flowText().contains("Ports are closed & ferries cancelled"));
        Phone.await("the item marked read", () -> readByAlice(51, 502));
        Phone.command(LocalizedStrings.getViewOriginalLabel());
        Phone.await("the link handed to the phone", () -> Phone.platformRequests.contains("http://news.example/world/502?src=rss&id=502"));
        back(FileListScreen.class);
        Phone.await("the item shown read", () -> Phone.row("*Storm") < 0 && Phone.row("Storm on the coast") >= 0);
        back(FeedMenuScreen.class);
        // Reading one item drops World News from (3) to (2).
        Phone.await("one unread item less", () -> Phone.row("World News(2)") == 2);
    }

    @Test
    @Order(2)
    void popularNewsFetchesAnIncompleteItemAndFollowsItsLink() {
        open(LocalizedStrings.getText(222), FileListScreen.class);
        open("New phone released", FeedScreen.class);
        Phone.await("the fetched text", () -> Phone.flowText().contains("a faster chip"));
        // Checked without waiting: by the time the fetched text shows, the server already has item
        // 511 read.
        assertTrue(readByAlice(52, 511));
        // DOWN moves focus onto the item's link, which the command with text 138 then opens.
        Phone.press("DOWN");
        Phone.command(LocalizedStrings.getText(138));
        Phone.await("the followed link", () -> Phone.platformRequests.contains("http://tech.example/511/specs"));
        back(FileListScreen.class);
        back(FeedMenuScreen.class);
    }

    /**
     * The command opens a native TextBox, which is cleared before typing; the second soft key
     * submits it.
     */
    static void newFeed(String url) {
        Phone.command(LocalizedStrings.getText(213));
        Phone.await("the text box", () -> Phone.displayed() instanceof javax.microedition.lcdui.TextBox);
        ((javax.microedition.lcdui.TextBox) Phone.displayed()).setString("");
        Phone.type(url);
        Phone.press("SOFT2");
    }

    @Test
    @Order(3)
    void aFeedIsAddedAfterAnEmptyUrlIsRefused() {
        newFeed("");
        Phone.await("the error", () -> Phone.screen() instanceof MessageScreen && Phone.flowText().contains(LocalizedStrings.getText(217)));
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(FeedMenuScreen.class);
        newFeed("http://sport.example/rss");
        Phone.await("the subscription", () -> subscribed("Sport Now"));
        Phone.awaitScreen(MessageListScreen.class);
        back(MainMenuScreen.class);
        openFeedMenu();
        // Leaving for the home menu and reopening the feed menu shows the new feed with two unread
        // items.
        Phone.await("the new feed's row", () -> Phone.row("Sport Now(2)") >= 0);
    }

    @Test
    @Order(4)
    void aFeedIsDeleted() {
        Phone.selectRow("Tech Daily");
        Phone.command(LocalizedStrings.getText(152));
        Phone.await("the subscription gone", () -> !subscribed("Tech Daily"));
        Phone.awaitScreen(MessageListScreen.class);
        back(MainMenuScreen.class);
        openFeedMenu();
        // Still four rows: Sport Now was added and Tech Daily removed.
        Phone.await("the feed rows", () -> list().size() == 4 && Phone.row("Tech Daily") < 0);
    }
}
