/*
 * Builds a single shared form with a phone field and a two-entry language popup. refresh rebuilds
 * labels, commands and choices in the current language and keeps the chosen language. Send passes
 * the number and a language code to the owner.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Tell a friend: a phone number and the language of the invitation, sent by inviteByAddress.
 */
public class InviteScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, sendCommand;
	private TextField phoneField;
	private ChoiceGroup languageChoice;

	private static InviteScreen instance;

	private InviteScreen(MainController controller) {
		super("", controller);
		phoneField = new TextField("", "", 20, 3, Styles.textFieldStyle);
		languageChoice = new ChoiceGroup("", ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
		createCommands();
		setCommandListener(this);
		// showInviteScreen does not refresh, so the form is built here.
		refresh();
		// Runs after refresh, because the popup has no entries before it; an Italian interface
		// preselects the Italian entry at index 1.
		if ("it".equals(LocalizedStrings.language))
			languageChoice.setSelected(1, true);
	}

	public static InviteScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new InviteScreen(controller);
		return instance;
	}

	public SizedComponent getReturnScreen() {
		return returnScreen;
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		sendCommand = new Command2(LocalizedStrings.getText(61), Command.SCREEN, 0);
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(40));

		// Commands are rebuilt so their labels follow the current language; the old ones are
		// removed first so they do not pile up on the screen.
		removeCommand(backCommand);
		removeCommand(sendCommand);
		createCommands();
		addCommand(backCommand);
		addCommand(sendCommand);

		// Read before clear so a language change keeps the selection; on the first refresh the
		// popup is empty, and the check below skips 0 and negative values, so only the Italian
		// choice is restored explicitly.
		int language = languageChoice.getSelectedIndex();
		languageChoice.clear();
		languageChoice.append(LocalizedStrings.getEnglishName(), null, Styles.screenChoiceItemStyle);
		languageChoice.append(LocalizedStrings.getItalianName(), null, Styles.screenChoiceItemStyle);
		if (language > 0)
			languageChoice.setSelected(language, true);

		phoneField.setLabel(LocalizedStrings.getText(64));
		languageChoice.setLabel(LocalizedStrings.getText(116));
		append(phoneField);
		append(languageChoice);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand) {
			owner.returnTo(returnScreen);
		} else if (c == sendCommand) {
			// Mode 1: the address is a phone number.
			String language = languageChoice.getSelectedIndex() == 1 ? "it" : "en";
			// Index 1 maps to "it" and anything else to "en", following the order in which refresh
			// appends the two entries.
			owner.inviteByAddress(this, phoneField.getString(), 1, language);
		}
	}
}
