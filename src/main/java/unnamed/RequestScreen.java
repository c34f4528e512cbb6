/*
 * A single shared screen shows one OutboxInfo. setItem stores it, and refresh rebuilds the form as
 * labelled text rows for date, recipient, channel and description, plus the content type when the
 * item has attachments. refresh reads item without a null check, so setItem must run first. Back
 * returns to returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Details of one sent message (an OutboxInfo of the outbox, fields as parseInfos stores them).
 */
public class RequestScreen extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand;
	private OutboxInfo item;

	private static RequestScreen instance;

	private RequestScreen(MainController controller) {
		super("", controller);
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		setCommandListener(this);
	}

	public static RequestScreen getInstance(MainController controller) {
		if (instance == null)
			instance = new RequestScreen(controller);
		return instance;
	}

	public void setItem(OutboxInfo item) {
		this.item = item;
		refresh();
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(78));

		removeCommand(backCommand);
		// The old Back command is removed before the new one is added, so the screen keeps only
		// one.
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		addCommand(backCommand);

		// As in OutboxScreen: the sender name, or else the group name, is shown as recipient.
		String recipient = item.getGroupName();
		// An empty sender name leaves the group name as the recipient.
		if (!item.getSenderName().equals(""))
			recipient = item.getSenderName();
		addItem(new WrappedTextItem(LocalizedStrings.getText(79), item.getDate()), Styles.textFieldStyle);
		addItem(new WrappedTextItem(LocalizedStrings.getText(85), recipient), Styles.textFieldStyle);
		addItem(new WrappedTextItem(LocalizedStrings.getText(84), item.getChannel()), Styles.textFieldStyle);
		addItem(new WrappedTextItem(LocalizedStrings.getText(68), item.getDescription()), Styles.textFieldStyle);
		// The flag is lowercased first, so "TRUE" and "True" both count as true. Any other text
		// adds no attachment row.
		if (item.getHasAttachments().toLowerCase().equals("true"))
			addItem(new WrappedTextItem(LocalizedStrings.getText(51), item.getContentType()), Styles.textFieldStyle);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		if (c == backCommand)
			owner.returnTo(returnScreen);
	}
}
