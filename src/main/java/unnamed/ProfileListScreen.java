package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Singleton screen listing the contacts whose group id matches the URL of the first image entry
 * the current user owns.
 */
public class ProfileListScreen extends OwnedScreen implements CommandListener2, Refreshable {
	Vector items = new Vector();
	Command2 backCommand;
	
	
	private ProfileListScreen(MainController _owner) {
		super(null, ChoiceGroup.IMPLICIT, _owner);
		setListener(this);
		createBackCommand();
	}

	
	private static ProfileListScreen instance;
	
	public static ProfileListScreen getInstance(MainController _owner) {
		if (instance == null)
			instance = new ProfileListScreen(_owner);
		return instance;
	}

	
	/**
	 * Rebuilds the shown list from the given records; if the current user owns no image entry the
	 * list ends up empty. The argument shadows the field, so "this.items" is the filtered copy.
	 */
	public void filterItems(Vector items) {
		this.items.removeAllElements();
		MediaInfo imageMedia = null;
		
		Vector vecMediaInfo = owner.dataModel.getNidos();
		for (int i = 0; i < vecMediaInfo.size(); i++) {
			MediaInfo current = (MediaInfo) vecMediaInfo.elementAt(i);
			if (current.getLevel()==MediaInfo.KIND_IMAGE && current.getOwnerId().equals(owner.dataModel.getProfileId())) {
				imageMedia = current;
				break;
			}
		}
		
		if (imageMedia != null)
			for (int i=0; i<items.size(); i++) {
					Contact contact = (Contact) items.elementAt(i); 
					// The image entry's URL must parse as an integer, otherwise parseInt throws
					// NumberFormatException and the list is left half built.
					if (contact.getGroupId() == Integer.parseInt(imageMedia.getUrl())) {
						this.items.addElement(contact);
					}
				}
		refresh();
	}
	
    public void refresh() {
        deleteAll();
       
        showTitle(LocalizedStrings.getText(219));
        
        // The back command is removed and recreated on every refresh so its label follows the
        // current language.
        removeBackCommand();
        createBackCommand();
        addBackCommand();
        
        for (int i=0; i<items.size(); i++) {
        	Contact contact = (Contact) items.elementAt(i);
        	append(contact.getLogin(), null, Styles.listItemStyle);
        }
        
       
    }	
	
	 public void commandAction(Command2 c, SizedComponent d) {
		 if(c == backCommand) 
	           owner.returnTo(returnScreen); 
	        
	 }
	 
	 private void createBackCommand() {
		 backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	 }
	
	 private void addBackCommand() {
		 addCommand(backCommand);
	 }
	 
	 private void removeBackCommand() {
		removeCommand(backCommand);
		setDefaultCommand(null);
	 }
	 
	
}
