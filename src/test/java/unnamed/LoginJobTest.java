package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Log in from the login form. */
class LoginJobTest {

    @Test
    void logsInAndShowsTheHomeMenu() throws Exception {
        Phone.start();
        SettingsForm2 form = (SettingsForm2) Phone.screen();
        Phone.fill(fieldOf(form, 0), "alice");
        Phone.fill(fieldOf(form, 1), "secret");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        MainMenuScreen home = (MainMenuScreen) Phone.screen();
        Phone.await("the inbox counter", () -> home.getItemLabel(1).equals(LocalizedStrings.getText(39) + "(2)"));
        Phone.shot("home");
        assertEquals(1, Phone.server.pushConnections("alice"));
    }

    static TextField fieldOf(SettingsForm2 form, int index) {
        return (TextField) form.content.getItem(index);
    }
}
