package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Help browser over the tree of MenuFactory: a group lists its children, a group entry opens it,
 * a leaf (LabeledItem) shows its help text; Back goes up to the parent group, then out.
 */
public class HelpBrowser extends OwnedScreen implements CommandListener2, Refreshable {
	private Command2 backCommand;
	private Command2 selectCommand;
	private ItemGroup group;

	private static HelpBrowser instance;

	private HelpBrowser(MainController owner) {
		super("", ChoiceGroup.IMPLICIT, owner);
		createCommands();
		setCommandListener(this);
	}

	public static HelpBrowser getInstance(MainController owner) {
		if (instance == null)
			instance = new HelpBrowser(owner);
		return instance;
	}

	/**
	 * Starts at the given group, usually the root.
	 */
	public void setModel(ItemGroup root) {
		// The list is not rebuilt here; the caller must call refresh.
		this.group = root;
	}

	public void refresh() {
		// The index is read before clearing, so refreshing the same group keeps the row selected.
		int sel = getSelectedIndex();
		clearElements();
		// The root has no name.
		if (group.getName() == null || group.getName().equals(""))
			showTitle(LocalizedStrings.getText(227));
		else
			showTitle(group.getName());

		// Commands are recreated on each refresh so their labels follow the current
		// LocalizedStrings.
		removeCommand(backCommand);
		removeCommand(selectCommand);
		createCommands();
		addCommand(backCommand);
		setDefaultCommand(selectCommand);

		Vector children = group.getChildren();
		for (int i = 0; i < children.size(); i++)
			append(((BaseItem) children.elementAt(i)).getName(), null, Styles.listItemStyle);
		if (sel >= 0 && sel < children.size())
			setSelected(sel, true);
	}

	public void commandAction(Command2 c, SizedComponent d) {
		if (c == backCommand) {
			if (group.getParent() != null) {
				ItemGroup child = group;
				group = group.getParent();
				refresh();
				// After going up, the group just left becomes the selected row.
				setSelected(group.getChildren().indexOf(child), true);
			} else {
				owner.returnTo(returnScreen);
			}
		} else if ((c == selectCommand || c == SELECT_COMMAND) && group.getChildren().size() > 0) {
			BaseItem item = (BaseItem) group.getChildren().elementAt(getSelectedIndex());
			if (item instanceof ItemGroup) {
				group = (ItemGroup) item;
				refresh();
				// An opened group starts at its first child.
				setSelected(0, true);
			} else if (item instanceof LabeledItem) {
				owner.showInfo(item.getName(), ((LabeledItem) item).getLabel(), this);
			}
		}
	}

	private void createCommands() {
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
	}
}
