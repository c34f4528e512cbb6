package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * <p>Screen listing news items.</p>
 */
public class FileListScreen extends OwnedScreen implements CommandListener2, Refreshable {


	/**
	 * <p>Maintains a list of the news items to list.</p>
	 */
	private Vector items;

	/**
	 * <p>Back command.</p>
	 */
	private Command2 backCommand;

	private Command2 minimizeCommand;

	private Command2 openCommand;

	private Comparator sorter;

	/**
	 * <p>The singleton instance of this screen.</p>
	 */
	private static FileListScreen instance;

	/**
	 * <p>Returns reference to the singleton instance of this screen.</p>
	 * @param owner a reference to the MIDlet controller.
	 * @return The singleton instance of this screen.
	 */
	public static FileListScreen getInstance(MainController owner) {
		if (instance == null) {
			instance = new FileListScreen(owner);
		}
		return instance;
	}

	/**
	 * <p>Constructor.</p>
	 * @param owner a reference to the MIDlet controller.
	 */
	private FileListScreen(MainController owner) {
		super("", ChoiceGroup.IMPLICIT, owner);
		this.items = new Vector();
		// The sorter is created before the commands, so setItems can sort as soon as the instance
		// exists.
		this.sorter = new RecordComparator(this);

		this.createCommands();

		this.setListener(this);
	}

	/**
	 * @see CommandListener2#commandAction(Command2, SizedComponent)
	 */
	public void commandAction(Command2 c, SizedComponent s) {
		if (c == this.backCommand) {
			this.owner.returnTo(this.returnScreen);
		} else if (c == ListScreen.SELECT_COMMAND || c == this.openCommand) {
			if(this.items.size() > 0)
			{
				// Assumes the selected index lines up with items. The header text row added in
				// refresh could shift it.
				NewsItem fi = (NewsItem)this.items.elementAt(getSelectedIndex());
				
				this.owner.openNewsItem(this, fi);
			}
		} else if (c == this.minimizeCommand) {
			this.owner.pause();
		}
	}
	
	/**
	 * <p>Sets the list of news items shown in this screen, sorted, and
	 * refreshes the menu items.</p>
	 *
	 * @param files A list of news items.
	 */
	public void setItems(Vector files) {
		// The entries are sorted into a copy before they replace items, so the caller's vector is
		// left unchanged.
		Object[] sorted = new Object[files.size()];
		files.copyInto(sorted);
		ToStringComparator.shellSort(sorted, this.sorter);
		this.items.removeAllElements();
		for (int i = 0; i < sorted.length; ++i) {
			this.items.addElement(sorted[i]);
		}
		if (size() > 0) {
			setSelected(0, true);
		}
		this.refresh();
	}

	/**
	 * <p>Refreshes this screen with the current data.</p>
	 * <p>This method recreates the elements of the list.</p>
	 */
	public void refresh() {
		// The selection is remembered by id, not by index, so it survives the rebuild even
		// if the order changes.
		int index = getSelectedIndex();
		String selectedFile = "";
		if(index >= 0 && index < this.items.size())
		{
			selectedFile = ((NewsItem)this.items.elementAt(index)).getId();
		}

		// Remove all elements
		clearElements();
        if(this.owner.dataModel.getSelectedDoc() != null && this.owner.dataModel.getSelectedDoc().getMimeType() != null)
        {
            showTitle(this.owner.dataModel.getSelectedDoc().getMimeType());
        }
		if(this.items.size() <= 0)
		{
			appendItem(LocalizedStrings.getText(62), null);
			
			return;
		}
		int restoredIndex = -1;
		// The list is rebuilt under the controller's lock.
		synchronized(this.owner.lock)
		{
			int count = this.items.size();
			for(int i=0;i<count;i++)
			{
				NewsItem fi = (NewsItem)this.items.elementAt(i);
				if(fi.getId().equals(selectedFile))
				{
					restoredIndex = i;
				}
				String text = "";
				
			    if(!fi.isRead())
			    {
			    	// An asterisk in front of a title marks an item that is not read.
			    	text += "*"; // mark items that are not read
			    }
				text += fi.getTitle().trim();
                append(text, null, Styles.listItemStyle);
			}
			if(restoredIndex >= 0 && restoredIndex < this.size())
			{
				setSelected(restoredIndex, true);
			}
		}
	}

	/**
	 * The commands are rebuilt so their labels come from the current localized strings.
	 */
	public void reset() {
		removeCommands();
		createCommands();
		addCommands();
	}
	/**
	 * <p>Removes the commands from this screen.</p>
	 */
	private void removeCommands() {
		this.removeCommand(this.backCommand);
		this.removeCommand(this.minimizeCommand);
		this.removeCommand(this.openCommand);
	}

	/**
	 * <p>Creates the commands for this screen.</p>
	 */
	private void createCommands() {		
		this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
		this.minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 4);
		this.openCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
	}

	/**
	 * <p>Actually adds the commands to this screen.</p>
	 */
	private void addCommands() {
		this.setDefaultCommand(this.openCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.minimizeCommand);
	}
}
