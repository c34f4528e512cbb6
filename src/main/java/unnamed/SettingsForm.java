/*
 * A single settings form that shows preference controls filled from owner.preferences and writes
 * them back on save. showOn records the return screen and rebuilds the form through loadSettings.
 * That method re-creates each choice's elements, selects the entries matching stored values,
 * appends the controls and recreates the commands. The save branch of commandAction maps selected
 * indices to stored strings and checks the delay. It then either saves and returns, or reloads the
 * stored values and shows an error. The element order set by the init methods must match the index
 * checks in both loadSettings and commandAction.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class SettingsForm extends BaseScreen 
	implements CommandListener2 {
	private Command2 saveCommand;
	private Command2 backCommand;
	private ChoiceGroup pauseOnExitToggle;
	private ChoiceGroup languageChoice;
	private ChoiceGroup environmentChoice;
	private ChoiceGroup channelChoice;
	private TextField delayField;
	private ChoiceGroup sizeChoice;
	
	private static SettingsForm instance;
	
	/**
	 * The instance is shared, so _owner is used only on the first call.
	 */
	public static SettingsForm getInstance(MainController _owner) {
		if (instance == null)
			instance = new SettingsForm(_owner);
		return instance;
	}
	
    private SettingsForm(MainController _owner) {
    	super("", _owner); 
    
    	channelChoice = new ChoiceGroup(LocalizedStrings.getText(130), ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
    	environmentChoice = new ChoiceGroup(LocalizedStrings.getText(131), ChoiceGroup.EXCLUSIVE,  Styles.screenChoiceExclusiveStyle);
    	languageChoice = new ChoiceGroup(LocalizedStrings.getLanguageLabel(), ChoiceGroup.EXCLUSIVE, Styles.screenChoiceExclusiveStyle);
    	pauseOnExitToggle = new ChoiceGroup("", ChoiceGroup.MULTIPLE, Styles.screenChoiceImplicitStyle);
    	sizeChoice = new ChoiceGroup(LocalizedStrings.getText(238), ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
		delayField = new TextField(null, "", 3, TextField.ANY, Styles.textFieldStyle);
    	initLanguageChoice();
    	initChannelChoice();
    	initSizeChoice();
    	// This init method does not clear the choice, so it is called only here; another call
    	// would append TEST and PROD again.
    	initEnvironmentChoice();
    	initPauseOnExitChoice();
    	createCommands();
    	setListener(this);
    }
    
  
    public void commandAction(Command2 c, SizedComponent d) {
	
    	if (c == backCommand) {
    		owner.returnTo(returnScreen);
    	} else if(c == saveCommand) {
	        // The toggle has one element, so a one-slot array is enough.
	        boolean[] selection = new boolean[1];
	        pauseOnExitToggle.fillSelection(selection);
			if(selection[0] == false)
				owner.preferences.setOnclose("no");
			else
				owner.preferences.setOnclose("yes");
		
			// Index 0 stores "test" and index 1 "prod"; any other index leaves the server
			// unchanged.
			if(environmentChoice.getSelectedIndex() == 0){
		    	owner.preferences.setServer("test");
		    }
			else if(environmentChoice.getSelectedIndex() == 1){
				owner.preferences.setServer("prod");
			}
			// Any index other than 0 stores "it".
			if(languageChoice.getSelectedIndex() == 0)
		    	owner.preferences.setLanguage("en");
			else 
				owner.preferences.setLanguage("it");
			// Slot 0 holds the channel name and slot 1 the delay text.
			String[] options = new String[2];
			int i = channelChoice.getSelectedIndex();
			// Index 2, the third channel entry, means no channel and stores an empty string.
			if(i == 0)
				options[0] = "Mail";
			else if(i == 1)
			    options[0] = "SMS";
			else
			    options[0] = "";
			// Without a channel or delay text, the delay is stored empty; unparsable text
			// becomes 30.
			if(delayField.getText() == null || delayField.getText().equals("") || options[0].equals("")){
				options[1] = "";
			}
			else{
				try {
					// Parsing normalizes the text, so "05" is stored as "5".
					int j = Integer.parseInt(delayField.getText());
					options[1] = String.valueOf(j);
				} catch(java.lang.Exception e) {
					options[1] = String.valueOf(30);
				}
			}
     		owner.preferences.setPriority(options[0]);
	    	owner.preferences.setDelay(options[1]);
    		// Stores the visible text of the selected size entry, for example "512".
    		String size = sizeChoice.getString(sizeChoice.getSelectedIndex());
		owner.preferences.setCache(size);
		// Stays -1 when the delay text is empty, since parseInt fails on it.
		int delay =-1;
		try{
			delay = Integer.parseInt(options[1]);
		} catch(Exception e){
			
		}
		// Save is refused with an error when a channel is chosen and the delay is zero or
		// negative; the values set above are read back from the store, so no later save keeps them.
		if(delay <= 0 && !options[1].equals("") && !options[0].equals("")) {
			owner.preferences.loadSettings();
			owner.showError(LocalizedStrings.getText(239), this);
		}
		else{
	    	owner.preferences.saveSettings();
		    owner.returnTo(returnScreen);
		}
		}
    	
    }
   
    /**
     * Removing all items first keeps repeated shows from adding the controls twice.
     */
    private void refresh(){
    	deleteAll();
    	loadSettings();
    }
    
    public void showOn(SizedComponent c) {
        returnScreen = c;
        refresh();
    }
    
    private void loadSettings() {
    	languageChoice.setLabel(LocalizedStrings.getLanguageLabel());
    	channelChoice.setLabel(LocalizedStrings.getText(130));
    	environmentChoice.setLabel(LocalizedStrings.getText(131));
    	sizeChoice.setLabel(LocalizedStrings.getText(238)+" (KB)");
    	delayField.setLabel(LocalizedStrings.getText(134)+" (min.)");
    	initPauseOnExitChoice();
    	try {
    		// Only "yes" checks the toggle. Any other value, or an exception such as a null value,
    		// leaves it unchecked.
    		if (owner.preferences.getOnclose().equals("yes")) {
    			
    			pauseOnExitToggle.setSelected(0, true);
    		}
    		else 
    			pauseOnExitToggle.setSelected(0, false);
    	} catch (java.lang.Exception e) {
    		pauseOnExitToggle.setSelected(0, false);
    	}
		append(pauseOnExitToggle);
		
		initLanguageChoice();
		try {
				
			// Index 0 is English and index 1 Italian, matching the order set in
			// initLanguageChoice; anything but "en" selects Italian.
			if(LocalizedStrings.language.equals("en"))
		    	languageChoice.setSelected(0, true);
			else languageChoice.setSelected(1, true);
		} catch (java.lang.Exception e) {
			languageChoice.setSelected(1, true);
		}
		try {
			
			if(owner.preferences.getServer().equals("test"))
		    	environmentChoice.setSelected(0, true);
			else environmentChoice.setSelected(1, true);
		} catch (java.lang.Exception e) {
			environmentChoice.setSelected(1, true);
		}
		initSizeChoice();
		String size = owner.preferences.getCache();
		try {
			// Maps stored sizes to the indices of initSizeChoice. An unknown or null value selects
			// "256" at index 0.
			if (size.equals("512"))
				sizeChoice.setSelected(1, true);
			else if(size.equals("768")) {
				sizeChoice.setSelected(2, true);
			}
			else if(size.equals("1024")) {
				sizeChoice.setSelected(3, true);
			}
			else sizeChoice.setSelected(0, true);
		} catch(java.lang.Exception e) {
			sizeChoice.setSelected(0, true);
		}
		
		
		
		initChannelChoice();
		String[] _options = new String[2];
		_options[0] = owner.preferences.getPriority();
		_options[1] = owner.preferences.getDelay();
		
		
		try {
			
			// Channel names are matched case-insensitively. An exception, such as a null priority,
			// falls back to the first channel and a delay of 30.
			if(_options[0].toLowerCase().equals("mail"))
			    channelChoice.setSelected(0, true);
			else if(_options[0].toLowerCase().equals("sms"))
			    channelChoice.setSelected(1, true);
			else 
				channelChoice.setSelected(2, true);
			delayField.setText(_options[1]);
		} 
		catch (java.lang.Exception e) {
			channelChoice.setSelected(0, true);
			delayField.setText(String.valueOf(30));
		}
			showTitle(LocalizedStrings.getText(179));
	         addItem(languageChoice, Styles.screenChoiceExclusiveStyle);
	         if(((SettingsMenu) returnScreen).getStatus() == 100 ){
	         }
	         addItem(channelChoice, Styles.screenChoicePopupStyle);
	         addItem(delayField, Styles.textFieldStyle);
	         addItem(sizeChoice, Styles.screenChoicePopupStyle);
	         // Commands are recreated so that their labels follow the currently chosen language.
	         removeCommands();
	         createCommands();
	         addCommands();
    }
		
	
	private void createCommands(){
    	saveCommand = null;
 		backCommand = null;
 		saveCommand = new Command2(LocalizedStrings.getOkLabel(), Command.OK, 0);
 		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 1);
		
    }
	
	 private void addCommands() {
	    	addCommand(saveCommand);
	    	addCommand(backCommand);
	 }
	 
	 private void removeCommands() {
		 	removeCommand(saveCommand);
			removeCommand(backCommand);
	 }
	 
	 private void initLanguageChoice() {
		 languageChoice.clear();
		 languageChoice.append(LocalizedStrings.getEnglishName(), null, Styles.screenChoiceItemStyle);
		 languageChoice.append(LocalizedStrings.getItalianName(), null, Styles.screenChoiceItemStyle);
	 }
	 
	 private void initEnvironmentChoice(){
		 environmentChoice.append("TEST", null, Styles.screenChoiceItemStyle);
		 environmentChoice.append("PROD", null, Styles.screenChoiceItemStyle);
	 }

	 private void initChannelChoice() {
		 channelChoice.clear();
		 channelChoice.append(LocalizedStrings.getText(73), null, Styles.screenChoiceItemStyle);
		 channelChoice.append(LocalizedStrings.getText(72), null, Styles.screenChoiceItemStyle);
		 channelChoice.append(LocalizedStrings.getText(133), null, Styles.screenChoiceItemStyle);
	 }
	
	 private void initPauseOnExitChoice() {
		 pauseOnExitToggle.clear();
		 pauseOnExitToggle.append(LocalizedStrings.getText(184), null, Styles.screenChoiceItemStyle);
	 }
	 
	 private void initSizeChoice() {
		 sizeChoice.clear();
		 sizeChoice.append("256", null, Styles.screenChoiceItemStyle);
		 sizeChoice.append("512", null, Styles.screenChoiceItemStyle);
		 sizeChoice.append("768", null, Styles.screenChoiceItemStyle);
		 sizeChoice.append("1024", null, Styles.screenChoiceItemStyle);
	 }
	 
}
