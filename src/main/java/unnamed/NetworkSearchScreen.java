/*
 * A single shared screen holds one text field. refresh rebuilds the form with a fresh title, fresh
 * commands and a fresh field label, while the same field object keeps its text. Search passes that
 * text and this screen to the owner.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Search networks: a search text; the networks found are shown by NetworkListScreen.
 */
public class NetworkSearchScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, searchCommand;
	private TextField keywordField;

	private static NetworkSearchScreen instance;

	private NetworkSearchScreen(MainController controller) {
		super("", controller);
		createCommands();
		// Created once, so the text stays across refreshes.
		keywordField = new TextField("", "", 100, TextField.ANY, Styles.textFieldStyle);
		setCommandListener(this);
	}

	/**
	 * Only the first call creates the screen; later calls ignore their controller argument.
	 */
	public static NetworkSearchScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new NetworkSearchScreen(controller);
		return instance;
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		searchCommand = new Command2(LocalizedStrings.getText(172), Command.SCREEN, 0);
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(191));

		// The old command objects are removed before being replaced, so repeated refreshes do not
		// pile up duplicate Back and Search commands.
		removeCommand(backCommand);
		removeCommand(searchCommand);
		createCommands();
		addCommand(backCommand);
		addCommand(searchCommand);

		keywordField.setLabel(LocalizedStrings.getText(172));
		append(keywordField);
	}

	public void setFilter(String text) {
		keywordField.setString(text);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand)
			owner.returnTo(returnScreen);
		else if (c == searchCommand)
			owner.searchNetworks(keywordField.getString(), this);
	}
}
