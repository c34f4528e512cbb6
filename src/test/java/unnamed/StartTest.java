/*
 * Starts the MIDlet with given saved settings and checks the login form it shows first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The start: the MIDlet comes up in its host and shows the login form. */
class StartTest {

    @Test
    void showsTheLoginFormWithTheRememberedUserNameFilledIn() throws Exception {
        // The settings are given one key||value per line, with the user name set and the password
        // empty.
        Phone.start("username||alice\npass||\nlanguage||en\nserver||prod\nonclose||no\nconnection||auto\n"
                + "cache||256\npriority||mail\ndelay||30\n");
        Phone.shot("start");
        LoginScreen login = (LoginScreen) Phone.screen();
        assertEquals(LocalizedStrings.getLoginLabel(), login.getTitle());
        assertEquals("alice", ((TextField) login.content.getItem(0)).getString());
        assertEquals("", ((TextField) login.content.getItem(1)).getString());
        // The first option of the third item is selected, and the first option of the fourth is
        // not.
        assertTrue(((ChoiceGroup) login.content.getItem(2)).isSelected(0));
        assertFalse(((ChoiceGroup) login.content.getItem(3)).isSelected(0));
    }
}
