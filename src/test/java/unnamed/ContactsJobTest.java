/*
 * Drives the contacts screens as alice: the view first lists only bob, and a search for "org" with
 * the third choice picked lists bob and carol. After each use of the add command on that list, the
 * stub server's contact list for alice is checked. After the second add the phone returns to the
 * home menu, and the view then lists both.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Contacts > View, and Add: search users, pick some, add them. */
class ContactsJobTest {

    @Test
    void addsThePickedUserWhoThenShowsInView() throws Exception {
        Phone.start();
        Phone.login("alice", "secret");
        Phone.choose(text(219));
        Phone.awaitScreen(ContactsMenu.class);
        Phone.choose(text(220));
        Phone.awaitScreen(ProfileListScreen.class);
        assertEquals(Arrays.asList("bob"), Phone.texts());
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(ContactsMenu.class);
        Phone.choose(text(150));
        Phone.awaitScreen(SearchScreen.class);
        Phone.fill((TextField) Phone.item(0), "org");
        Phone.pick((ChoiceGroup) Phone.item(1), 2);
        Phone.command(text(172));
        Phone.awaitScreen(ContactListScreen.class);
        assertEquals(Arrays.asList("bob", "carol"), Phone.texts());

        // The add command acts on the selected row, here the first, bob; carol is chosen below
        // before the second add.
        Phone.command(text(150));
        Phone.awaitScreen(MessageScreen.class);
        assertEquals(Arrays.asList(text(176)), Phone.texts());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(ContactListScreen.class);
        assertEquals("[bob#102]", Phone.server.getState().contacts("alice").toString());

        Phone.choose("carol");
        Phone.command(text(150));
        Phone.awaitScreen(MessageScreen.class);
        assertEquals("[bob#102, carol#103]", Phone.server.getState().contacts("alice").toString());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        Phone.choose(text(219));
        Phone.awaitScreen(ContactsMenu.class);
        Phone.choose(text(220));
        Phone.awaitScreen(ProfileListScreen.class);
        assertEquals(Arrays.asList("bob", "carol"), Phone.texts());
    }
}
