/*
 * Covers leaving the app from the home menu, in @Order on one phone. Minimizing pauses the app and
 * a new message wakes it on the inbox; logout stops its background work; Exit either pauses or
 * ends it, depending on the onclose preference. The third test logs in again because the second
 * logged out, and the fourth reuses the session the third left.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.TimerTask;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import it.garmedex.midlet.Midlet;

/** Minimize, logout, and exit by the "move to background on exit" setting, from the home menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionJobTest {

    @BeforeAll
    static void logIn() throws Exception {
        Phone.start();
        // the push thread notices a stop only when its blocked read returns: ping often
        Phone.server.setPingIntervalMillis(300);
        Phone.login("alice", "secret");
    }

    @Test
    @Order(1)
    void minimizePausesAndANewMessageBringsTheAppBackOnTheInbox() {
        Phone.command(LocalizedStrings.getText(57));
        Phone.await("the pause", () -> Phone.app().isPaused());
        // A message from bob arriving on the server is what wakes the paused app onto the inbox.
        Phone.server.getState().sendMessage("bob", "alice", "Back?", "Are you there?");
        Phone.awaitScreen(NidoListScreen.class);
        assertFalse(Phone.app().isPaused());
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(MainMenuScreen.class);
    }

    @Test
    @Order(2)
    void logoutShowsTheLoginFormAndStopsThePushChannelUploadThreadAndTimer() {
        MainController app = Phone.app();
        PushThread push = app.getPollThread();
        UploadRetryThread uploads = MainController.getUploadTaskOf(app);
        Phone.command(LocalizedStrings.getLogoutLabel());
        Phone.awaitScreen(LoginScreen.class);
        Phone.await("the push and upload threads to end", () -> !push.isAlive() && !uploads.isAlive());
        Phone.await("the push channel to close", () -> Phone.server.pushConnections("alice") == 0);
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows
        // logout cancelled refreshTimer.
        assertThrows(IllegalStateException.class, () -> app.refreshTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000));
    }

    @Test
    @Order(3)
    void exitMovesToTheBackgroundWhenTheSettingSaysSo() {
        Phone.login("alice", "secret");
        Phone.app().preferences.setOnclose("yes");
        Phone.command(LocalizedStrings.getExitLabel());
        Phone.await("the pause", () -> Phone.app().isPaused());
        // A non-null instance shows the MIDlet was paused, not destroyed.
        assertNotNull(Midlet.instance);
    }

    @Test
    @Order(4)
    void exitQuitsWhenTheSettingSaysNo() {
        Phone.app().preferences.setOnclose("no");
        Phone.command(LocalizedStrings.getExitLabel());
        // Ending needs both the instance cleared and the canvas no longer displayed.
        Phone.await("the app to end", () -> Midlet.instance == null && !(Phone.displayed() instanceof GameCanvas));
    }
}
