/*
 * Logs in while the server offers a newer kit and checks the offer screen, and that the update
 * check was the last request. It then answers No and expects the login to go on to the home menu.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The update offer at login, when the server holds a newer kit: "No" goes on with the login. */
class UpdateJobTest {

    @Test
    void aNewerKitIsOfferedAndNoGoesOnToTheHomeMenu() throws Exception {
        Phone.start();
        // The kit is set before login so that the check made during login finds it.
        Phone.server.getState().setKit("1_0_10", "app.jad", "/app.jad");
        LoginScreen form = (LoginScreen) Phone.screen();
        Phone.fill(LoginJobTest.fieldOf(form, 0), "alice");
        Phone.fill(LoginJobTest.fieldOf(form, 1), "secret");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(ExitConfirmScreen.class);
        assertEquals(LocalizedStrings.getUpdateRequestTitle() + "\n" + LocalizedStrings.getNewVersionMessage(), Phone.text());
        List<String> log = Phone.server.getState().requestLog();
        assertEquals("getAvailableUpdates -> OK", log.get(log.size() - 1));
        Phone.command(LocalizedStrings.getNoLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        // The rubrics request in the log shows the login went on after No.
        assertTrue(Phone.server.getState().requestLog().contains("getDefaultRubrics alice -> OK"));
    }
}
