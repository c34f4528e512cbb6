package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The start: the MIDlet comes up in its host and shows the login form. */
class StartTest {

    @Test
    void showsTheLoginForm() throws Exception {
        Phone.start();
        Phone.shot("start");
        SettingsForm2 login = (SettingsForm2) Phone.screen();
        assertEquals(LocalizedStrings.getLoginLabel(), login.getHeaderText());
    }
}
