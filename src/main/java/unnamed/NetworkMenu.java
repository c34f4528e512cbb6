package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * The implementation of the network submenu.
 *
 */
public class NetworkMenu extends OwnedScreen implements CommandListener2, Refreshable {
	
	// Commands
	Command2 backCommand, selectCommand;
	
    private Hashtable iconCache;
    private static final String[] optionKeys = {"nets", "search", "create"};
    private static final String[] iconPaths = {
        "/network.png",
        "/join_network.png",
        "/settings.png"
    };
    
    private String[] optionLabels;
    
    /**
     * Single shared instance; the controller passed on later calls is ignored.
     */
    private static NetworkMenu instance;
    
    
    private NetworkMenu(MainController owner) {
        super(null, ChoiceGroup.IMPLICIT, owner);
		
		createCommands();
		setCommandListener(this);
        
        // Icons are loaded once per instance and reused across refreshes.
        iconCache = loadIcons();
	}
    
    
    public static NetworkMenu getInstance(MainController owner) {
        if (instance == null)
            instance = new NetworkMenu(owner);
        
        return instance;
    }
	
	
	/**
	 * Creates the commands used by this screen
	 */
	private void createCommands() {
	    
		backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);

 		selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
 	}
	
	
	/**
	 * Adds available selection commands
	 */
	private void addCommands() {

		addCommand(backCommand);
		setDefaultCommand(selectCommand);
	}
	
	
	/**
	 * Removes available selection commands
	 */
	private void removeCommands() {
		
		removeCommand(backCommand);
		removeCommand(selectCommand);
	}
	
	
	/**
	 * Handles commands issued by this menu
	 *
	 */
	public void commandAction(Command2 c, SizedComponent s) {
	    
		if (c == backCommand)
			owner.returnTo(returnScreen);
		else if (c == selectCommand || c == ListScreen.SELECT_COMMAND) {
		    String optionLabel = getString(getSelectedIndex());
			
			// Options are matched by their localized label, so these text ids must match
			// buildOptionLabels.
			if (optionLabel.equals(LocalizedStrings.getText(220)))
				owner.showFeedsOverview(this);
			else if (optionLabel.equals(LocalizedStrings.getText(191)))
				owner.showNetworkSearch(this);
			else if (optionLabel.equals(LocalizedStrings.getText(286)))
				owner.showCreateNetwork(this);
		}
	}
	
	
	/**
	 * Refreshes menu contents and related commands
	 */
	public void refresh() {

		deleteAll();

		// Remove and reset commands
		removeCommands();
		// Commands are rebuilt so their labels follow the current language.
		createCommands();
		addCommands();
		
		// Add screen title
		showTitle(LocalizedStrings.getText(105));
		
		// Populate the menu
		optionLabels = buildOptionLabels();
		appendOptions();
    }
    
    
    /**
     * Loads all required icons.
     * 
     * @return a hashtable with all loaded option icons that can be successfully loaded, mapped by their
     *     keys
     */
    private Hashtable loadIcons() {
        // An icon that fails to load is left out, and its option is shown without an image.
        Hashtable result = new Hashtable();
        
        for (int i=0; i<optionKeys.length; i++)
            try {
                result.put(optionKeys[i], Image.createImage(iconPaths[i]));
            } catch (IOException exception) {
            }
        
        return result;
    }
    
    
    /**
     * Builds labels for all required menu options.
     * 
     * @return an array containing all built labels
     */
    private String[] buildOptionLabels() {
        // The array is sized by optionKeys, and index i must line up with optionKeys and
        // iconPaths.
        String[] result = new String[optionKeys.length];
        
        result[0] = LocalizedStrings.getText(220);
        result[1] = LocalizedStrings.getText(191);
        result[2] = LocalizedStrings.getText(286);
        
        return result;
    }
    
    
    /**
     * Appends all menu options with their icons in one shot.
     */
    private void appendOptions() {
        
        Image icon = null;
        
        for (int i=0; i<optionKeys.length; i++) {
            icon = null;
            
            if (iconCache.containsKey(optionKeys[i]))
                icon = (Image) iconCache.get(optionKeys[i]);
                
            // A null icon is allowed for options whose image was not loaded.
            append(optionLabels[i], icon, Styles.listItemStyle);
        }
    }
    
}
