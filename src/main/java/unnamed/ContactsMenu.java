/*
 * Shows a contacts menu whose entries open the owner's bookmarks, search or invite screens. A
 * single instance is built on first request. refresh clears it and rebuilds the commands, caption,
 * labels and entries from the current localized strings. menuKeys, iconPaths and the label array
 * share one index order, and a selection is matched by the entry's text, not by its position.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ContactsMenu extends OwnedScreen implements CommandListener2, Refreshable {
    Command2 backCommand;
    /**
     * Default command of the list; commandAction treats ListScreen.SELECT_COMMAND as the same
     * action.
     */
    Command2 selectCommand;
    private Hashtable icons;
    /**
     * Keys in the same order as iconPaths and buildLabels; they also key the icons table.
     */
    private static final String[] menuKeys = { "contacts", "search", "friend" };
    private static final String[] iconPaths;
    private String[] labels;
    private static ContactsMenu instance;
    
    /**
     * Only the first call's owner is kept; later calls return the same instance whatever owner
     * they pass.
     */
    public static ContactsMenu getInstance(final MainController owner) {
        if (ContactsMenu.instance == null) {
            ContactsMenu.instance = new ContactsMenu(owner);
        }
        return ContactsMenu.instance;
    }
    
    private ContactsMenu(final MainController owner) {
        super(null, ChoiceGroup.IMPLICIT, owner);
        this.createCommands();
        this.setListener((CommandListener2) this);
        this.icons = this.loadIcons();
    }
    
    /**
     * Called from both the constructor and refresh. The constructor only creates the commands, so
     * none is attached until refresh runs addCommands.
     */
    private void createCommands() {
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
    }
    
    private void addCommands() {
        this.addCommand(this.backCommand);
        this.setDefaultCommand(this.selectCommand);
    }
    
    private void removeCommands() {
        this.removeCommand(this.backCommand);
        this.removeCommand(this.selectCommand);
    }
    
    /**
     * The selected entry's text is compared with the localized labels, so those labels must differ
     * from each other. Text that matches none of them does nothing.
     */
    public void commandAction(final Command2 c, final SizedComponent d) {
        if (c == this.backCommand) {
            // The back command returns to the screen stored as this menu's return screen.
            this.owner.returnTo(this.returnScreen);
        }
        else if (c == this.selectCommand || c == ListScreen.SELECT_COMMAND) {
            final String itemLabel = this.getString(this.getSelectedIndex());
            if (itemLabel.equals(LocalizedStrings.getText(220))) {
                this.owner.showBookmarks(this);
            }
            else if (itemLabel.equals(LocalizedStrings.getText(150))) {
                this.owner.showSearch(this);
            }
            else if (itemLabel.equals(LocalizedStrings.getText(40))) {
                this.owner.showInviteScreen(this);
            }
        }
    }
    
    /**
     * Commands are removed before new ones are created, since removeCommand needs the old objects
     * to detach them.
     */
    public void refresh() {
        this.clearElements();
        this.removeCommands();
        this.createCommands();
        this.addCommands();
        this.setCaption(LocalizedStrings.getText(219));
        this.labels = this.buildLabels();
        this.addItems();
    }
    
    /**
     * A key whose image fails to load is left out of the table, and its entry is drawn without an
     * icon.
     */
    private Hashtable loadIcons() {
        final Hashtable icons = new Hashtable();
        for (int i = 0; i < ContactsMenu.menuKeys.length; ++i) {
            try {
                icons.put(ContactsMenu.menuKeys[i], Image.createImage(ContactsMenu.iconPaths[i]));
            }
            catch (IOException ex) {}
        }
        return icons;
    }
    
    private String[] buildLabels() {
        final String[] labels = new String[ContactsMenu.menuKeys.length];
        labels[0] = LocalizedStrings.getText(220);
        labels[1] = LocalizedStrings.getText(150);
        // The third entry gets an empty label, so it is never shown.
        labels[2] = "";
        return labels;
    }
    
    // Entries with an empty label are not shown
    private void addItems() {
        for (int i = 0; i < ContactsMenu.menuKeys.length; ++i) {
            Image icon = null;
            if (this.labels[i] != null && this.labels[i] != "") {
                if (this.icons.containsKey(ContactsMenu.menuKeys[i])) {
                    icon = (Image) this.icons.get(ContactsMenu.menuKeys[i]);
                }
                this.append(this.labels[i], icon, Styles.listItemStyle);
            }
        }
    }
    
    static {
        iconPaths = new String[] { "/view-contact.png", "/search-contact.png", "/friend24.png" };
    }
}
