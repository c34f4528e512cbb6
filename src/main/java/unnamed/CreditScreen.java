package unnamed;

/**
 * The SMS credit (left/total). Refreshed by PushThread when a credit push arrives while it is shown;
 * nothing opens it today (StatusScreen shows the same credit).
 */
public class CreditScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand;

	private static CreditScreen instance;

	private CreditScreen(MainController controller) {
		super("", controller);
		// 2 is the MIDP value of Command.BACK.
		backCommand = new Command2(LocalizedStrings.getBackLabel(), 2, 0);
		setCommandListener(this);
	}

	public static CreditScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new CreditScreen(controller);
		return instance;
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(182));
		removeCommand(backCommand);
		backCommand = new Command2(LocalizedStrings.getBackLabel(), 2, 0);
		addCommand(backCommand);
		ViewConfig credit = owner.dataModel.getSmsAccount();
		// Shown as getBottom() then getRight(); 5 and 20 give "5/20".
		addItem(new WrappedTextItem(LocalizedStrings.getText(182), credit.getBottom() + "/" + credit.getRight()), Styles.textFieldStyle);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand)
			owner.returnTo(returnScreen);
	}
}
