/*
 * Collects language, country and time zone choices for account creation. setParams stores the
 * credentials and setItems stores three Vectors of Entry key/value pairs; refresh fills one list
 * and two popups with the entries' values in order and preselects the first of each. On OK,
 * commandAction maps the selections back to keys and passes everything to requestAccountCreate.
 * setItems must run before refresh, which reads the vectors without null checks, and setParams
 * before OK.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public class SelectionScreen extends BaseScreen implements CommandListener2, Refreshable {
    private Command2 okCommand;
    private Command2 cancelCommand;
    /**
     * Held only to be forwarded unchanged to requestAccountCreate.
     */
    String username;
    String password;
    String email;
    String phone;
    /**
     * Vectors of Entry objects, never null once setItems has run.
     */
    Vector languages;
    Vector countries;
    Vector timezones;
    /**
     * Language is read by selected index, whereas country and time zone are read by display value
     * and looked up again in findKey.
     */
    ChoiceGroup languageList;
    PopupChoice countryBox;
    PopupChoice timezoneBox;
    private static SelectionScreen instance;

    private SelectionScreen(MainController owner) {
        super("", owner);
        this.setCommandListener(this);
        this.initCommands();
        this.languageList = new ChoiceGroup(null, ChoiceGroup.POPUP);
        this.countryBox = new PopupChoice(null, "Select..", 3);
        this.timezoneBox = new PopupChoice(null, "Select..", 3);
    }

    /**
     * The owner argument is used only by the first call, which creates the shared instance.
     */
    public static SelectionScreen getInstance(MainController owner) {
        if(instance == null) {
            instance = new SelectionScreen(owner);
        }

        return instance;
    }

    public void commandAction(Command2 command, SizedComponent screen) {
        if(command == this.okCommand) {
            // The index is below 0 when nothing is selected, for example when the language vector
            // was empty.
            int languageIndex = this.languageList.getSelectedIndex();
            String language = "";
            // With no language selected, an error is shown and nothing is sent.
            if(languageIndex < 0) {
                this.owner.showError(LocalizedStrings.getText(260), this);
                return;
            }

            // The list index maps straight into the language entries because the list is filled in
            // the same order.
            language = ((Entry)this.languages.elementAt(languageIndex)).getKey();

            this.countryBox.applySelection();
            // The popups hold display values, each mapped back to its key, or "" when nothing
            // matches.
            String country = this.findKey(true, this.countryBox.getSelectedValue());
            this.timezoneBox.applySelection();
            String timezone = this.findKey(false, this.timezoneBox.getSelectedValue());

            // Writes the resolved country and time zone keys to standard output before the
            // request.
            System.out.println(country + ", " + timezone);
            this.owner.requestAccountCreate(this, this.username, this.password, this.email, this.phone, language, country, timezone);
        } else if(command == this.cancelCommand) {
            this.owner.returnTo(this.returnScreen);
        }

    }

    /**
     * Returns the key of the first entry with the given value, so duplicate values always resolve
     * to the first key. A null value throws NullPointerException.
     */
    private String findKey(boolean inCountries, String value) {
        // The flag picks which vector is searched: true for countries, false for time zones.
        Vector options = this.countries;
        if(!inCountries) {
            options = this.timezones;
        }

        int count = options.size();

        for(int i = 0; i < count; ++i) {
            Entry elem = (Entry)options.elementAt(i);
            if(value.equals(elem.getValue())) {
                return elem.getKey();
            }
        }

        // An unmatched value yields an empty key, which is still sent in the request.
        return "";
    }

    public void setParams(String username, String password, String email, String phone) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.phone = phone;
    }

    /**
     * Null vectors become empty ones, so the fill methods and findKey see zero entries; a null
     * countries argument gives an empty country popup and a country key of "".
     */
    public void setItems(Vector languages, Vector countries, Vector timezones) {
        if(languages == null) {
            languages = new Vector();
        }

        if(countries == null) {
            countries = new Vector();
        }

        if(timezones == null) {
            timezones = new Vector();
        }

        this.languages = languages;
        this.countries = countries;
        this.timezones = timezones;
    }

    /**
     * The widgets are filled before their labels are set and before they are added; the commands
     * are then rebuilt, with the old instances removed before the fields are reassigned.
     */
    public void refresh() {
        this.deleteAll();
        this.showTitle(LocalizedStrings.getText(252));
        this.fillLanguageList();
        this.fillCountryBox();
        this.fillTimezoneBox();
        this.languageList.setLabel(LocalizedStrings.getText(253));
        this.countryBox.setLabel(LocalizedStrings.getText(254));
        this.timezoneBox.setLabel(LocalizedStrings.getText(255));
        this.addItem(this.languageList, Styles.screenChoicePopupStyle);
        this.addItem(this.countryBox, Styles.filterChoiceStyle);
        this.addItem(this.timezoneBox, Styles.filterChoiceStyle);
        this.removeCommands();
        this.initCommands();
        this.addCommands();
    }

    private void initCommands() {
        this.okCommand = new Command2(LocalizedStrings.getText(240), Command.SCREEN, 0);
        this.cancelCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 1);
    }

    private void addCommands() {
        this.addCommand(this.okCommand);
        this.addCommand(this.cancelCommand);
    }

    private void removeCommands() {
        this.removeCommand(this.cancelCommand);
        this.removeCommand(this.okCommand);
    }

    /**
     * Clearing first stops repeated refreshes from duplicating entries, and appending in vector
     * order keeps list index i aligned with languages element i.
     */
    private void fillLanguageList() {
        this.languageList.clear();
        int count = this.languages.size();

        Entry elem;
        for(int i = 0; i < count; ++i) {
            elem = (Entry)this.languages.elementAt(i);
            this.languageList.append(elem.getValue(), null, Styles.screenChoiceItemStyle);
        }

        if(count > 0) {
            this.languageList.setSelected(0, true);
        }

    }

    /**
     * Same pattern as the language list: clear, append each value in order, then preselect entry 0
     * when there is one.
     */
    private void fillCountryBox() {
        this.countryBox.clear();
        int count = this.countries.size();

        Entry elem;
        for(int i = 0; i < count; ++i) {
            elem = (Entry)this.countries.elementAt(i);
            this.countryBox.append(elem.getValue(), null, Styles.screenChoiceItemStyle);
        }

        if(count > 0) {
            this.countryBox.setSelected(0, true);
        }

    }

    /**
     * Same pattern again for time zones; an empty vector leaves the popup with nothing selected.
     */
    private void fillTimezoneBox() {
        this.timezoneBox.clear();
        int count = this.timezones.size();

        Entry elem;
        for(int i = 0; i < count; ++i) {
            elem = (Entry)this.timezones.elementAt(i);
            this.timezoneBox.append(elem.getValue(), null, Styles.screenChoiceItemStyle);
        }

        if(count > 0) {
            this.timezoneBox.setSelected(0, true);
        }

    }
}
