package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Single form for creating a network: name, description, the member posts and password choices,
 * plus a password field that is shown only while the password choice is selected.
 */
public class CreateNetworkForm extends BaseScreen implements ItemChangeListener, CommandListener2, Refreshable {
	private Command2 backCommand;
    private Command2 saveCommand;
    TextField nameField;
    TextField descriptionField;
    ChoiceGroup noMemberPostsChoice;
    ChoiceGroup passwordChoice;
    TextField passwordField;
    
    private static CreateNetworkForm instance = null;

    /**
     * Lazily created singleton; the controller passed on later calls is ignored, so the first
     * caller's controller stays bound.
     */
    public static CreateNetworkForm getInstance(MainController controller) {
        if (instance == null) {
          instance = new CreateNetworkForm(controller);
        }
        return instance;
    }
    
    private CreateNetworkForm(MainController controller) {
    	// The title stays empty until refresh sets the localized one.
    	super("", controller);
    	
    	setCommandListener(this);
    	setItemChangeListener(this);
    	
		createCommands();
    	
		// Name, description and password are each limited to 20 characters.
		this.nameField = new TextField(null, null, 20, TextField.ANY, Styles.textFieldStyle);

    	this.descriptionField = new TextField(null, null, 20, TextField.ANY, Styles.textFieldStyle);
    	
    	// Unlike the other two fields this one is built with the PASSWORD constraint and is
    	// labelled with the password label in rebuildItems.
    	this.passwordField = new TextField(null, null, 20, TextField.PASSWORD, Styles.textFieldStyle);
    	

    	// MULTIPLE with a single entry makes each choice an on/off toggle.
    	this.noMemberPostsChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
    	
    	this.passwordChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
    }
    
    /**
     * Clears all three text fields and rebuilds both choices, which drops any earlier selection.
     */
    public void reset() {
    	// The screen items are not rebuilt here, so a password field already shown stays until
    	// refresh or a password choice change.
    	nameField.setText("");
    	descriptionField.setText("");
    	passwordField.setText("");
    	createNoMemberPostsChoice();
    	createPasswordChoice();
    }
    
    private void createNoMemberPostsChoice() {
    	// Clearing before appending keeps exactly one entry, which the one-element selection
    	// arrays rely on.
    	this.noMemberPostsChoice.clear();
    	this.noMemberPostsChoice.append(LocalizedStrings.getText(289), null, Styles.screenChoiceItemStyle);
    }
    
    private void createPasswordChoice() {
    	this.passwordChoice.clear();
    	this.passwordChoice.append(LocalizedStrings.getText(288), null, Styles.screenChoiceItemStyle);
    }
    
	/**
	 * Commands are removed before being recreated, since the new Command2 objects would not match
	 * the old ones still attached to the screen.
	 */
	public void refresh() {
    	showTitle(LocalizedStrings.getText(286));
    	
    	removeCommands();
    	
    	createCommands();
		
		addCommands();
    	
    	rebuildItems();
	}
	
	private void rebuildItems() {
    	// Removing everything first lets refresh and itemChanged rebuild without adding an item
    	// twice.
    	deleteAll();
		
		// Labels are set on every rebuild so they follow the current language.
		nameField.setLabel(LocalizedStrings.getText(86));
		descriptionField.setLabel(LocalizedStrings.getText(83));
		passwordField.setLabel(LocalizedStrings.getPasswordLabel());
		
		append(nameField);
		append(descriptionField);
		append(noMemberPostsChoice);
		append(passwordChoice);
		
		// The password choice has one entry, so a one-element array holds its whole selection state.
		boolean[] selected = new boolean[1];
		
		passwordChoice.fillSelection(selected);
		
		// The password field only appears while the password entry is selected; itemChanged calls
		// this method again whenever the password choice changes.
		if(selected[0]) {
			append(passwordField);
		}
	}
    
	private void createCommands() {

		this.saveCommand = new Command2(LocalizedStrings.getText(287), Command.SCREEN, 0);
		this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	}
	
	private void removeCommands() {
		
		removeCommand(this.backCommand);
		removeCommand(this.saveCommand);
		
	}
	
	private void addCommands() {
		
		addCommand(this.saveCommand);
		addCommand(this.backCommand);
		
	}
	
    /**
     * Only changes of the password choice need a rebuild, because they decide whether the password
     * field is shown.
     */
    public void itemChanged(Item item) {

		if (item == passwordChoice) {
			rebuildItems();
		}
    }
    
	/**
 * Responds to commands issued by the user
 */
	public void commandAction(Command2 c, SizedComponent d) {
		if (c == this.backCommand) {
			// Back leaves the entered values in place; they are still there on the next visit
			// unless reset is called.
			owner.returnTo(returnScreen);
		}
		else if (c == this.saveCommand) {
			
			String name = nameField.getText();
			String description = descriptionField.getText();
			// The password text is read even while its field is hidden, and is sent next to the
			// passwordProtected flag.
			String password = passwordField.getText();
			
			boolean[] noMemberPosts = new boolean[1];
			boolean[] passwordProtected = new boolean[1];
			
			noMemberPostsChoice.fillSelection(noMemberPosts);
			passwordChoice.fillSelection(passwordProtected);
			
			// The save command passes each one-entry choice to the request as a single boolean.
			owner.createNetwork(this, name, description, password, noMemberPosts[0], passwordProtected[0]);
		}
	}
}
