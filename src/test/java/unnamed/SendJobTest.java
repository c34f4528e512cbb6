/*
 * Drives alice's phone through Send for each kind, a reply and two forwards, and checks what the
 * stub server recorded. The tests run in @Order on one session from logIn, and each starts on the
 * home menu the previous one left. The helpers wrap the screen sequences that repeat, and last
 * reads alice's newest sent message once the home menu is back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** Home > Send (each kind), Reply and Forward, as alice; bob is her contact and owns the Hiking club. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SendJobTest {
    /**
     * Each message of the first test, whether sent to the club or to the contact, must end up with
     * this id as its only recipient.
     */
    static final int BOB = 102;
    static State state;

    @BeforeAll
    static void logIn() throws Exception {
        state = Phone.startAsAlice();
    }

    @Test
    @Order(1)
    void sendsEachKindToAGroupOrAContact() throws Exception {
        // The bytes are kept to compare with the file message's upload at the end.
        byte[] report = file("report.pdf", 9000);
        // Counting first lets the checks index only the five messages added here.
        int before = state.sent("alice").size();

        start("Message");
        Phone.awaitScreen(FeedSelector.class);
        // Submitting with nothing picked brings up a message, which is confirmed before the real
        // pick is made.
        Phone.command(LocalizedStrings.getText(75));
        Phone.confirm(LocalizedStrings.getText(43));
        recipients("Hiking club", null);
        Phone.compose("Hello hikers");
        // A delay of 0 is refused with the same text the settings form uses for a zero delay; the
        // retry with 5 is what gets stored as triggerPeriod.
        share("0");
        Phone.confirm(LocalizedStrings.getText(239));
        share("5");

        start("Picture");
        recipients(null, "bob");
        Phone.command(LocalizedStrings.getText(46));
        Phone.awaitScreen(ItemScreen.class);
        Phone.command(LocalizedStrings.getText(61));
        Phone.compose("A picture");
        share(null);

        start("Audio");
        recipients("Hiking club", null);
        // Two SELECTs 800 ms apart bracket the recording; UP then SELECT starts playback, which is
        // awaited by its text on screen.
        Phone.awaitScreen(AudioRecorderScreen.class);
        Phone.press("SELECT");
        Phone.pause(800);
        Phone.press("SELECT");
        Phone.pause(300);
        Phone.press("UP");
        Phone.press("SELECT");
        Phone.await("the playback", () -> Phone.texts().contains(LocalizedStrings.getText(115)));
        // The player field is private, so reflection reads it to check that the recording plays as
        // WAV.
        Field player = AudioRecorderScreen.class.getDeclaredField("player");
        player.setAccessible(true);
        assertEquals("audio/x-wav", ((Player) player.get(Phone.screen())).getContentType());
        Phone.press("DOWN");
        Phone.press("SELECT");
        Phone.compose("A voice");
        share(null);

        start("Video");
        recipients(null, "bob");
        // Two commands 800 ms apart bracket the video, whose upload is checked below as .3gpp.
        Phone.command(LocalizedStrings.getText(107));
        Phone.pause(800);
        Phone.command(LocalizedStrings.getText(108));
        Phone.pause(300);
        Phone.command(LocalizedStrings.getText(61));
        Phone.compose("A film");
        share(null);

        start("File");
        recipients("Hiking club", null);
        attach("report.pdf");
        Phone.compose("The report");
        share(null);

        Phone.awaitScreen(MainMenuScreen.class);
        List<State.Message> sent = state.sent("alice");
        assertEquals(before + 5, sent.size());
        // Expected upload-name endings in send order; null marks the text message, which has no
        // upload.
        String[] files = {null, ".png", ".wav", ".3gpp", "report.pdf"};
        for (int i = 0; i < 5; i++) {
            State.Message m = sent.get(before + i);
            // Delivery can lag behind the send, so each message is polled until the server marks
            // it delivered.
            Phone.await(m + " delivered", () -> state.message(m.id).delivered);
            assertEquals(List.of(BOB), m.recipients, m.toString());
            // The contact sends sit at odd indexes: the picture at 1 and the video at 3 carry
            // bob's id as single recipient, while the group sends at 0, 2 and 4 carry 0.
            assertEquals(i % 2 == 1 ? BOB : 0, m.singleRecipientId);
            State.Upload up = state.upload(m.uploadId);
            if (files[i] == null) {
                assertNull(up);
                // Without an upload, the title is only a stamp of four one- or two-digit numbers,
                // as n/n n:n.
                assertTrue(m.title.matches("\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}"), m.title);
            } else {
                // The upload must be complete with every byte held, not merely started.
                assertTrue(up.name.endsWith(files[i]) && up.complete() && up.held() == up.total, up.name);
                // With an upload, its name follows the stamp in square brackets; dots are escaped
                // so that a name ending in .png matches literally.
                assertTrue(m.title.matches("\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}\\[" + up.name.replace(".", "\\.") + "]"), m.title);
            }
        }
        assertEquals("Hello hikers", sent.get(before).body);
        assertEquals("5", sent.get(before).triggerPeriod);
        assertEquals("Mail", sent.get(before).transportChannel);
        assertEquals(31, sent.get(before + 4).groupId);
        assertArrayEquals(report, state.upload(sent.get(before + 4).uploadId).bytes());
    }

    @Test
    @Order(2)
    void repliesWithAPicture() {
        Phone.chooseRow(LocalizedStrings.getText(39));
        Phone.awaitScreen(NidoListScreen.class);
        Phone.selectRow("2024-03-03 12:40");
        Phone.command(LocalizedStrings.getText(139));
        Phone.awaitScreen(AttachmentMenu.class);
        Phone.choose(LocalizedStrings.getText(37));
        Phone.command(LocalizedStrings.getText(46));
        Phone.awaitScreen(ItemScreen.class);
        Phone.command(LocalizedStrings.getText(61));
        Phone.compose("Pizza it is");
        Phone.await("the priority form", () -> Phone.settled() instanceof ShareForm);
        // Option 2 of typeChoice is picked here, and the stored reply must then have both
        // triggerPeriod and transportChannel empty.
        Phone.pick(((ShareForm) Phone.screen()).typeChoice, 2);
        share(null);

        State.Message m = last();
        assertEquals(1002, m.replyTo);
        assertEquals(BOB, m.singleRecipientId);
        assertEquals("", m.triggerPeriod + m.transportChannel);
        // The message and its upload finish separately, so both are awaited.
        Phone.await("the reply in bob's inbox", () -> state.message(m.id).delivered && state.upload(m.uploadId).complete());
    }

    @Test
    @Order(3)
    void forwardsAMessageAndANewsItem() {
        Phone.chooseRow(LocalizedStrings.getText(39));
        Phone.awaitScreen(NidoListScreen.class);
        Phone.selectRow("2024-03-02 09:15");
        Phone.command(LocalizedStrings.getForwardMessageLabel());
        recipients("Hiking club", null);
        Phone.compose("Mind the road");
        share(null);
        State.Message m = last();
        assertEquals(1001, m.forwardOf);
        // startsWith allows more text to follow the note typed here.
        assertTrue(m.body.startsWith("Mind the road") && m.recipients.equals(List.of(BOB)), m.body);

        Phone.chooseRow(LocalizedStrings.getText(41));
        Phone.awaitScreen(FeedMenuScreen.class);
        Phone.chooseRow("World News");
        Phone.awaitScreen(FileListScreen.class);
        Phone.press("SELECT");
        Phone.awaitScreen(FeedScreen.class);
        Phone.command(LocalizedStrings.getText(42));
        recipients(null, "bob");
        Phone.compose("");
        share(null);
        State.Message news = last();
        // The item is found among feed 51's items by forwardOf, and its title must become the
        // message title.
        State.FeedItem item = state.items(51).stream().filter(it -> it.id == news.forwardOf).findFirst().get();
        assertEquals(item.title, news.title);
        assertEquals(List.of(BOB), news.recipients);
    }

    /** The empty alert compose shows on OK or Back: a command of its own replaces OK, and OK comes back when it goes. */
    @Test
    @Order(4)
    void anAlertGetsItsOkCommandBackWhenItsOwnCommandIsRemoved() {
        AlertScreen alert = new AlertScreen("");
        Command2 retry = new Command2("Retry", 1, 0);
        alert.addCommand(retry);
        alert.removeCommand(retry);
        // Adding and then removing its own command must leave DEFAULT_COMMAND as the only command.
        assertEquals(List.of(AlertScreen.DEFAULT_COMMAND), alert.commands);
    }

    /** Home > Send > the kind. */
    static void start(String kind) {
        Phone.awaitScreen(MainMenuScreen.class);
        Phone.choose(LocalizedStrings.getText(61));
        Phone.awaitScreen(AttachmentMenu.class);
        Phone.choose(kind);
    }

    /**
     * Item 0 lists groups and item 1 lists contacts; null leaves that list untouched before the
     * command submits.
     */
    static void recipients(String group, String contact) {
        Phone.awaitScreen(FeedSelector.class);
        Controller form = (Controller) Phone.screen();
        pick((ChoiceGroup) form.content.getItem(0), group);
        pick((ChoiceGroup) form.content.getItem(1), contact);
        Phone.command(LocalizedStrings.getText(75));
    }

    /** On the priority form: sets the delay and presses the Send button, or (no delay) runs Send from the menu. */
    static void share(String delay) {
        // share follows compose, so the form is awaited as the settled screen before it is read.
        Phone.await("the priority form", () -> Phone.settled() instanceof ShareForm);
        ShareForm form = (ShareForm) Phone.screen();
        if (delay == null) {
            Phone.press("DOWN", 2);
            Phone.command(LocalizedStrings.getText(61));
            return;
        }
        Phone.fill((TextField) form.content.getItem(1), delay);
        Phone.press("DOWN");
        Phone.press("SELECT");
    }

    static void pick(ChoiceGroup choice, String text) {
        // A null text ends the loop at once; every matching row is picked, and no match picks
        // nothing.
        for (int i = 0; text != null && i < choice.size(); i++) {
            if (choice.getString(i).equals(text)) {
                Phone.pick(choice, i);
            }
        }
    }

    /** Puts a file of random bytes in the phone's folder c/docs/. */
    static byte[] file(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding Random with the size gives the same bytes on every run.
        new Random(size).nextBytes(data);
        // The emulator's file system lives under the user's home, so this folder is what the
        // browser lists as c/docs/.
        File folder = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/docs");
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), data);
        return data;
    }

    /** In the file browser: c/ > docs/ > the file, then Send. */
    static void attach(String name) {
        Phone.awaitScreen(FileBrowser.class);
        browse("c/");
        browse("docs/");
        browse(name);
        Phone.command(LocalizedStrings.getText(61));
    }

    static void browse(String entry) {
        // Entries may appear after the screen does, so the list is polled until the entry is there
        // before it is chosen.
        Phone.await(entry, () -> {
            ChoiceBase list = (ChoiceBase) Phone.screen();
            for (int i = 0; i < list.size(); i++) {
                if (list.getString(i).equals(entry)) {
                    return true;
                }
            }
            return false;
        });
        Phone.choose(entry);
    }

    static State.Message last() {
        // Waiting for the home menu makes sure the flow just run is over before the sent list is
        // read.
        Phone.awaitScreen(MainMenuScreen.class);
        List<State.Message> sent = Phone.server.getState().sent("alice");
        return sent.get(sent.size() - 1);
    }
}
