/*
 * Lists four reminder kinds, weekly, monthly, yearly and custom, each with an icon, on one shared
 * screen. refresh rebuilds the entries and commands and keeps the previous selection when it still
 * fits. Choosing an entry maps its shown text back to an event-type key. That key is passed to the
 * owner's reminder editor together with the event type and date set beforehand through
 * setEventType and setEventDate, so those setters should run before a selection. Back shows the
 * display given to setParentDisplay.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class ReminderListScreen extends OwnedScreen implements CommandListener2, Refreshable {
    Displayable parentDisplay;
    Command2 selectCommand;
    Command2 backCommand;
    String eventType;
    ReminderInfo eventDate;
    
    private Hashtable icons;
    /**
     * Keys and paths are paired by index; loadIcons walks iconKeys and reads iconPaths at the same
     * index, so both arrays must stay in step.
     */
    private static final String[] iconKeys = {"c", "w", "m", "y"};
    private static final String[] iconPaths = {"/reminder_c_active.png", "/reminder_w_active.png",
    										   "/reminder_m_active.png", "/reminder_y_active.png"};
    private static ReminderListScreen instance = null;
    
    public static ReminderListScreen getInstance(MainController controller) {
      if(instance == null) {
    	  instance = new ReminderListScreen(controller);
      }
      return instance;
    }
    
    private ReminderListScreen(MainController controller) {
    	super("", ChoiceGroup.IMPLICIT, controller);
        createCommands();
        setCommandListener(this);
        icons = loadIcons();
    }
    
    public void setParentDisplay(Displayable display) {
    	this.parentDisplay = display;
    }

    public void refresh() {
        // The selection is read before clearElements so it can be restored after the rebuild. It
        // is restored only while still in range: for example index 2 of the four entries comes
        // back, but -1 (no selection) does not.
        int index = getSelectedIndex();
        clearElements();
        showTitle(LocalizedStrings.getText(155));
        removeCommands();
        createCommands();
        addCommands();
        
        // An icon that failed to load is missing from the table, so get returns null and the entry
        // is appended with a null image.
        append(LocalizedStrings.getText(156), (Image)icons.get("w"), Styles.listItemStyle);
        append(LocalizedStrings.getText(157), (Image)icons.get("m"), Styles.listItemStyle);
        append(LocalizedStrings.getText(158), (Image)icons.get("y"), Styles.listItemStyle);
        append(LocalizedStrings.getText(159), (Image)icons.get("c"), Styles.listItemStyle);
        
        if(index >= 0 && index < size()) {
            setSelected(index, true);
        }
    }
     
    public void commandAction(Command2 c, SizedComponent d) {
        if(c == selectCommand || c == ChoiceBase.SELECT_COMMAND) {
        	// nie pokazujemy, gdy nie mamy żadnych pozycji na liście
        	if(size() > 0) {
        		// The key is found by comparing the shown text with the same localized strings
        		// refresh appended, so both places must use texts 156 to 159. Text that matches
        		// none leaves the key empty.
        		String selectedItemString = getString(getSelectedIndex());
        		String eventType = "";
        		if(selectedItemString.equals(LocalizedStrings.getText(156)))
        			eventType = "WEEKLYEVENT";
        		else if (selectedItemString.equals(LocalizedStrings.getText(157)))
        			eventType = "MONTHLYEVENT";
        		else if (selectedItemString.equals(LocalizedStrings.getText(158)))
        			eventType = "YEARLYEVENT";
        		else if (selectedItemString.equals(LocalizedStrings.getText(159)))
        			eventType = "CUSTOMEVENT";
        		
        		// this.eventType is the field set by setEventType, and the local eventType is the
        		// key chosen above.
        		owner.showReminderEditor(this, this.eventType, eventType, this.eventDate);
	        }
        }
        else if(c == backCommand) {
        	owner.showScreen(parentDisplay);
        }
    }
    
    public void setEventDate(ReminderInfo eventDate) {
    	this.eventDate = eventDate;
    }
    
    private void createCommands() {
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        selectCommand = new Command2(LocalizedStrings.getText(154), Command.SCREEN, 0);
    }

    private void addCommands() {
    	addCommand(selectCommand);
        addCommand(backCommand);
    }

    private void removeCommands() {
    	removeCommand(selectCommand);
        removeCommand(backCommand);
    }
    
    public void setEventType(String eventType) {
    	this.eventType = eventType;
    }
    
    private Hashtable loadIcons() {
        Hashtable result = new Hashtable();
        // Each icon that fails to load is skipped, so the table can hold fewer than four images.
        for(int i = 0; i < iconKeys.length; ++i) {
            try {
                Image image = Image.createImage(iconPaths[i]);
                result.put(iconKeys[i], image);
            }
            catch(IOException e) {
                // We don't care if we have no icon
            }
        }
        
        return result;
    }
}
