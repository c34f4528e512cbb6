package unnamed;

import javax.microedition.lcdui.Command;

/**
 * The connection type setting. Reached only from the "Connection" entry of SettingsMenu, which
 * that menu never adds; the only stored value is "auto".
 */
public class ConnectionScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand;

	private static ConnectionScreen instance;

	private ConnectionScreen(MainController controller) {
		super("", controller);
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		setCommandListener(this);
	}

	public static ConnectionScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new ConnectionScreen(controller);
		return instance;
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(178));
		removeCommand(backCommand);
		// The back command is rebuilt on every refresh so its label follows the current language;
		// the old one is removed first so two are never attached.
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		addCommand(backCommand);
		// Shows the stored connection value read-only; this screen offers only the back command,
		// no way to change it.
		addItem(new WrappedTextItem(LocalizedStrings.getText(189), owner.preferences.getConnection()), Styles.textFieldStyle);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand)
			owner.returnTo(returnScreen);
	}
}
