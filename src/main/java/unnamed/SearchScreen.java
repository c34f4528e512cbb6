/*
 * Builds a single shared form for searching contacts by keyword and search type. The constructor
 * creates the field, popup and commands but appends nothing, so refresh must run before the form
 * shows content. refresh rebuilds the title, popup items and commands using the current localized
 * labels. commandAction maps the popup index to a type string and passes it with the keyword and
 * this screen to the owner.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * This class represents the screen of the application in which the user can search for contacts.
 *
 */
public class SearchScreen extends BaseScreen implements CommandListener2, Refreshable {
	
	private Command2 backCommand, searchCommand;
	private TextField keywordField;
    private ChoiceGroup searchTypeChoice;
	
	
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static SearchScreen instance;
    
    
	private SearchScreen(MainController owner) {
		
		super("", owner);
		
		createCommands();
        
		keywordField = new TextField("", "", 100, TextField.ANY, Styles.textFieldStyle);
		
		createChoices();
		
		setCommandListener(this);
	}
    
    
    
    /**
     * The owner is used only on the first call; later calls return the existing screen unchanged.
     */
    public static SearchScreen getInstance(MainController owner) {
        if (instance == null)
            instance = new SearchScreen(owner);
        
        return instance;
    }
	
	
	/**
	 * Each call makes new command objects with the current labels, and commandAction compares
	 * commands by identity.
	 */
	private void createCommands() {
		
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		searchCommand = new Command2(LocalizedStrings.getText(172), Command.SCREEN, 0);
	}
	
	
	private void addCommands() {
		
		addCommand(backCommand);
		addCommand(searchCommand);
	}
	
	
	private void removeCommands() {
        
		removeCommand(backCommand);
		removeCommand(searchCommand);
	}
	
	
	/**
	 * Item order matters: index 1 means name and index 2 means mail in commandAction, and any
	 * other index means all.
	 */
	private void createChoices() {
		
        searchTypeChoice = new ChoiceGroup(LocalizedStrings.getText(173),
                ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
        searchTypeChoice.append(LocalizedStrings.getText(174), null, Styles.screenChoiceItemStyle);
        searchTypeChoice.append(LocalizedStrings.getText(86), null, Styles.screenChoiceItemStyle);
        searchTypeChoice.append(LocalizedStrings.getText(73), null, Styles.screenChoiceItemStyle);
	}
	
	
	/**
	 * The same three items are re-added in the same order, so the indices commandAction relies on
	 * stay aligned after a label refresh.
	 */
	private void refreshChoices() {
		
        // Replace all choice items
        searchTypeChoice.clear();
        searchTypeChoice.append(LocalizedStrings.getText(174), null, Styles.screenChoiceItemStyle);
        searchTypeChoice.append(LocalizedStrings.getText(86), null, Styles.screenChoiceItemStyle);
        searchTypeChoice.append(LocalizedStrings.getText(73), null, Styles.screenChoiceItemStyle);
	}
	
	
	public void refresh() {
		
		deleteAll();
		
		// Message field
		showTitle(LocalizedStrings.getText(171));
		
		// Choices
		refreshChoices();
		
		// Commands
		removeCommands();
		// Old commands must be removed before new ones are created, because removeCommands works
		// through the current field references.
		createCommands();
		addCommands();
		
		// Field prompts
		keywordField.setLabel(LocalizedStrings.getText(172));
		
		// Append items to the form
		append(keywordField);
		// The keyword field is appended first and the popup second.
		append(searchTypeChoice);
    }
	
	
	public void setKeyword(String aKeyword) {
		
		keywordField.setString(aKeyword);
	}
	
	
	public void commandAction(Command2 c, SizedComponent s) {
	    
		if (c == backCommand)
			owner.returnTo(returnScreen);
		else if (c == searchCommand) {
            // An index other than 1 or 2 leaves the type as "all".
            int searchTypeId = searchTypeChoice.getSelectedIndex();
            String typeString = "all";
            
            if (searchTypeId == 1)
                typeString = "name";
            else if (searchTypeId == 2)
                typeString = "mail";
            
            owner.searchContacts(keywordField.getString(), typeString, this);
		}
	}
	
}
