/*
 * Singleton list screen of settings entries, each with an optional icon. refresh rebuilds the
 * labels in the current language, recreates the back command and keeps the selection when it is
 * still in range. The account entry appears only while status is 200, and setStatus refreshes so
 * the list follows the status at once. On select, the selected text is compared with the localized
 * labels, and the matching sub-screen is opened with this menu as its listener or return screen.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class SettingsMenu extends OwnedScreen implements CommandListener2, Refreshable {
    Command2 backCommand;
    int status;
    private Hashtable icons;

    /**
     * itemKeys and iconPaths are parallel: the icon at index i belongs to the key at index i.
     */
    private static final String[] itemKeys = {
            "connection", "account", "application", "help", "about"
    };

    private static final String[] iconPaths = {
            "/settings.png", "/account.png", "/application.png", "/help.png", "/about.png"
    };

    private String[] labels;
    private static SettingsMenu instance;

    private SettingsMenu(MainController owner) {
        super("", ChoiceGroup.IMPLICIT, owner);
        createBackCommand();
        setListener((CommandListener2) this);
        // Icons are loaded once; an image that fails to load is skipped, and that entry is shown
        // without an icon.
        icons = loadIcons();
    }

    public static SettingsMenu getInstance(MainController owner) {
        if (instance == null)
            instance = new SettingsMenu(owner);

        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
        refresh();
    }

    public void refresh() {
        // The index is saved before clearing and restored only if it still fits; for example,
        // selection 3 is dropped when hiding the account entry leaves 3 entries.
        int selected = getSelectedIndex();

        clearElements();

        setTitle(LocalizedStrings.getSettingsLabel());

        // Recreating the back command gives it the label of the current language.
        removeBackCommand();
        createBackCommand();
        addBackCommand();

        labels = buildLabels();
        addIcons();

        if (selected >= 0 && selected < size())
            setSelected(selected, true);
    }

    public int getStatus() {
        return status;
    }

    private String[] buildLabels() {
        String labels[] = new String[itemKeys.length];

        labels[0] = LocalizedStrings.getText(178);

        // the account entry is only offered for status 200
        if (status == 200)
            labels[1] = LocalizedStrings.getText(177);
        else
            labels[1] = null;

        labels[2] = LocalizedStrings.getText(179);
        labels[3] = LocalizedStrings.getText(227);
        labels[4] = LocalizedStrings.getAboutLabel();

        return labels;
    }

    private Hashtable loadIcons() {
        Hashtable icons = new Hashtable();

        for (int i = 0; i < itemKeys.length; i++)
            try {
                icons.put(itemKeys[i], Image.createImage(iconPaths[i]));
            }
            catch (IOException ex) {}

        return icons;
    }

    private void addIcons() {
        Image icon = null;

        // The loop starts at index 1, so it appends entries only for keys 1 to 4, and skips any
        // whose label is null.
        for (int k = 1; k < labels.length; k++) {
            icon = null;

            if (icons.containsKey(itemKeys[k]))
                icon = (Image)icons.get(itemKeys[k]);

            // entries without a label are not shown
            if (labels[k] != null)
                append(labels[k], icon, Styles.listItemStyle);
        }
    }

    public void commandAction(Command2 c, SizedComponent s) {
        if (c == backCommand)
            owner.returnTo(returnScreen);
        else if (c == SELECT_COMMAND) {
            // Dispatch goes by the displayed text, so the localized labels must all differ for the
            // right screen to open.
            String content = getString(getSelectedIndex());
            if (content.equals(LocalizedStrings.getText(177))) {
                StatusScreen statusScr = StatusScreen.getInstance(owner);
                statusScr.setListener(this);
                statusScr.showResult(owner.loginScreen.getLogin(), owner.dataModel.getSmsAccount());
                owner.navigator.setScreen(statusScr);
            }
            else if (content.equals(LocalizedStrings.getAboutLabel())) {
                AboutScreen aboutScr = AboutScreen.getInstance(owner);
                aboutScr.setListener(this);
                aboutScr.refresh();
                owner.navigator.setScreen(aboutScr);
            }
            else if (content.equals(LocalizedStrings.getText(179))) {
                SettingsForm settingsForm = SettingsForm.getInstance(owner);
                // The settings form is given this menu through showOn, not through setListener.
                settingsForm.showOn(this);
                owner.navigator.setScreen(settingsForm);
            }
            else if (content.equals(LocalizedStrings.getText(178))) {
                ConnectionScreen connectionScreen = ConnectionScreen.getInstance(owner);
                connectionScreen.setListener(this);
                connectionScreen.refresh();
                owner.navigator.setScreen(connectionScreen);
            }
            else if (content.equals(LocalizedStrings.getText(227)))
                owner.showHelp(this);
        }
    }

    private void createBackCommand() {
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
    }

    private void addBackCommand() {
        addCommand(backCommand);
    }

    private void removeBackCommand() {
        removeCommand(backCommand);
    }
}
