/*
 * Shared list of video entries owned by other users. setItems filters a supplied vector into the
 * screen's own, refresh redraws one three-line row per kept entry and recreates the back and
 * select commands, and selecting a row opens its details through the controller; back returns to
 * returnScreen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public class MessageListScreen extends OwnedScreen implements CommandListener2, Refreshable
{
    Vector items = new Vector();
    Command2 backCommand;
    Command2 selectCommand;
    private static MessageListScreen instance; 

    public static MessageListScreen getInstance(MainController owner){
    	if (instance == null)
    		instance = new MessageListScreen(owner);
    	return instance;		
    }
	private MessageListScreen(MainController owner)
    {
        super(null, ChoiceGroup.IMPLICIT, owner);
        setListener(this);
        createCommands();
    }

    public void commandAction(Command2 c, SizedComponent d)
    {
        if (c == backCommand)
        {
            owner.returnTo(returnScreen);
        }
        else if (((c == selectCommand) || (c == SELECT_COMMAND)) && items.size() > 0)
        {
            MediaInfo mi = (MediaInfo) items.elementAt(getSelectedIndex());
            owner.showDocDetail(this, mi);
        }
    }

    /**
     * Keeps only video entries whose owner id differs from the current user id; both must parse as
     * integers.
     */
    public void setItems(Vector items)
    {
        // The screen keeps its own vector, cleared and refilled here; the caller's vector is only
        // read.
        this.items.removeAllElements();
        int size = items.size();
        int userId = Integer.parseInt(owner.dataModel.getProfileId());
        for (int i = 0; i < size; i++)
        {
            MediaInfo mi = (MediaInfo) items.elementAt(i);
            if (mi.getLevel() == MediaInfo.KIND_VIDEO && Integer.parseInt(mi.getOwnerId()) != userId)
                this.items.addElement(mi);
        }

        refresh();
    }

    public void refresh()
    {
        // The selection is saved before deleteAll and restored only if it still falls within the
        // filtered entries.
        int sel = getSelectedIndex();
        deleteAll();
        showTitle(LocalizedStrings.getText(105));

        // Commands are recreated on every refresh, picking up the current localized labels.
        hideCommands();
        createCommands();
        showCommands();

        int size = items.size();
        for (int i = 0; i < size; i++)
        {
            MediaInfo mi = (MediaInfo) items.elementAt(i);
            // Each row shows getMimeType, then the owner name indented on a second line, then
            // getMemberCount on a third.
            append(new StringBuffer().append(mi.getMimeType()).append("\n  ").append(mi.getOwnerName()).append("\n").append(mi.getMemberCount()).toString(), null, Styles.listItemStyle);

        }

        if (sel >= 0 && sel < size)
            setSelected(sel, true);
    }

    private void createCommands()
    {
        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        selectCommand = new Command2(LocalizedStrings.getText(59), Command.SCREEN, 0);
    }

    private void showCommands()
    {
        addCommand(backCommand);
        setDefaultCommand(selectCommand);
    }

    private void hideCommands()
    {
        removeCommand(backCommand);
        removeCommand(selectCommand);
    }

}
