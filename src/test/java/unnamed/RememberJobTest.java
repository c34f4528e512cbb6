/*
 * Starts a fresh phone, types a user and a password, and ticks the boxes at items 2 and 3 by
 * focusing each one and pressing SELECT. It then logs in and, once the home menu shows, reads the
 * settings record store file to find both values saved.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** Remember user and password: what is ticked at login is saved in the phone's record store. */
class RememberJobTest {

    @Test
    void theTickedUserAndPasswordAreSavedAtLogin() throws Exception {
        Phone.start();
        LoginScreen form = (LoginScreen) Phone.screen();
        Phone.fill(LoginJobTest.fieldOf(form, 0), "bob");
        Phone.fill(LoginJobTest.fieldOf(form, 1), "secret2");
        for (int box = 2; box <= 3; box++) {
            Phone.focus(form.content.getItem(box));
            Phone.press("SELECT");
        }
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        Map<String, String> saved = Phone.savedSettings();
        assertEquals("bob", saved.get("username"));
        assertEquals("secret2", saved.get("pass"));
    }
}
