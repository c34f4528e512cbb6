/*
 * Abstract list screen for walking a tree of slash-separated paths. reload starts a
 * DirectoryLoader for currentPath, which hands the entries back through receiveList; receiveList
 * rebuilds the rows, puts an "[.up.]" row first when below the root, picks icons by trailing slash
 * and sets the path as the title. Choosing a directory row through the list's select command
 * appends it to currentPath and reloads, and "[.up.]" or Back trims the last segment. Back at the
 * root returns to the screen given at construction, and this screen's own select command hands the
 * chosen row to the subclass's open.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public abstract class BrowserScreen extends OwnedScreen
implements ListReceiver,
CommandListener2,
Refreshable
{
    Command2 backCommand = new Command2(LocalizedStrings.getBackLabel(),
    		Command.BACK, 0);

    Command2 selectCommand = new Command2(LocalizedStrings
                .getOkLabel(), Command.SCREEN, 0);

    /**
     * Empty at the root; otherwise the directory labels joined in order, each ending in "/", for
     * example "docs/2020/".
     */
    String currentPath = "";

    /**
     * Holds at most the keys "dir" and "file"; a key whose image failed to load is absent, so get
     * returns null and that row shows no icon.
     */
    Hashtable /*<String, Image>*/ icons;

    public BrowserScreen(MainController owner,
    		SizedComponent listener) {
        super("", ChoiceGroup.IMPLICIT, owner);
        this.returnScreen = listener;
        icons = loadIcons();
        setCommandListener(this);
        setDefaultCommand(null);
    }

    public void refresh() {
        // The old commands are removed before new ones are built, since removeCommand needs the
        // previous references; the new labels are fetched again and use text 61 for a FileBrowser,
        // 53 otherwise.
        this.removeCommand(this.selectCommand);
        this.removeCommand(this.backCommand);
        if (this instanceof FileBrowser) {
            selectCommand = new Command2(LocalizedStrings.getText(61),
                Command.SCREEN, 1);
        } else  {
            selectCommand = new Command2(LocalizedStrings.getText(53),
                Command.SCREEN, 1);
        }
        backCommand = new Command2(LocalizedStrings.getBackLabel(),
        		Command.BACK, 2);

        addCommand(selectCommand);
        addCommand(backCommand);
    }

    private Hashtable/*<String, Image>*/ loadIcons() {
        Hashtable/*<String, Image>*/ icons
        = new Hashtable();
        // Each image loads in its own try, so a failure of one still leaves the other in the
        // table.
        try  {
            icons
                    .put("dir", Image.createImage("/dirIconSmall.png"));
        } catch (Exception e) {
        }
        try {
            icons
                    .put("file", Image.createImage("/xclIconSmall.png"));
        } catch (Exception e) {
        }
        return icons;
    }

    public void receiveList(Vector list) {
    	clearElements();

        // The "[.up.]" row is added only below the root, so the root list holds just the loaded
        // entries, in the order received.
        if (!this.currentPath.equals("")) {
            append("[.up.]", null, Styles.listItemStyle);
        }

        addEntries(list);

        showTitle(currentPath);
    }

    private void addEntries(Vector entries) {

        for (int i = 0; i < entries.size(); i++) {
            String label = (String)entries.elementAt(i);

            Image icon = null;
            String iconKey = "file";

            // A trailing "/" marks a directory; every other label gets the file icon.
            if (label.endsWith("/")) {
                iconKey = "dir";
            }

            append(label,(Image)icons.get(iconKey), Styles.listItemStyle);

        }

    }

    protected void enter(String item) {

        // Non-directory items other than "[.up.]" are ignored here; opening them goes through the
        // select command and open.
        if (item.equals("[.up.]")) {
            goUp(item);
        } else if (item.endsWith("/")) {
            this.currentPath = this.currentPath + item;
            reload();
        }
    }

    protected void goUp(String item) {
    	// Drops the trailing "/" and one more character, then finds the previous slash: for
    	// "docs/2020/" the search runs over "docs/20", finds index 4 and keeps "docs/"; for
    	// "docs/" it finds none and returns to the root. Both callers only reach this with a
    	// non-empty path.
    	int curr = currentPath.substring(0, currentPath.length() - 2).lastIndexOf('/');
        if (curr == -1) {
			this.currentPath = "";
		} else {
			this.currentPath = this.currentPath.substring(0, curr + 1);
		}
        reload();
    }

    protected void reload() {
        // The listing is fetched on a separate thread; the result arrives later through
        // receiveList, which redraws the screen.
        new DirectoryLoader(this, this.currentPath, owner).start();
    }

    public abstract void open(String item);

    public void commandAction(Command2 c, SizedComponent d) {
        String selectedItem = null;

        // The selection is read first and stays null when the list is empty or nothing is
        // selected.
        int index = getSelectedIndex();
        if (index >= 0) {
            selectedItem = getString(index);
        }

        if (c == backCommand) {
            if (!currentPath.equals("")) {
                goUp(selectedItem);
            } else {
                owner.returnTo(returnScreen);
            }
        } else if (c == selectCommand) {
            if (selectedItem != null) {
                open(selectedItem);
            } else {
                owner.showError(LocalizedStrings.getNoContentMessage(), this);
            }
        } else if (c == ListScreen.SELECT_COMMAND) {
            if (selectedItem != null) {
                enter(selectedItem);
            } else {
                owner.showError(LocalizedStrings.getNoContentMessage(), this);
            }
        }

    }

}
