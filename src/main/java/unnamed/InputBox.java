package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Text of a reminder; Next goes on to the choice of event type with the reminder being edited
 * (null for a new one).
 */
public class InputBox extends TextBox implements CommandListener, Refreshable {
	private Command nextCommand;
	private Command backCommand;
	private MainController owner;
	private SizedComponent previous;
	private ReminderInfo reminder;
	private static InputBox instance;

	/**
	 * Creates one shared box on first use; the owner passed on later calls is ignored.
	 */
	public static InputBox getInstance(MainController owner) {
		if (instance == null)
			instance = new InputBox(owner);
		return instance;
	}

	private InputBox(MainController owner) {
		// 160 characters, constraint 0 (TextField.ANY)
		super(LocalizedStrings.getText(169), "", 160, 0);
		this.owner = owner;
		createCommands();
		setCommandListener(this);
	}

	public void setPrevious(SizedComponent previous) {
		this.previous = previous;
	}

	public void setReminder(ReminderInfo reminder) {
		this.reminder = reminder;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == nextCommand) {
			// Passes the text as typed, with whatever setReminder last stored; it is not cleared
			// here.
			owner.showReminderTypes(this, getString(), reminder);
		} else if (c == backCommand) {
			owner.returnTo(previous);
		}
	}

	/**
	 * Keeps the text; only the title and commands follow the current language.
	 */
	public void refresh() {
		setTitle(LocalizedStrings.getText(169));
		// Removal comes before createCommands, while the fields still hold the instances on the
		// box.
		removeCommand(nextCommand);
		removeCommand(backCommand);
		createCommands();
		addCommand(nextCommand);
		addCommand(backCommand);
	}

	private void createCommands() {
		nextCommand = new Command(LocalizedStrings.getText(154), Command.SCREEN, 0);
		backCommand = new Command(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	}
}
