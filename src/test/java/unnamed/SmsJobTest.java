/*
 * Sends SMS as alice, in @Order on one session: to a contact, a group and a new number, then a
 * reply and an invitation. The last test covers the refusals for a number without +, for no
 * credit, for no valid account and for no SMS book. The helpers reach the SMS recipients screen
 * from the send menu and compose there. The server's smsSent and invitationMessages lists record
 * what actually went out.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** Send an SMS, reply by SMS, tell a friend; the credit and number checks they rest on. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SmsJobTest {
    static State state;
    static MainController app;

    @BeforeAll
    static void start() throws Exception {
        state = Phone.startAsAlice();
        app = Phone.app();
        // The SMS account must report its credit of 20 before any test counts on it.
        Phone.await("the credit", () -> app.dataModel.getSmsAccount().getRight() == 20);
    }

    /** From the send menu: SMS, then the recipients screen. */
    static void recipients() {
        Phone.awaitScreen(AttachmentMenu.class);
        Phone.choose(text(72));
        Phone.awaitScreen(FeedSelector.class);
    }

    static void toBob(String message) {
        recipients();
        // Option 1 of the contact list is bob, as the first test's log check shows.
        Phone.pick((ChoiceGroup) Phone.item(1), 1);
        Phone.command(text(75));
        Phone.compose(message);
    }

    static void toNewNumber(String nick, String number, String message) {
        recipients();
        // The command opens a form for a new number, with the nickname in item 0 and the number in
        // item 1.
        Phone.command(text(207));
        Phone.fill((TextField) Phone.item(0), nick);
        Phone.fill((TextField) Phone.item(1), number);
        Phone.command(text(75));
        Phone.compose(message);
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    @Test
    @Order(1)
    void sendsAnSmsToAContactAGroupAndANewNumber() {
        Phone.choose(text(61));
        recipients();
        Phone.pick((ChoiceGroup) Phone.item(1), 1);
        Phone.command(text(75));
        // The compose title carries the SMS account's counts while the message is written.
        assertEquals(LocalizedStrings.getMessageLabel() + "(10/20)", Phone.compose("to bob").getTitle());
        Phone.confirm(text(74));
        recipients();
        // Option 2 of the group list is a group of two numbers, so one text yields two SMS in the
        // log below.
        Phone.pick((ChoiceGroup) Phone.item(0), 2);
        Phone.command(text(75));
        Phone.compose("to the book");
        Phone.confirm(text(74));
        toNewNumber("Zoe", "+447700900123", "to zoe");
        Phone.awaitScreen(MainMenuScreen.class);
        assertEquals("[SMS to +391112223334: to bob, SMS to +393331234567: to the book, SMS to +390612345678: to the book, "
            + "SMS to +447700900123: to zoe]", state.smsSent().toString());
        // The new number is also appended to group 21's book under its nickname.
        assertEquals("Zoe", last(state.groupById(21).book).nickname);
        assertEquals(6, state.user("alice").smsLeft);
    }

    @Test
    @Order(2)
    void repliesBySms() {
        // The inbox row shows its count in its label, so the full label is matched.
        Phone.choose(text(39) + "(2)");
        Phone.awaitScreen(NidoListScreen.class);
        Phone.command(text(139));
        Phone.awaitScreen(AttachmentMenu.class);
        Phone.choose(text(72));
        Phone.compose("yes, at one");
        Phone.confirm(text(74));
        // The reply goes to the same number the bob SMS went to in the first test.
        assertEquals("SMS to +391112223334: yes, at one", last(state.smsSent()).toString());
        Phone.awaitScreen(AttachmentMenu.class);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(NidoListScreen.class);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(MainMenuScreen.class);
    }

    @Test
    @Order(3)
    void tellsAFriend() {
        Phone.choose(text(40));
        Phone.awaitScreen(InviteScreen.class);
        Phone.fill((TextField) Phone.item(0), "+447700900123");
        Phone.pick((ChoiceGroup) Phone.item(1), 1);
        Phone.command(text(61));
        Phone.await("the invitation", () -> !state.invitationMessages().isEmpty());
        Phone.awaitScreen(MainMenuScreen.class);
        State.InvitationMessage invitation = last(state.invitationMessages());
        // The invitation keeps the number, the type option picked and a language.
        assertEquals("+447700900123 1 it", invitation.address + " " + invitation.type + " " + invitation.language);
    }

    @Test
    @Order(4)
    void refusesANumberWithoutPlusAndAnSmsWithoutCreditValidAccountOrSmsBook() {
        Phone.choose(text(40));
        Phone.awaitScreen(InviteScreen.class);
        // A number without a leading + is refused both in the invitation and as a new SMS number.
        Phone.fill((TextField) Phone.item(0), "447700900123");
        Phone.command(text(61));
        Phone.confirm(text(63));
        Phone.awaitScreen(InviteScreen.class);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.choose(text(61));
        int sent = state.smsSent().size();
        toNewNumber("Zoe", "447700900123", "no plus");
        Phone.confirm(text(63));
        // Leaving one SMS on the server lets exactly one more go before the phone's credit reaches
        // 0.
        state.user("alice").smsLeft = 1;
        toBob("the last one");
        Phone.confirm(text(74));
        // The next sends must find the credit at 0, so its update is awaited first.
        Phone.await("the credit", () -> app.dataModel.getSmsAccount().getBottom() == 0);
        toBob("no credit");
        Phone.confirm(text(65));
        toNewNumber("Zoe", "+447700900123", "no credit");
        Phone.confirm(text(65));
        // The credit update is built from a Bundle; only the 4003 value changes, 0 then 1, and the
        // account refusal comes and goes with it.
        Bundle record = new Bundle();
        record.setInt(4001, 5);
        record.setInt(4003, 0);
        app.dataModel.setCreditUpdate(ViewConfig.load(record));
        toBob("no account");
        Phone.confirm(text(124));
        toNewNumber("Zoe", "+447700900123", "no account");
        Phone.confirm(text(124));
        record.setInt(4003, 1);
        app.dataModel.setCreditUpdate(ViewConfig.load(record));
        // Removing the audio-kind entries takes away what the no-book refusal checks for.
        app.dataModel.getNidos().removeIf(g -> ((MediaInfo) g).getKind() == MediaInfo.KIND_AUDIO);
        toNewNumber("Zoe", "+447700900123", "no book");
        Phone.confirm(text(215));
        // Of all the sends in this test, only "the last one" reached the server, and no invitation
        // was added after the third test's.
        assertEquals(sent + 1, state.smsSent().size());
        assertEquals(1, state.invitationMessages().size());
    }
}
