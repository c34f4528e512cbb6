/*
 * Drives the reminder screens against the stub server, which starts alice with one weekly
 * reminder, and checks each change against the reminders the server saved. The ordered tests share
 * one phone: the first adds two reminders, and the second edits the starting one, then disables,
 * enables and deletes. The third fills the list straight from ReminderInfo objects, and the fourth
 * opens the editor through the controller and saves it unchanged. Each save returns to the home
 * menu, so toList reopens the list to see the result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Phone.text;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubserver.State.Reminder;

/** Reminders: the list, Add, Edit, Change status, Delete. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RemindersJobTest {

    @BeforeAll
    static void logIn() throws Exception {
        Phone.start();
        Phone.login("alice", "secret");
        openList();
    }

    static void openList() {
        Phone.choose(text(149));
        Phone.awaitScreen(EventListScreen.class);
    }

    static void toList() {
        Phone.awaitScreen(MainMenuScreen.class);
        openList();
    }

    /**
     * Returns the first of alice's reminders on the server with exactly this message, or null,
     * which the tests use to show that nothing was saved.
     */
    static Reminder saved(String message) {
        for (Reminder r : Phone.server.getState().reminders("alice")) {
            if (r.message.equals(message)) {
                return r;
            }
        }
        return null;
    }

    /** The reminder text box: its text, then Next; on to the event type. */
    static void write(String append, String type) {
        Phone.await("the text box", () -> Phone.displayed() instanceof InputBox);
        Phone.type(append);
        Phone.press("SOFT2");
        Phone.awaitScreen(ReminderListScreen.class);
        Phone.choose(type);
        Phone.awaitScreen(EditorScreen.class);
    }

    /**
     * Finds the field by its localized label and fills it through the phone's text box.
     */
    static void set(int label, String value) {
        Phone.fill((TextField) Phone.item(text(label)), value);
    }

    @Test
    @Order(1)
    void addsAWeeklyAndAMonthlyReminder() {
        // Before anything is added, only the server's starting reminder is listed.
        assertEquals(Arrays.asList("Gym\nWeekly - 08:30"), Phone.texts());
        Phone.command(text(150));
        write("Piano lesson", text(156));
        set(164, "3");
        set(165, "3");
        set(166, "2027");
        set(162, "18");
        set(163, "15");
        Phone.command(text(160));
        toList();
        assertEquals("Piano lesson\nWeekly - 18:15", Phone.texts().get(1));
        Reminder r = saved("Piano lesson");
        // dayOfWeek counts as java.util.Calendar does, with Sunday as 1, and comes from the date
        // typed into the editor; transport stays at 1 when no choice is picked.
        assertEquals("WEEKLYEVENT 4 18:15 1 0", r.type + " " + r.dayOfWeek + " " + r.hour + ":" + r.minute + " " + r.transport + " " + r.repeatEveryX);

        Phone.command(text(150));
        write("Rent", text(157));
        set(164, "1");
        set(162, "25");
        set(163, "0");
        // Picking the second element saves transport 2, as the check below shows.
        Phone.pick((ChoiceGroup) Phone.item(text(168)), 1);
        Phone.command(text(160));
        // An hour of 25 is refused: a message screen shows and nothing reaches the server. Ok
        // returns to the editor with the other values kept, so only the hour is set again.
        Phone.awaitScreen(MessageScreen.class);
        assertEquals(Arrays.asList(text(200)), Phone.texts());
        assertNull(saved("Rent"));
        Phone.command(LocalizedStrings.getOkLabel());
        Phone.awaitScreen(EditorScreen.class);
        set(162, "9");
        Phone.command(text(160));
        toList();
        // Minute 0 is shown as 00 in the row but saved as 0.
        assertEquals("Rent\nMonthly - 09:00", Phone.texts().get(2));
        r = saved("Rent");
        assertEquals("MONTHLYEVENT 1 9:0 2", r.type + " " + r.dayOfMonth + " " + r.hour + ":" + r.minute + " " + r.transport);

        // Counting the log first limits the check to requests made by this command, which must
        // fetch alice's reminders again.
        int asked = Phone.server.getState().requestLog().size();
        Phone.command(text(147));
        Phone.awaitScreen(EventListScreen.class);
        assertTrue(Phone.server.getState().requestLog().subList(asked, Phone.server.getState().requestLog().size()).contains("getMyReminders alice -> OK"));
    }

    @Test
    @Order(2)
    void editsKeepingTheWeekdayThenDisablesEnablesAndDeletes() {
        Phone.choose("Gym\nWeekly - 08:30");
        Phone.await("the text box", () -> Phone.displayed() instanceof InputBox);
        Phone.type(" and swim");
        Phone.press("SOFT2");
        Phone.awaitScreen(ReminderListScreen.class);
        Phone.command(LocalizedStrings.getBackLabel());
        // Back from the type list returns to the text box, where nothing more is typed before the
        // type is chosen again.
        write("", text(156));
        assertEquals("Gym and swim", Phone.texts().get(0));
        Calendar date = Calendar.getInstance();
        // Items 1 to 3 hold the day, month and year of the reminder's date, which must fall on a
        // Monday for the weekly day to be kept.
        date.set(Integer.parseInt(Phone.texts().get(3)), Integer.parseInt(Phone.texts().get(2)) - 1, Integer.parseInt(Phone.texts().get(1)));
        assertEquals(Calendar.MONDAY, date.get(Calendar.DAY_OF_WEEK));
        set(162, "7");
        Phone.command(text(160));
        toList();
        assertEquals("Gym and swim\nWeekly - 07:30", Phone.texts().get(0));
        Reminder r = saved("Gym and swim");
        // The id 601 is unchanged and dayOfWeek 2 equals Calendar.MONDAY, so the weekday survives
        // the edit while the hour moves to 7.
        assertEquals("601 2 7:30", r.id + " " + r.dayOfWeek + " " + r.hour + ":" + r.minute);

        EventListScreen list = (EventListScreen) Phone.screen();
        // The status command runs twice, first disabling and then enabling, and each time the
        // row's image must be the cached one for that state, iw or aw.
        for (boolean disabled : new boolean[] {true, false}) {
            Phone.highlight("Gym and swim\nWeekly - 07:30");
            Phone.command(text(153));
            toList();
            assertEquals(disabled, saved("Gym and swim").disabled);
            assertSame(list.icons.get(disabled ? "iw" : "aw"), ((IconTextItem) list.getElement(0)).image);
        }

        Phone.highlight("Rent\nMonthly - 09:00");
        Phone.command(text(152));
        toList();
        assertNull(saved("Rent"));
        assertEquals(2, Phone.texts().size());
    }

    /**
     * Builds a reminder as the app receives it, with ids 601 and 602, transport 2 and text T, so
     * each row starts with T.
     */
    static ReminderInfo reminder(String type, String cron, String period, String disabled) {
        ReminderInfo d = new ReminderInfo();
        d.setType(type);
        d.setCronPeriod(cron);
        d.setPeriod(period);
        d.setDisabled(disabled);
        d.setDescriptionDocument("T");
        d.setContentDocument("T");
        d.setIdJob(601);
        d.setIdDocument(602);
        d.setIdTransport("2");
        return d;
    }

    @Test
    @Order(3)
    void listShowsPeriodAndTimeWithAnIconByTypeAndState() {
        Phone.command(LocalizedStrings.getBackLabel());
        Phone.awaitScreen(MainMenuScreen.class);
        EventListScreen list = EventListScreen.getInstance(null);
        // Row text comes from the cron string, whose second field is the minutes and third the
        // hour: 0 5 7 gives 07:05, 0/15 counts as 0, and an empty string gives 00:00. Here the
        // icon key is a for enabled or i for disabled, with TRUE and true both disabled, followed
        // by the type's first letter in lower case.
        Object[][] rows = {
            {reminder("WEEKLYEVENT", "0 5 7 ? * MON", "Weekly event", "false"), "T\nWeekly - 07:05", "aw"},
            {reminder("CUSTOMEVENT", "0 0/15 14 1/3 * ?", "Custom Event", "TRUE"), "T\nCustom - 14:00", "ic"},
            {reminder("YEARLYEVENT", "0 59 23 31 12 ?", "Yearly event", "false"), "T\nYearly - 23:59", "ay"},
            {reminder("MONTHLYEVENT", "", "Monthly", "true"), "T\nMonthly - 00:00", "im"}};
        Vector events = new Vector();
        for (Object[] row : rows) {
            events.addElement(row[0]);
        }
        list.setEvents(events);
        list.refresh();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][1], list.getString(i));
            assertSame(list.icons.get(rows[i][2]), ((IconTextItem) list.getElement(i)).image, (String) rows[i][1]);
        }
        // An empty list still shows one row, the placeholder text.
        list.setEvents(new Vector());
        list.refresh();
        assertEquals(text(62), list.getString(0));
    }

    @Test
    @Order(4)
    void settingsOfAnEditedReminderAreSentBack() {
        MainController owner = EventListScreen.getInstance(null).owner;
        // The custom cron holds no year, so the current year is expected; 5/10 gives day 5
        // repeated every 10, and the yearly case saves day 24, month 12 and repeat 0.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String[][] cases = {
            {"CUSTOMEVENT", "0 20 6 5/10 * ?", "CUSTOMEVENT 5/" + year + " 10 6:20 2"},
            {"YEARLYEVENT", "0 0 12 24 12 ?", "YEARLYEVENT 24/12 0 12:0 2"}};
        for (String[] c : cases) {
            owner.showReminderEditor(owner.homeScreen, "Yoga", c[0], reminder(c[0], c[1], "", "false"));
            Phone.awaitScreen(EditorScreen.class);
            Phone.command(text(160));
            Phone.awaitScreen(MainMenuScreen.class);
            Reminder r = saved("Yoga");
            // The id given to the editor, 601, is the one saved, not a new one.
            assertEquals(601, r.id);
            assertEquals(c[2], r.type + " " + r.dayOfMonth + "/" + (c[0].equals("YEARLYEVENT") ? r.month : r.year)
                    + " " + r.repeatEveryX + " " + r.hour + ":" + r.minute + " " + r.transport);
        }
    }
}
