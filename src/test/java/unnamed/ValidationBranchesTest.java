/*
 * Gives carol alice's phone number on the server, so her login lands on validation and her mail
 * validation then reports the number as taken. It walks through a badly formed code, a wrong code,
 * the right mail code and a refused reuse of the number. It ends with a new number validated by
 * its phone code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import org.junit.jupiter.api.Test;

import stubserver.State;

/** The validation screen's branches: code format, a wrong code, a phone number another account validated. */
class ValidationBranchesTest {

    static void validate(String code, String message) {
        Phone.awaitScreen(ValidationScreen.class);
        Phone.fill((TextField) Phone.item(0), code);
        Phone.command(text(264));
        Phone.confirm(message);
    }

    @Test
    void refusesBadCodesAndANumberAnotherAccountValidated() throws Exception {
        Phone.start();
        State state = Phone.server.getState();
        State.User carol = state.user("carol");
        carol.phone = state.user("alice").phone;
        Phone.fill((TextField) Phone.item(0), "carol");
        Phone.fill((TextField) Phone.item(1), "secret3");
        Phone.command(LocalizedStrings.getLoginLabel());
        Phone.awaitScreen(ValidationScreen.class);
        Phone.command(text(257));
        Phone.await("the mail code", () -> state.lastCode("carol/mail") != null);
        // A 4-digit code gets one message, and a wrong 5-digit code gets another.
        validate("1234", text(263));
        validate("00000", text(281));
        validate(state.lastCode("carol/mail"), text(283) + " " + text(282));
        Phone.awaitScreen(ValidationScreen.class);
        // After the mail step, the screen holds a single item.
        assertEquals(1, ((Controller) Phone.screen()).content.size());
        Phone.command(text(258));
        // Asking for a phone code for the taken number is refused with the same text.
        Phone.confirm(text(282));
        Phone.awaitScreen(ValidationScreen.class);
        Phone.fill((TextField) Phone.item(0), "+391999888777");
        Phone.command(text(258));
        Phone.await("the phone code", () -> state.lastCode("carol/phone") != null);
        validate(state.lastCode("carol/phone"), text(276));
        assertTrue(carol.mailValidated && carol.phoneValidated);
        assertEquals("+391999888777", carol.phone);
    }
}
