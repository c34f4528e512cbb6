package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Recipients of a draft: groups (Nidos/Networks) and one contact, or, for an SMS, a new number
 * with a nickname. Proceed fills the draft and opens the next step for its message type.
 */
public class FeedSelector extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, proceedCommand, newNumberCommand;
	private ChoiceGroup groupChoice;
	private ChoiceGroup contactChoice;
	private TextField nickField;
	private TextField phoneField;
	private AlertMessage draft;
	private Vector contacts = new Vector();
	private Vector nidos = new Vector();
	// true while the new number fields are shown instead of the lists
	private boolean newNumber;

	private static FeedSelector instance;

	private FeedSelector(MainController controller) {
		super("", controller);
		groupChoice = new ChoiceGroup(LocalizedStrings.getText(67), ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
		// Only one contact can be the single recipient; entry 0 is "None".
		contactChoice = new ChoiceGroup(LocalizedStrings.getText(219), ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
		// The text fields accept at most 50 characters for the nickname and 20 for the number.
		nickField = new TextField(LocalizedStrings.getText(208), "", 50, TextField.ANY, Styles.textFieldStyle);
		phoneField = new TextField(LocalizedStrings.getText(209), "", 20, 3, Styles.textFieldStyle);
		createCommands();
		setCommandListener(this);
	}

	public static FeedSelector getInstance(MainController controller) {
		if (instance == null)
			instance = new FeedSelector(controller);
		return instance;
	}

	public void setDraft(AlertMessage draft) {
		this.draft = draft;
		// Every new draft opens on the group and contact lists, not on the number fields.
		this.newNumber = false;
		// a new draft starts with nothing chosen
		groupChoice.clear();
		contactChoice.clear();
		nickField.setString("");
		phoneField.setString("");
	}

	/**
	 * Rebuilds the lists from the contacts (Contact) and groups (MediaInfo); the selection is
	 * kept when the lists keep their sizes (a refresh of the same draft).
	 */
	public void setItems(Vector contacts, Vector nidos) {
		// The current selection is saved before the lists are cleared, because clearing loses it.
		boolean[] selectedGroups = new boolean[groupChoice.size()];
		groupChoice.fillSelection(selectedGroups);
		int selectedContact = contactChoice.getSelectedIndex();
		// The sizes are compared before the fields are replaced. The contact list holds one extra
		// entry for "None".
		boolean same = nidos.size() == groupChoice.size() && contacts.size() + 1 == contactChoice.size();
		this.contacts = contacts;
		this.nidos = nidos;

		groupChoice.clear();
		for (int i = 0; i < nidos.size(); i++)
			groupChoice.append(((MediaInfo) nidos.elementAt(i)).getTitle(), null, Styles.screenChoiceItemStyle);
		contactChoice.clear();
		contactChoice.append(LocalizedStrings.getText(71), null, Styles.screenChoiceItemStyle);
		for (int i = 0; i < contacts.size(); i++)
			contactChoice.append(((Contact) contacts.elementAt(i)).getLogin(), null, Styles.screenChoiceItemStyle);

		if (same) {
			for (int i = 0; i < selectedGroups.length; i++)
				groupChoice.setSelected(i, selectedGroups[i]);
			// Index 0 is "None", so only a real contact needs to be selected again.
			if (selectedContact > 0)
				contactChoice.setSelected(selectedContact, true);
		}
		refresh();
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		proceedCommand = new Command2(LocalizedStrings.getText(75), Command.SCREEN, 0);
		newNumberCommand = new Command2(LocalizedStrings.getText(207), Command.SCREEN, 1);
	}

	private void removeCommands() {
		removeCommand(backCommand);
		removeCommand(proceedCommand);
		removeCommand(newNumberCommand);
	}

	public void refresh() {
		deleteAll();
		// Commands are rebuilt on every refresh. newNumberCommand stays removed unless the list
		// view adds it back for an SMS.
		removeCommands();
		createCommands();
		addCommand(backCommand);
		addCommand(proceedCommand);

		if (newNumber) {
			showTitle(LocalizedStrings.getText(207));
			nickField.setLabel(LocalizedStrings.getText(208));
			phoneField.setLabel(LocalizedStrings.getText(209));
			append(nickField);
			append(phoneField);
		} else {
			showTitle(LocalizedStrings.getText(58));
			// Only an SMS can go to a number outside the contacts.
			if (draft != null && draft.messageType == 100)
				addCommand(newNumberCommand);
			groupChoice.setLabel(LocalizedStrings.getText(67));
			contactChoice.setLabel(LocalizedStrings.getText(219));
			append(groupChoice);
			append(contactChoice);
		}
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand) {
			// Back from the number fields returns to the lists instead of leaving the screen.
			if (newNumber) {
				newNumber = false;
				refresh();
			} else {
				owner.returnTo(returnScreen);
			}
		} else if (c == newNumberCommand) {
			newNumber = true;
			refresh();
		} else if (c == proceedCommand) {
			if (newNumber) {
				// A new number sends no group or recipient ids, only the nickname and phone.
				draft.selFeedId = null;
				draft.recipientId = null;
				draft.nick = nickField.getString();
				draft.phone = phoneField.getString();
			} else {
				// Group ids joined by commas; a contact goes as the single recipient, with its
				// contacts group when no group is chosen. "0" means no single recipient.
				StringBuffer ids = new StringBuffer();
				for (int i = 0; i < nidos.size(); i++) {
					if (groupChoice.isSelected(i)) {
						if (ids.length() > 0)
							ids.append(',');
						ids.append(((MediaInfo) nidos.elementAt(i)).getUrl());
					}
				}
				String recipient = "0";
				int selectedContact = contactChoice.getSelectedIndex();
				if (selectedContact > 0) {
					// Minus one skips the "None" entry at index 0.
					Contact record = (Contact) contacts.elementAt(selectedContact - 1);
					recipient = String.valueOf(record.getRecordId());
					if (ids.length() == 0)
						ids.append(record.getGroupId());
				}
				// The draft is left unchanged when no group results.
				if (ids.length() == 0) {
					owner.showError(LocalizedStrings.getText(43), this);
					return;
				}
				draft.selFeedId = ids.toString();
				draft.recipientId = recipient;
				// Nickname and phone from an earlier new-number attempt are cleared.
				draft.nick = null;
				draft.phone = null;
			}
			showNextStep();
		}
	}

	/**
	 * The step after the recipients, by draft type, as AttachmentMenu does for replies.
	 */
	private void showNextStep() {
		int type = draft.messageType;
		// A type with no branch here, such as 170, leaves the screen where it is.
		if (type == 100 || type == 110 || type == 160)
			owner.showTextEntry(this, draft);
		else if (type == 120)
			owner.chooseImage(this, draft);
		else if (type == 130)
			owner.chooseVideo(this, draft);
		else if (type == 140)
			owner.recordAudio(this, draft);
		else if (type == 150)
			owner.pickFile(this, draft);
	}
}
