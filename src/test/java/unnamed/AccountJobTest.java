/*
 * End-to-end test: starts the phone against the stub server, logs in, and opens account status
 * from Settings. It checks the shown text, then that Back returns to the menu.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import stubserver.State;

/** Account status, reached after login through the home menu's Settings entry. */
class AccountJobTest {

    @Test
    void showsTheUserAndTheSmsStatusAndCreditThePushChannelSent() throws Exception {
        Phone.start();
        Phone.login("alice", "secret");
        Phone.choose(LocalizedStrings.getSettingsLabel());
        Phone.awaitScreen(SettingsMenu.class);
        Phone.choose(LocalizedStrings.getText(177));
        Phone.awaitScreen(StatusScreen.class);
        State.User alice = Phone.server.getState().user("alice");
        // The credit line is built from the stub server's state for alice, so the test holds for
        // whatever counts the stub gives.
        assertEquals(LocalizedStrings.getText(177) + "\n" + LocalizedStrings.getUsernameLabel() + ": alice\n"
                + LocalizedStrings.getText(183) + ": valid\n" + LocalizedStrings.getText(182) + ": " + alice.smsLeft + "/"
                + alice.smsTotal, Phone.text());
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(SettingsMenu.class);
    }
}
