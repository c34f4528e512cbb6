/*
 * Lists contacts by user name and lets the user pick some to add. getInstance keeps two shared
 * screens: one for implicit mode and one for every other mode. setItems stores the contacts and
 * refresh rebuilds the entries and commands from them. The select command gathers the chosen
 * contacts' profile ids into a comma-terminated string and passes it to owner.addContacts, or
 * shows an error when nothing is chosen. Items must be set before refresh or commandAction runs,
 * because both read items.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public class ContactListScreen extends OwnedScreen implements CommandListener2, Refreshable {
    private Command2 backCommand;
    private Command2 selectCommand;
    Vector items;
    private static ContactListScreen implicitInstance = null;
    private static ContactListScreen multipleInstance = null;

    /**
     * An implicit list gets its own instance; every other mode shares the multiple-choice one.
     */
    private ContactListScreen(int mode, MainController owner) {
	super("", mode, owner);
	createCommands();
	setCommandListener(this);
    }

    public static ContactListScreen getInstance(int mode, MainController owner) {
	// Any non-implicit mode gets the instance built as MULTIPLE. Only the owner from the first
	// call per instance is kept.
	if (mode == ChoiceGroup.IMPLICIT) {
	    if (implicitInstance == null) {
		implicitInstance = new ContactListScreen(ChoiceGroup.IMPLICIT, owner);
	    }
	    return implicitInstance;
	} else {
	    if (multipleInstance == null) {
		multipleInstance = new ContactListScreen(ChoiceGroup.MULTIPLE, owner);
	    }
	    return multipleInstance;
	}
    }

    public void setItems(Vector items) {
	this.items = items;
	refresh();
    }

    public void refresh() {
	clearElements();
	showTitle(LocalizedStrings.getText(175));
	// Old commands are removed through the current field references before createCommands replaces
	// those fields. Otherwise the old commands would stay on the screen.
	removeCommands();
	createCommands();
	addCommands();
	int numEntries = items.size();
	// An empty list shows one placeholder entry. The size check in commandAction keeps select from
	// acting on it.
	if (numEntries == 0) {
	    append(LocalizedStrings.getText(62), null, Styles.listItemStyle);
	    return;
	}
	// Entries are appended in vector order, so list index i matches items element i, which
	// getSelectedIds relies on.
	for (int i = 0; i < numEntries; i++) {
	    ContactInfo curr = (ContactInfo)items.elementAt(i);
	    append(curr.getUserName(), null, Styles.listItemStyle);
	}
    }

    public void commandAction(Command2 c, SizedComponent d) {
	if (c == backCommand) {
	    owner.returnTo(returnScreen);
	} else if (c == selectCommand) {
	    if (items.size() > 0) {
		// An empty id string means no contact is selected.
		if (getSelectedIds().equals("")) {
		    owner.showError(LocalizedStrings.getText(176), this);
		} else {
		    owner.addContacts(getSelectedIds(), this);
		}
	    }
	}
    }

    private void createCommands() {
	backCommand = new Command2(LocalizedStrings.getBackLabel(),
		Command.BACK, 0);
	selectCommand = new Command2(LocalizedStrings.getText(150),
		Command.SCREEN, 0);
    }

    private void addCommands() {
	addCommand(backCommand);
	addCommand(selectCommand);
    }

    private void removeCommands() {
	removeCommand(backCommand);
	removeCommand(selectCommand);
    }

    /**
     * Returns the profile ids of the selected contacts, each followed by a comma, e.g. "12,40,"; the
     * selection array matches the item order.
     */
    private String getSelectedIds() {
	StringBuffer ids = new StringBuffer();
	int numContacts = items.size();
	// One flag per contact, indexed like items.
	boolean[] selectedContacts = new boolean[numContacts];
	fillSelection(selectedContacts);
	for (int i = 0; i < numContacts; i++) {
	    if (selectedContacts[i]) {
		ContactInfo contact = (ContactInfo)items.elementAt(i);
		ids.append(contact.getProfileId() + ",");
	    }
	}
	return ids.toString();
    }
}
