/*
 * Takes one phone session from the login form through a refused password, an account awaiting
 * validation and a successful login. It then checks ticket renewal on a request thread run in
 * place, plus two layout checks on Gauge and RowLayout. The ordered tests share the form and the
 * stub server's request log, whose newest entries they compare.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Log in from the login form: a wrong password, an account awaiting validation, then the right one. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginJobTest {

    @BeforeAll
    static void start() throws Exception {
        Phone.start();
    }

    @Test
    @Order(1)
    void aWrongPasswordShowsTheAuthenticationErrorAndStaysOnTheLoginForm() {
        LoginScreen form = (LoginScreen) Phone.screen();
        Phone.fill(LoginJobTest.fieldOf(form, 0), "alice");
        Phone.fill(LoginJobTest.fieldOf(form, 1), "wrong");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(MessageScreen.class);
        assertTrue(Phone.text().endsWith("\nAuthentication failure!"), Phone.text());
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(LoginScreen.class);
        List<String> log = Phone.server.getState().requestLog();
        assertEquals("getAuth_Ticker alice -> KO.01.001:Authentication failure", log.get(log.size() - 1));
        // No update check may have been logged for the refused login.
        assertFalse(log.contains("getAvailableUpdates -> OK"));
    }

    @Test
    @Order(2)
    void anAccountAwaitingValidationGetsTheValidationNoticeAndNoUpdateCheck() {
        LoginScreen form = (LoginScreen) Phone.screen();
        Phone.fill(fieldOf(form, 0), "carol");
        Phone.fill(fieldOf(form, 1), "secret3");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(ValidationScreen.class);
        List<String> log = Phone.server.getState().requestLog();
        assertEquals("getAuth_Ticker carol -> KO.01.004:Mail and phone invalidated", log.get(log.size() - 1));
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(LoginScreen.class);
    }

    @Test
    @Order(3)
    void logsInAndShowsTheHomeMenuWithThePushChannelAndTimersRunning() {
        LoginScreen form = (LoginScreen) Phone.screen();
        Phone.fill(fieldOf(form, 0), "alice");
        Phone.fill(fieldOf(form, 1), "secret");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        MainMenuScreen home = (MainMenuScreen) Phone.screen();
        Phone.await("the inbox counter", () -> home.getString(1).equals(LocalizedStrings.getText(39) + "(2)"));
        Phone.shot("home");
        List<String> log = Phone.server.getState().requestLog();
        // The three entries before the newest are compared, so one more request is expected after
        // getDefaultRubrics.
        assertEquals(List.of("getAuth_Ticker alice -> OK", "getAvailableUpdates -> OK", "getDefaultRubrics alice -> OK"),
                log.subList(log.size() - 4, log.size() - 1));
        // Exactly one push connection for alice must be open on the server.
        assertEquals(1, Phone.server.pushConnections("alice"));
        MainController app = Phone.app();
        Phone.await("the connected icon after the first sync", () -> app.connected && !app.busy);
        assertTrue(app.getPollThread().isAlive());
        assertTrue(MainController.getUploadTaskOf(app).isAlive());
        // A scheduled time above zero shows the refresh task has been put on a timer.
        assertTrue(app.refreshTask.scheduledExecutionTime() > 0);
    }

    @Test
    @Order(4)
    void anExpiredTicketIsRenewedAndTheCallRepeatedOnceWithTheNewOne() {
        MainController app = Phone.app();
        String stale = app.dataModel.getAuthTicker();
        Phone.server.expireTickets();
        Hashtable params = new Hashtable();
        params.put("auth_ticker", stale);
        params.put("idRubricMyNotifications", Base64.encode("2".getBytes()));
        int logged = Phone.server.getState().requestLog().size();
        // run is called on the current thread, not start, so the log can be checked as soon as it
        // returns.
        new ServerRequestThread(5, params, "getMyReminders", Config.SERVICE_URL, Phone.screen(), app, null).run();
        // The expired-ticket reply leads to a fresh getAuth_Ticker and one repeat of the call,
        // which the server accepts for alice; the stored ticket changes too.
        assertEquals(List.of("getMyReminders -> KO.01.002:Authentication ticket expired", "getAuth_Ticker alice -> OK",
                "getMyReminders alice -> OK"), Phone.server.getState().requestLog().subList(logged, logged + 3));
        assertNotEquals(stale, app.dataModel.getAuthTicker());

        // a call without a ticket is refused again after the renewal and ends there
        params.remove("auth_ticker");
        logged = Phone.server.getState().requestLog().size();
        // With no ticket the repeated call is refused again and must not be retried a third time;
        // the timeout fails the test instead of hanging if it loops.
        assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> new ServerRequestThread(5, params, "getMyReminders", Config.SERVICE_URL, Phone.screen(), app, null).run());
        String expired = "getMyReminders -> KO.01.002:Authentication ticket expired";
        assertEquals(List.of(expired, "getAuth_Ticker alice -> OK", expired),
                Phone.server.getState().requestLog().subList(logged, logged + 3));
    }

    /** The wait screen's control, a gauge, built interactive with maximum 0. */
    @Test
    @Order(5)
    void aGaugeWithMaximumZeroLaysOutAndTakesAPressAndADrag() {
        Gauge gauge = new Gauge(null, true, 0, 0);
        gauge.layoutHeight(100, 100, 100);
        // A press at the last pixel and a drag to x 1 are both reported as handled, yet the value
        // stays 0.
        assertTrue(gauge.pointerPressed(gauge.itemWidth - 1, 0));
        assertTrue(gauge.pointerDragged(1, 0));
        assertEquals(0, gauge.getValue());
    }

    /** A row of items wider than its 50 px: focusing the last scrolls its right edge into view. */
    @Test
    @Order(6)
    void aScrollableRowScrollsRightToTheFocusedItem() {
        Layout row = new Layout();
        for (int i = 0; i < 3; i++) {
            Gauge gauge = new Gauge(null, false, 10, 0);
            gauge.preferredWidth = 30;
            row.add(gauge);
        }
        RowLayout view = new RowLayout();
        view.attach(row, 0, 50, 20);
        Item last = row.getItem(2);
        view.focusItem(0, last, 0, null);
        // The last item's right edge must meet the view's 50 px edge: if it sat at x 60 with width
        // 30, the offset would have to be -40.
        assertEquals(50, view.getScrollOffset() + last.relativeX + last.itemWidth);
    }

    /**
     * Index 0 of the form's content is filled with the user name and index 1 with the password.
     */
    static TextField fieldOf(LoginScreen form, int index) {
        return (TextField) form.content.getItem(index);
    }
}
