/*
 * Checks ApiResponseParser on reply texts shaped as the service sends them: a reply root holding
 * response, returncode and items. Each test builds such a text, mostly through reply, parses it,
 * and checks either the fields read or the exception thrown with its detail. One test checks a
 * PropertyBag request body rather than a reply.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** ApiResponseParser on decoded reply texts laid out as the service sends them (PROTOCOL.md 4, 5.1); the request body. */
class ApiResponseParserTest {

    /**
     * Wraps the given return code and items content in a full reply. Both are inserted as they
     * stand, so any whitespace passed in reaches the parser.
     */
    static String reply(String code, String items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reply><response><returncode>" + code
                + "</returncode><items>" + items + "</items></response></reply>";
    }

    @Test
    void loginReplyIsReadFromRequestAndResponseUnderOneRoot() throws Exception {
        // Request and response both hold an items element, and the fields must still come from the
        // response. An empty mail element gives an empty string, not null.
        AccountInfo ok = ApiResponseParser.parseAccount("<reply><request><items><item>getAuth_Ticker</item></items>"
                + "</request><response><returncode>OK</returncode><items><auth_ticker>T-0001</auth_ticker>"
                + "<id_profile>42</id_profile><mail></mail><phone>+391234567890</phone></items></response></reply>");
        assertEquals("T-0001", ok.getAuthTicker());
        assertEquals("42", ok.getProfileId());
        assertEquals("", ok.getMail());
        assertEquals("+391234567890", ok.getPhone());

        // a tolerated KO code still fills the items; another one throws with the code as detail
        String invalid = "<reply><request><items><item>x</item></items></request><response><returncode>"
                + ErrorCodes.mailInvalid + "</returncode><items><auth_ticker></auth_ticker><mail>a@b.c</mail>"
                + "</items></response></reply>";
        assertEquals("a@b.c", ApiResponseParser.parseAccount(invalid).getMail());
        AppException e = assertThrows(AppException.class,
                () -> ApiResponseParser.parseAccount(invalid.replace(ErrorCodes.mailInvalid, ErrorCodes.authFailure)));
        assertEquals(ErrorCodes.authFailure, e.getDetail());
    }

    @Test
    void okAndKoReturnCodes() throws Exception {
        assertTrue(ApiResponseParser.isResponseOk(reply("OK", "")));
        // A code other than OK gives false here rather than throwing.
        assertFalse(ApiResponseParser.isResponseOk(reply(ErrorCodes.ticketBroken, "")));
        AppException e = assertThrows(AppException.class,
                () -> ApiResponseParser.parseRubrics(reply(ErrorCodes.nullPointerError, "<rubrics></rubrics>")));
        assertEquals(ErrorCodes.nullPointerError, e.getDetail());
        // the code is the first child text as it stands: leading whitespace makes it not OK
        assertFalse(ApiResponseParser.isResponseOk(reply("\n OK", "")));
    }

    @Test
    void reminderListSkipsWhitespaceAndKeepsEntitiesInOneText() throws Exception {
        String reminder = "<reminder><content_document>Call A &amp; B</content_document><cron_period>0 30 9 ? * MON"
                + "</cron_period><desc_document><![CDATA[Weekly <call>]]></desc_document><disabled>true</disabled>"
                + "<id_document>7</id_document><id_job>70</id_job><next_trigger_time></next_trigger_time>"
                + "<notification_type>SMS</notification_type><period>Weekly Event</period><state_job>1</state_job>"
                + "<id_transport>2</id_transport><type>WEEKLYEVENT</type></reminder>";
        // Newlines and indentation are added around and between the reminders, so the parser must
        // skip whitespace text. The second reminder differs only in id_document, 8.
        Vector list = ApiResponseParser.parseReminders(
                reply("OK", "\n  <reminderlist>\n    " + reminder + "\n    " + reminder.replace(">7<", ">8<") + "\n  </reminderlist>\n"));
        assertEquals(2, list.size());
        ReminderInfo r = (ReminderInfo) list.elementAt(0);
        // &amp; is decoded inside one text, and the CDATA title keeps its angle brackets.
        assertEquals("Call A & B", r.getText());
        assertEquals("Weekly <call>", r.getTitle());
        assertEquals("0 30 9 ? * MON", r.getTimeString());
        assertEquals(7, r.getEventId());
        assertEquals(70, r.getReminderId());
        assertEquals("2", r.getTransport());
        assertEquals("true", r.getDisabledFlag());
        assertEquals("WEEKLYEVENT", r.getType());
        assertEquals("Weekly Event", r.getTypeLabel());
        assertEquals(8, ((ReminderInfo) list.elementAt(1)).getEventId());

        // A self-closing reminderlist gives an empty list, not null.
        assertEquals(0, ApiResponseParser.parseReminders(reply("OK", "<reminderlist/>")).size());
    }

    @Test
    void missingOrRepeatedElementFails() {
        // A response without returncode must fail, and so must one with two items elements.
        assertThrows(RuntimeException.class,
                () -> ApiResponseParser.isResponseOk("<reply><response><items></items></response></reply>"));
        assertThrows(RuntimeException.class,
                () -> ApiResponseParser.parseNotifications(reply("OK", "").replace("</response>", "<items></items></response>")));
    }

    @Test
    void aNewsReplyWithoutNewsGivesNoItem() throws Exception {
        // OK with empty items gives null rather than an empty news item.
        assertNull(ApiResponseParser.parseNews(reply("OK", "")));
    }

    @Test
    void aRequestBodyHoldingANullValueEqualsItsCopy() {
        // addProperty returns the bag, so the call chains; equality must still hold when a value
        // is null.
        PropertyBag body = new PropertyBag("urn:x", "getMyReminders").addProperty("auth_ticker", null);
        assertEquals(body, body.copy());
    }
}
