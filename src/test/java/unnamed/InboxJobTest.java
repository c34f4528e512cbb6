/*
 * Runs one logged-in session as alice through the inbox and channel screens in @Order order, each
 * test starting where the previous one left the phone. Home menu counters are read by parsing its
 * row labels. Expected server effects, such as read flags, deletions, memberships and answered
 * invitations, are polled through the stub server's State until they appear. The last test adds
 * items to the controller's news vector directly to see which group ids land under Channels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** Inbox and Channels: push delivery, reading with attachments, delete, invitations (one session as alice). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InboxJobTest {
    /**
     * Kept from login so counter can read the home menu while other screens are shown.
     */
    static MainMenuScreen home;

    @BeforeAll
    static void login() throws Exception {
        Phone.start();
        home = Phone.login("alice", "secret");
    }

    static State state() {
        return Phone.server.getState();
    }

    /**
     * Returns alice's read flag for the message with that id, or false when her inbox on the
     * server no longer holds it.
     */
    static boolean read(int messageId) {
        for (State.InboxEntry e : state().inbox("alice")) if (e.message.id == messageId) return e.read;
        return false;
    }

    static ChoiceBase list() {
        return (ChoiceBase) Phone.screen();
    }

    static void back(Class<?> to) {
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(to);
    }

    /** The number a home menu row shows in parentheses, or -1 while the menu is being rebuilt. */
    static int counter(String label) {
        try {
            for (int i = 0; i < home.size(); i++) {
                String row = home.getString(i);
                // The count sits between the character after the label and the first ')', so
                // "Inbox(3)" with label "Inbox" yields 3.
                if (row.startsWith(label)) return Integer.parseInt(row.substring(label.length() + 1, row.indexOf(')')));
            }
        } catch (RuntimeException e) {
            // rebuilt meanwhile
        }
        // Reached when no row starts with the label, or when a row caught mid-rebuild makes
        // substring or parseInt throw.
        return -1;
    }

    static void awaitCounter(String label, int n) {
        Phone.await(label + "(" + n + ")", () -> counter(label) == n);
    }

    static void open(String row, Class<?> screen) {
        Phone.chooseRow(row);
        Phone.awaitScreen(screen);
    }

    @Test
    @Order(1)
    void aMessageSentLaterRingsInAndTheListsSplitByChannel() {
        awaitCounter("Inbox", 2);
        awaitCounter("Channels", 1);
        open("Inbox", NidoListScreen.class);
        Phone.await("five rows", () -> list().size() == 5);
        // Rows read "*date- sender >subject"; the channel message City news must not be among the
        // five inbox rows.
        assertTrue(list().getString(0).startsWith("*2024-03-03 12:40- bob >You"), list().getString(0));
        assertTrue(list().getString(1).startsWith("*2024-03-01 18:30- bob >Chess players"), list().getString(1));
        assertEquals(-1, Phone.row("City news"));
        // The message sent through the server state reaches the phone without any action on it, so
        // the open list grows to six with its date on top, and the Inbox counter goes from 2 to 3.
        State.Message later = state().sendMessage("bob", "alice", "Later", "See you at eight");
        Phone.await("the new message on top", () -> list().size() == 6 && list().getString(0).startsWith("*" + later.date + "- bob"));
        back(MainMenuScreen.class);
        awaitCounter("Inbox", 3);
        open("Channels", NidoListScreen.class);
        Phone.await("the channel's message", () -> list().size() == 1 && list().getString(0).startsWith("*2024-03-04 07:00- bob >City news"));
        back(MainMenuScreen.class);
    }

    @Test
    @Order(2)
    void aPictureMessageIsReadShownDetailedAndSaved() throws Exception {
        open("Inbox", NidoListScreen.class);
        open("12:40", NewsReaderScreen.class);
        NewsReaderScreen reader = (NewsReaderScreen) Phone.screen();
        Phone.await("the body and size", () -> Phone.flowText().contains("Pizza & salad") && Phone.flowText().contains("0.19 KB"));
        // Opening the message is enough for the server to record message 1002 as read.
        Phone.await("the message marked read", () -> read(1002));
        Phone.focus(reader.mediaLink);
        Phone.press("SELECT");
        Phone.awaitScreen(DownloadScreen.class);
        assertTrue(((Controller) Phone.screen()).content.getItem(0) instanceof ImageItem);
        assertEquals("0 of  B", new DownloadScreen(Phone.app(), "").sizeLabel.getText());
        back(NewsReaderScreen.class);
        assertTrue(Phone.flowText().contains("Pizza & salad"), Phone.flowText());
        Phone.command(LocalizedStrings.getText(91));
        Phone.awaitScreen(DetailScreen.class);
        assertTrue(Phone.flowText().contains("image/png"), Phone.flowText());
        back(NewsReaderScreen.class);
        Phone.command(LocalizedStrings.getText(52));
        Phone.awaitScreen(FeedUrlForm.class);
        // Picks the "c/" folder; the file then lands under the emulator's filesystem root in the
        // user's home and must match upload 7001 byte for byte.
        Phone.selectRow("c/");
        Phone.command(LocalizedStrings.getText(53));
        Phone.await("the saved notice", () -> Phone.screen() instanceof MessageScreen && Phone.flowText().contains(LocalizedStrings.getText(54)));
        File saved = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/pizza.png");
        assertArrayEquals(state().upload(7001).bytes(), Files.readAllBytes(saved.toPath()));
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(FeedUrlForm.class);
        // One Back still leaves FeedUrlForm on screen; the next Back returns to the reader.
        back(FeedUrlForm.class);
        back(NewsReaderScreen.class);
        // Leaves the Inbox list open, and the next test opens its rows from there.
        back(NidoListScreen.class);
    }

    @Test
    @Order(3)
    void aVoicemailAndAVideoPlayOnTheMediaDevice() {
        open("08:20", NewsReaderScreen.class);
        assertTrue(Phone.flowText().contains(LocalizedStrings.getText(110)), Phone.flowText());
        Phone.focus(((NewsReaderScreen) Phone.screen()).mediaLink);
        Phone.press("SELECT");
        Phone.awaitScreen(MediaPlayerScreen.class);
        MediaPlayerScreen audio = (MediaPlayerScreen) Phone.screen();
        Phone.await("the end of the voicemail", () -> audio.statusItem.getText().equals(LocalizedStrings.getText(121)));
        back(NewsReaderScreen.class);
        back(NidoListScreen.class);
        open("08:40", NewsReaderScreen.class);
        Phone.focus(((NewsReaderScreen) Phone.screen()).mediaLink);
        Phone.press("SELECT");
        Phone.awaitScreen(VideoPlayerScreen.class);
        VideoPlayerScreen video = (VideoPlayerScreen) Phone.screen();
        Phone.await("the video player", () -> video.player != null);
        assertEquals("video/3gpp", video.player.getContentType());
        back(NewsReaderScreen.class);
        back(NidoListScreen.class);
    }

    @Test
    @Order(4)
    void aDeletedMessageLeavesListAndServer() {
        Phone.selectRow("09:15");
        Phone.command(LocalizedStrings.getText(229));
        // The list must also be non-empty, so an empty moment while it reloads does not pass as
        // the deletion.
        Phone.await("the message gone", () -> Phone.screen() instanceof NidoListScreen && Phone.row("09:15") < 0 && list().size() > 0);
        for (State.InboxEntry e : state().inbox("alice")) assertNotEquals(1001, e.message.id);
    }

    @Test
    @Order(5)
    void oneInvitationIsAcceptedAndAnotherDeclined() {
        // A second invitation, to group 34, is created now so that Jazz fans shows up once Chess
        // players is answered.
        state().invite(34, "alice", "carol");
        open("Chess players", InvitationScreen.class);
        assertTrue(Phone.flowText().contains("Chess players"));
        Phone.command(LocalizedStrings.getText(211));
        Phone.await("the membership", () -> "1".equals(state().membership(32, "alice")));
        Phone.await("the inbox without it", () -> Phone.screen() instanceof NidoListScreen && Phone.row("Jazz fans") >= 0 && Phone.row("Chess players") < 0);
        open("Jazz fans", InvitationScreen.class);
        Phone.command(LocalizedStrings.getText(212));
        Phone.await("the inbox without it", () -> Phone.screen() instanceof NidoListScreen && list().size() > 0 && Phone.row("Jazz fans") < 0);
        // Index 1 is the second answered invitation, the decline just made; the first is the
        // acceptance above.
        State.Invitation declined = state().answeredInvitations().get(1);
        assertEquals(34, declined.groupId);
        assertEquals(Boolean.FALSE, declined.accepted);
        assertNull(state().membership(34, "alice"));
        back(MainMenuScreen.class);
    }

    @Test
    @Order(6)
    void groupIds443To452AreChannelsAndCountedApart() {
        // Waits out any rebuild, since counter answers -1 meanwhile, before taking the baseline
        // counts.
        Phone.await("the counters", () -> counter("Inbox") >= 0 && counter("Channels") >= 0);
        int inbox = counter("Inbox"), channels = counter("Channels");
        MainController c = home.owner;
        Vector news = c.dataModel.getNidoNews();
        int[] groups = {442, 443, 452, 453};
        // The vector belongs to the running controller, so items are added under its lock; refresh
        // then rebuilds the menu from them.
        synchronized (c.lock) {
            for (int i = 0; i < groups.length; i++) {
                NewsItem f = new NewsItem();
                f.setFeedId(String.valueOf(groups[i]));
                f.setId(String.valueOf(90000 + i));
                f.setDate("group " + groups[i]);
                f.setSenderId("102");
                news.addElement(f);
            }
        }
        home.refresh();
        // Of ids 442, 443, 452 and 453, only 443 and 452 count as channels, so each counter rises
        // by two and the Channels list grows from one row to three.
        awaitCounter("Inbox", inbox + 2);
        awaitCounter("Channels", channels + 2);
        open("Channels", NidoListScreen.class);
        Phone.await("the channel rows", () -> list().size() == 3);
        assertTrue(Phone.row("group 443") >= 0 && Phone.row("group 452") >= 0 && Phone.row("group 442") < 0);
    }
}
