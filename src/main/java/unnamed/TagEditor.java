/*
 * Edits a draft alert's rubric name in one text field. setTarget loads the field from the draft,
 * refresh rebuilds the title, commands and field from localized texts, and Save writes the field
 * back before returning.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Advanced options of a draft: its message type (the rubric name sendNewsShare sends). Opened by
 * MainController.showTagEditor, which nothing calls today.
 */
public class TagEditor extends BaseScreen implements CommandListener2, Refreshable {
	private Command2 backCommand, saveCommand;
	private TextField typeField;
	private AlertMessage target;

	private static TagEditor instance;

	private TagEditor(MainController controller) {
		super("", controller);
		typeField = new TextField("", "", 100, TextField.ANY, Styles.textFieldStyle);
		setCommandListener(this);
	}

	/**
	 * Lazy singleton: once the instance exists, the controller passed on later calls is ignored.
	 */
	public static TagEditor getInstance(MainController controller) {
		if (instance == null)
			instance = new TagEditor(controller);
		return instance;
	}

	public void setTarget(AlertMessage target) {
		this.target = target;
		typeField.setString(target.rubricName);
	}

	public void refresh() {
		deleteAll();
		showTitle(LocalizedStrings.getText(102));
		// The old commands are removed before new ones are made, so repeated refreshes leave one
		// Back and one Save.
		removeCommand(backCommand);
		removeCommand(saveCommand);
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		saveCommand = new Command2(LocalizedStrings.getText(160), Command.SCREEN, 0);
		addCommand(backCommand);
		addCommand(saveCommand);
		typeField.setLabel(LocalizedStrings.getText(135));
		append(typeField);
	}

	public void commandAction(Command2 c, SizedComponent s) {
		// Any other command returns without touching the draft. Save needs setTarget to have been
		// called first.
		if (c == saveCommand)
			target.rubricName = typeField.getString();
		owner.returnTo(returnScreen);
	}
}
