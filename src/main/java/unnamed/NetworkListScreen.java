/*
 * A single shared screen lists the Network objects by name, in the order of the items Vector, so a
 * list position is also the Vector index that Join uses. setItems and removeNetwork both rebuild
 * the list through refresh. Back returns to returnScreen. Join, or a selection, asks the owner to
 * join the chosen network, or to show an error.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * The networks a search found (Network); Join subscribes to the selected one.
 */
public class NetworkListScreen extends OwnedScreen implements CommandListener2, Refreshable {
	private Command2 backCommand;
	private Command2 joinCommand;
	Vector items = new Vector();

	private static NetworkListScreen instance;

	private NetworkListScreen(MainController owner) {
		super("", ChoiceGroup.IMPLICIT, owner);
		createCommands();
		setCommandListener(this);
	}

	public static NetworkListScreen getInstance(MainController owner) {
		// Only the first call creates the screen; later calls ignore their owner argument.
		if (instance == null)
			instance = new NetworkListScreen(owner);
		return instance;
	}

	public void setItems(Vector items) {
		this.items = items;
		refresh();
	}

	/**
	 * The network just joined leaves the list.
	 */
	public void removeNetwork(Network net) {
		items.removeElement(net);
		refresh();
	}

	public void refresh() {
		// The selection is read before clearElements wipes it, and it is restored only while it
		// still indexes the items.
		int sel = getSelectedIndex();
		clearElements();
		showTitle(LocalizedStrings.getText(193));

		// The old commands are removed before new ones are created, so the screen never holds two
		// Back or Join commands, and the new labels are read from LocalizedStrings again.
		removeCommand(backCommand);
		removeCommand(joinCommand);
		createCommands();
		addCommand(backCommand);
		setDefaultCommand(joinCommand);

		// The single message row is not a network. Join on it finds index 0 not below an items
		// size of 0, so it shows the error.
		if (items.size() == 0) {
			append(LocalizedStrings.getText(237), null, Styles.listItemStyle);
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			Network net = (Network) items.elementAt(i);
			append(net.getName(), null, Styles.listItemStyle);
		}
		if (sel >= 0 && sel < items.size())
			setSelected(sel, true);
	}

	public void commandAction(Command2 c, SizedComponent d) {
		if (c == backCommand) {
			owner.returnTo(returnScreen);
		} else if (c == joinCommand || c == SELECT_COMMAND) {
			int index = getSelectedIndex();
			if (index < 0 || index >= items.size())
				owner.showError(LocalizedStrings.getText(194), this);
			else
				owner.joinNetwork((Network) items.elementAt(index), this);
		}
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		joinCommand = new Command2(LocalizedStrings.getText(192), Command.SCREEN, 0);
	}
}
