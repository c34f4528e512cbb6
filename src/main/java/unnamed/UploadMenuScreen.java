/*
 * A single list screen offers two upload entries, each with an optional icon loaded once when the
 * screen is built. refresh empties and rebuilds the list: it sets the title, recreates and
 * reattaches the commands, builds the labels and appends them, then restores the earlier
 * selection. commandAction chooses an action by comparing the selected text with the same
 * localized strings that buildLabels uses.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class UploadMenuScreen extends OwnedScreen implements CommandListener2, Refreshable {
    Command2 backCommand;
    Command2 selectCommand;
    private Hashtable icons;
    private static final String[] keys = new String[]{"mgr", "sent"};
    private static final String[] iconPaths = new String[]{"/upload_manager.png", "/sent.png"};
    private String[] labels;

    private static UploadMenuScreen instance;

    /**
     * Creates the screen on the first call only; on later calls the controller argument is ignored
     * and the existing instance is returned.
     */
    public static UploadMenuScreen getInstance(MainController controller) {
        if (instance == null) {
            instance = new UploadMenuScreen(controller);
        }
        return instance;
    }

    private UploadMenuScreen(MainController controller) {
        super("", ChoiceGroup.IMPLICIT, controller);

        createCommands();
        setListener(this);
        icons = loadImages();
    }

    public void refresh() {
        // The selection is read before deleteAll clears the list, so it can be restored
        // afterwards.
        int selectedIndex = getSelectedIndex();

        deleteAll();

        // add strings
        showTitle(LocalizedStrings.getText(76));

        // remove the commands of the last refresh
        removeCommands();
        // Commands are created again after the old ones are removed, so Back is the one the
        // listener compares with.
        createCommands();
        attachCommands();

        // add labels
        labels = buildLabels();
        updateLabels(owner.uploadQueue.getFileCount());

        // Restores the selection only if the old index still exists; -1, when nothing was
        // selected, is skipped.
        if (selectedIndex >= 0 && selectedIndex < size()) {
            setSelected(selectedIndex, true);
        }
    }

    public void commandAction(Command2 c, SizedComponent d) {
        if (c == backCommand) {
            owner.returnTo(returnScreen);
        } else if (c == selectCommand || c == SELECT_COMMAND) {
            String label = getString(getSelectedIndex());

            // Uses startsWith because this label has the pending count appended, e.g. text 146
            // followed by "(3)".
            if (label.startsWith(LocalizedStrings.getText(146))) {
                owner.showUploads(this);
            } else if (label.equals(LocalizedStrings.getText(195))) {
                owner.requestOutboxContent(this, "", "0");
            }
        }
    }

    private void createCommands() {
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
    }

    private void removeCommands() {
        removeCommand(backCommand);
        removeCommand(selectCommand);
    }

    private void attachCommands() {
        removeCommand(selectCommand);
        addCommand(backCommand);
    }

    private Hashtable loadImages() {
        Hashtable result = new Hashtable();
        for (int i = 0; i < keys.length; i++) {
            try {
                // If an image fails to load, its key stays absent and updateLabels appends that
                // entry with a null icon.
                result.put(keys[i], Image.createImage(iconPaths[i]));
            } catch (IOException ex) {
            }
        }
        return result;
    }

    private String[] buildLabels() {
        String[] result = new String[keys.length];
        result[0] = LocalizedStrings.getText(146);
        result[1] = LocalizedStrings.getText(195);
        return result;
    }

    // the first entry also shows the number of pending uploads
    private void updateLabels(int pendingUploads) {
        Image icon = null;
        for (int i = 0; i < keys.length; i++) {
            icon = null;
            if (icons.containsKey(keys[i])) {
                icon = (Image) icons.get(keys[i]);
            }
    
            // Only the entry equal to text 146 gets the count: with 2 pending uploads it shows as
            // that text plus "(2)".
            if (!labels[i].equals(LocalizedStrings.getText(146))) {
                append(labels[i], icon, Styles.listItemStyle);
            } else {
                append(labels[i] + "(" + pendingUploads + ")", icon, Styles.listItemStyle);
            }
        }
    }
}
