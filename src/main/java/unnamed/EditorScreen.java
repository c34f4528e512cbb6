package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Reminder settings: date, time, repeat and channel of a reminder whose text and event type
 * (WEEKLYEVENT, MONTHLYEVENT, YEARLYEVENT, CUSTOMEVENT) were chosen before. Save sends it with
 * addOrUpdateReminder; a given reminder is updated, none adds a new one.
 */
public class EditorScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, saveCommand;
	private TextField dayField, monthField, yearField, hourField, minuteField, repeatField;
	private ChoiceGroup channelChoice;
	private Displayable returnDisplayable;
	/**
	 * Empty rather than null so refresh can compare the event type and show the text before the
	 * setters run.
	 */
	private String reminderText = "";
	private String eventType = "";
	private ReminderInfo reminder;

	private static EditorScreen instance;

	private EditorScreen(MainController controller) {
		super("", controller);
		dayField = new TextField("", "", 2, TextField.NUMERIC, Styles.textFieldStyle);
		monthField = new TextField("", "", 2, TextField.NUMERIC, Styles.textFieldStyle);
		yearField = new TextField("", "", 4, TextField.NUMERIC, Styles.textFieldStyle);
		hourField = new TextField("", "", 2, TextField.NUMERIC, Styles.textFieldStyle);
		minuteField = new TextField("", "", 2, TextField.NUMERIC, Styles.textFieldStyle);
		repeatField = new TextField("", "", 3, TextField.NUMERIC, Styles.textFieldStyle);
		channelChoice = new ChoiceGroup("", ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
		createCommands();
		setCommandListener(this);
	}

	public static EditorScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new EditorScreen(controller);
		return instance;
	}

	/**
	 * Set the Displayable to return to if not the return screen.
	 */
	public void setReturnDisplayable(Displayable d) {
		this.returnDisplayable = d;
	}

	/**
	 * The reminder text.
	 */
	public void setReminderText(String text) {
		this.reminderText = text;
	}

	/**
	 * The event type.
	 */
	public void setEventType(String text) {
		this.eventType = text;
	}

	/**
	 * The reminder to update, or null for a new one. Fills the fields from its cron_period
	 * ("sec min hour day month ? year", day "D/X" for a repeat every X days) or, where that has no
	 * number, from now.
	 */
	public void setReminder(ReminderInfo reminder) {
		this.reminder = reminder;
		// With no reminder the array is empty and every field is taken from now.
		String[] cron = reminder == null ? new String[0] : Utils.splitBy(reminder.getTimeString(), " ");
		// The weekday loop moves this forward at most 7 days; a weekday field naming no day leaves
		// it 7 days ahead.
		Calendar now = Calendar.getInstance();
		// A weekly reminder keeps its weekday (cron field 5): the date offered is the next one on it.
		for (int i = 0; cron.length > 5 && i < 7 && !onWeekday(cron[5], now); i++)
			now.setTime(new Date(now.getTime().getTime() + 86400000L));
		// Cron index 1 is minutes, 2 hours, 3 day, 4 month and 6 year; the month is shown 1-based,
		// Calendar's is 0-based.
		minuteField.setString(cronField(cron, 1, now.get(Calendar.MINUTE)));
		hourField.setString(cronField(cron, 2, now.get(Calendar.HOUR_OF_DAY)));
		dayField.setString(cronField(cron, 3, now.get(Calendar.DAY_OF_MONTH)));
		monthField.setString(cronField(cron, 4, now.get(Calendar.MONTH) + 1));
		yearField.setString(cronField(cron, 6, now.get(Calendar.YEAR)));
		// A day field "1/3" puts 3 in repeat and 1 in day; without a slash repeat is 0.
		if (cron.length > 3 && cron[3].indexOf('/') != -1)
			repeatField.setString(cron[3].substring(cron[3].indexOf('/') + 1));
		else
			repeatField.setString("0");
		channelChoice.clear();
		channelChoice.append(LocalizedStrings.getText(73), null, Styles.screenChoiceItemStyle);
		channelChoice.append(LocalizedStrings.getText(72), null, Styles.screenChoiceItemStyle);
		// Transport "2" selects the second entry; otherwise the first stays selected.
		if (reminder != null && reminder.getTransport().equals("2"))
			channelChoice.setSelected(1, true);
	}

	private static final String[] WEEKDAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

	private static boolean onWeekday(String days, Calendar date) {
		int day = date.get(Calendar.DAY_OF_WEEK);
		// Day 1 is Sunday as in Calendar, so it indexes WEEKDAYS[0]; "?" and "*" match any day.
		return days.equals("?") || days.equals("*") || days.indexOf(WEEKDAYS[day - 1]) != -1
				|| days.indexOf(String.valueOf(day)) != -1;
	}

	/**
	 * Only the part before "/" is parsed, so "5/2" gives "5" and "07" gives "7"; "*", "?" or a
	 * missing field gives the fallback.
	 */
	private static String cronField(String[] cron, int index, int otherwise) {
		if (index < cron.length) {
			String s = cron[index];
			if (s.indexOf('/') != -1)
				s = s.substring(0, s.indexOf('/'));
			try {
				return String.valueOf(Integer.parseInt(s));
			} catch (NumberFormatException e) {
			}
		}
		return String.valueOf(otherwise);
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		saveCommand = new Command2(LocalizedStrings.getText(160), Command.SCREEN, 0);
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(161));

		removeCommand(backCommand);
		removeCommand(saveCommand);
		createCommands();
		addCommand(backCommand);
		addCommand(saveCommand);

		addItem(new WrappedTextItem(LocalizedStrings.getText(169), reminderText), Styles.textFieldStyle);

		dayField.setLabel(LocalizedStrings.getText(164));
		monthField.setLabel(LocalizedStrings.getText(165));
		yearField.setLabel(LocalizedStrings.getText(166));
		hourField.setLabel(LocalizedStrings.getText(162));
		minuteField.setLabel(LocalizedStrings.getText(163));
		repeatField.setLabel(LocalizedStrings.getText(167));
		channelChoice.setLabel(LocalizedStrings.getText(168));

		// A weekly reminder starts on a date and repeats on its weekday; a monthly one needs the
		// day, a yearly one day and month, a custom one the full date and the days between.
		append(dayField);
		if (!eventType.equals("MONTHLYEVENT"))
			append(monthField);
		if (eventType.equals("WEEKLYEVENT") || eventType.equals("CUSTOMEVENT"))
			append(yearField);
		append(hourField);
		append(minuteField);
		if (eventType.equals("CUSTOMEVENT"))
			append(repeatField);
		append(channelChoice);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand) {
			// returnDisplayable takes precedence once set and is never cleared here, so it also
			// applies to later visits.
			if (returnDisplayable != null)
				owner.showScreen(returnDisplayable);
			else
				owner.returnTo(returnScreen);
		} else if (c == saveCommand) {
			// Day, month and year are read even when the event type hides them; they keep the
			// values setReminder filled in.
			String day = dayField.getString();
			String month = monthField.getString();
			String year = yearField.getString();
			// Weekday of the date, 1 = Sunday as in java.util.Calendar.
			String dayOfWeek = "";
			// An empty or non-numeric field leaves dayOfWeek empty and the request still goes out.
			try {
				Calendar date = Calendar.getInstance();
				date.set(Calendar.YEAR, Integer.parseInt(year));
				date.set(Calendar.MONTH, Integer.parseInt(month) - 1);
				date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				// Reading the time back makes Calendar recompute its fields, so DAY_OF_WEEK
				// matches the date just set.
				date.setTime(date.getTime());
				dayOfWeek = String.valueOf(date.get(Calendar.DAY_OF_WEEK));
			} catch (NumberFormatException e) {
			}
			// Only a custom event sends a repeat; every other type sends 0.
			String repeat = eventType.equals("CUSTOMEVENT") ? repeatField.getString() : "0";
			// Both ids are 0 when no reminder was given, which is the add case.
			String idDocument = reminder == null ? "0" : String.valueOf(reminder.getEventId());
			String idAlert = reminder == null ? "0" : String.valueOf(reminder.getReminderId());
			// Transport 1 mail, 2 SMS.
			String idTransport = channelChoice.getSelectedIndex() == 1 ? "2" : "1";

			// The wait screen goes up before the request; the request is given owner and this
			// screen.
			owner.showWaitScreen(LocalizedStrings.getLoadingMessage());
			ServiceRequests.addOrUpdateReminder(17, owner.dataModel.getAuthTicker(),
					owner.dataModel.getNotificationsRubric().getId(), idDocument, idAlert, idTransport,
					reminderText, eventType, year, month, day, dayOfWeek, hourField.getString(),
					minuteField.getString(), "0", repeat, "0", owner, null, this);
		}
	}
}
