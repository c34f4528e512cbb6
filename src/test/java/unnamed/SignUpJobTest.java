/*
 * Signs a new user up from the login form and validates the account, in @Order on one phone and
 * one server state. The first test meets only refusals and must leave the server without a
 * registration request. The second registers dave and returns to a filled login form. The third
 * logs him in through the validation screens, using the codes the server recorded.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State;

/** Sign up from the login form, then validate mail and phone with the codes the server prints. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SignUpJobTest {
    static State state;

    @BeforeAll
    static void start() throws Exception {
        Phone.start();
        state = Phone.server.getState();
    }

    static AccountForm openForm() {
        Phone.command(text(240));
        Phone.awaitScreen(AccountForm.class);
        return (AccountForm) Phone.screen();
    }

    /**
     * Sends the form, dismisses the expected message and waits for the form again, so the next
     * field can be changed.
     */
    static void refused(int message) {
        Phone.command(text(266));
        Phone.confirm(text(message));
        Phone.awaitScreen(AccountForm.class);
    }

    @Test
    @Order(1)
    void theFormRefusesWhatItsChecksRefuse() {
        AccountForm form = openForm();
        // Each step changes one field, so the next refusal comes from the next check: phone
        // numbers of 9 and 13 digits both get message 63, while 10 digits passes on to the mail
        // checks.
        Phone.fill(form.loginField, "Dave");
        Phone.fill(form.passwordField, "dAVE");
        Phone.fill(form.phoneField, "391234567");
        refused(249);
        Phone.fill(form.emailField, "dave@example.org");
        refused(63);
        Phone.fill(form.phoneField, "3912345678901");
        refused(63);
        Phone.fill(form.phoneField, "3912345678");
        Phone.fill(form.emailField, "dave@example");
        refused(250);
        Phone.fill(form.emailField, "dave@talkbox.example");
        refused(284);
        Phone.fill(form.emailField, "dave@example.org");
        refused(251);
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(LoginScreen.class);
        // All these refusals happen on the phone alone, so no registration request may reach the
        // server.
        assertFalse(state.requestLog().toString().contains("Registration"));
    }

    @Test
    @Order(2)
    void signsUpAndFillsTheLoginForm() {
        AccountForm form = openForm();
        Phone.fill(form.loginField, "dave");
        Phone.fill(form.passwordField, "pw4dave");
        Phone.fill(form.emailField, "dave@example.org");
        Phone.fill(form.phoneField, "393471234567");
        Phone.command(text(266));
        Phone.awaitScreen(SelectionScreen.class);
        // Option 1 of the selection screen's second item is picked before the form is sent again.
        Phone.pick((ChoiceGroup) Phone.item(1), 1);
        Phone.command(text(240));
        Phone.confirm(text(270) + "dave@example.org");
        Phone.awaitScreen(LoginScreen.class);
        assertEquals("dave", ((TextField) Phone.item(0)).getText());
        assertEquals("pw4dave", ((TextField) Phone.item(1)).getText());
        State.User dave = state.user("dave");
        // The stored user shows the phone saved with a leading +, the language, country and time
        // zone recorded for him, and neither mail nor phone validated yet.
        assertEquals("pw4dave dave@example.org +393471234567 en GB Europe/Rome false false",
            dave.password + " " + dave.email + " " + dave.phone + " " + dave.language + " " + dave.country + " "
                + dave.timezone + " " + dave.mailValidated + " " + dave.phoneValidated);
    }

    @Test
    @Order(3)
    void validatesMailAndPhoneWithThePrintedCodesAndLogsIn() {
        // Because dave is not yet validated, his login opens the validation screen instead of the
        // home menu.
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(ValidationScreen.class);
        // lastCode gives the code the server recorded for dave's mail, and later the one for his
        // phone.
        Phone.fill((TextField) Phone.item(0), state.lastCode("dave/mail"));
        Phone.command(text(264));
        Phone.confirm(text(274) + "+393471234567");
        Phone.awaitScreen(ValidationScreen.class);
        Phone.fill((TextField) Phone.item(0), state.lastCode("dave/phone"));
        Phone.command(text(264));
        Phone.confirm(text(276));
        Phone.awaitScreen(LoginScreen.class);
        // Once both are validated, the same login reaches the home menu.
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        assertTrue(state.user("dave").mailValidated && state.user("dave").phoneValidated);
    }
}
