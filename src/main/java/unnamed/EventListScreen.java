/*
 * Shows the user's reminders as a list with one icon per item, and routes the list commands to the
 * owner controller and to ServiceRequests. setEvents must be given a Vector before refresh or
 * commandAction runs, because both read events.size(). Each list index maps directly to the same
 * index in events. refresh rebuilds every item and every command from that vector and keeps the
 * previous selection where it still fits. Delete and toggle show a wait screen and then pass this
 * screen to the service request.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class EventListScreen extends OwnedScreen implements CommandListener2, Refreshable{

    Vector events;

    Command2 backCommand;
    Command2 addReminderCommand;
    Command2 editCommand;
    Command2 deleteCommand;
    Command2 refreshCommand;
    Command2 toggleCommand;

    Hashtable icons;

    /**
     * iconKeys is parallel to iconPaths: the key at index i is stored with the image loaded from
     * the path at index i. The first letter means active ("a") or inactive ("i"). The second
     * letter is the custom, weekly, monthly or yearly type that refresh looks up.
     */
    private static final String[] iconKeys = new String[]{
        "ac", "aw", "am", "ay",
        "ic", "iw", "im", "iy"
    };

    private static final String[] iconPaths = new String[]{
        "/reminder_c_active.png",
        "/reminder_w_active.png",
        "/reminder_m_active.png",
        "/reminder_y_active.png",
        "/reminder_c_inactive.png",
        "/reminder_w_inactive.png",
        "/reminder_m_inactive.png",
        "/reminder_y_inactive.png"
    };
    
    private static EventListScreen instance;

    /**
     * The owner from the first call is kept; owners passed on later calls are ignored.
     */
    public static EventListScreen getInstance(MainController owner) {

        if (instance == null) {
            instance = new EventListScreen(owner);
        }

        return instance;

    }

    private EventListScreen(MainController owner) {
        // In implicit mode a selection arrives as ListScreen.SELECT_COMMAND, which commandAction
        // handles like the edit command.
        super("", ChoiceGroup.IMPLICIT, owner);

        // Create commands
        createCommands();

        setCommandListener(this);

        // Icons are loaded once per instance.
        icons = loadIcons();
    }
    
    public void setEvents(Vector events) {
        this.events = events;
    }

    public void commandAction(Command2 command, SizedComponent d) {

        if (command == backCommand) {
            owner.returnTo(returnScreen);

        } else if (command == deleteCommand) {

            // The index guard matters when events is empty: the placeholder item at index 0 must
            // not be looked up in events.
            if (events.size() > 0 && getSelectedIndex() >= 0) {
                owner.showWaitScreen(LocalizedStrings.getLoadingMessage());

                // Delete the Reminder

                ReminderInfo reminder = (ReminderInfo) events.elementAt(getSelectedIndex());
                ServiceRequests.deleteReminder(16, owner.dataModel.getAuthTicker(), String.valueOf(reminder.getReminderId()), String.valueOf(reminder.getEventId()), owner, null, this);
            }

        } else if (command == refreshCommand) {
            owner.requestReminders(this);

        } else if (command == addReminderCommand) {

            // A null reminder asks the owner for an empty reminder form, used for adding.
            owner.showReminderText(this, (ReminderInfo) null);

        } else if(command == editCommand || command == ListScreen.SELECT_COMMAND){

            if (events.size() > 0 && getSelectedIndex() >= 0) {
                ReminderInfo reminder = (ReminderInfo) events.elementAt(getSelectedIndex());

                owner.showReminderText(this, reminder);
            }

        } else if (command == toggleCommand) {

            if (events.size() > 0 && getSelectedIndex() >= 0) {
                owner.showWaitScreen(LocalizedStrings.getLoadingMessage());

                ReminderInfo reminder = (ReminderInfo) events.elementAt(getSelectedIndex());

                // The status sent mirrors the current disabled flag. A flag of "TRUE" or "true"
                // sends "true"; any other value sends "false".
                String status = "false";

                if (reminder.getDisabledFlag().toLowerCase().equals("true")) {
                    status = "true";
                }

                ServiceRequests.updateReminderState(15, owner.dataModel.getAuthTicker(), String.valueOf(reminder.getReminderId()), String.valueOf(reminder.getEventId()), reminder.getTransport(), status, owner, null, this);
            }
        }
    }

    public void refresh() {

        // The index is saved before clearElements and is restored at the end only if it is still
        // within the new size.
        int previousIndex = getSelectedIndex();

        clearElements();
        showTitle(LocalizedStrings.getText(149));

        // createCommands builds new Command2 objects with freshly localized labels. The old
        // instances must be removed first, or they would stay on screen beside the new ones.
        // commandAction compares by identity, so the fields must hold exactly the instances that
        // get added.
        removeCommands();
        createCommands();
        addCommands();

        // With no events, only the localized placeholder item is shown and the loop below adds
        // nothing.
        if (events.size() == 0) {

            appendItem(LocalizedStrings.getText(62), null);

        }

        int widthAvailable = 10;

        Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // The truncation width passed to truncateText works out to 10 + 25 = 35.
        int displayWidthAvailable = widthAvailable + 25;

        for (int i = 0; i < events.size(); i++) {

            ReminderInfo reminder = (ReminderInfo) events.elementAt(i);

            // Iterate through different types and select appropriate icon
            Image currentIcon = null;

            // A disabled flag of "true", in any case, picks the inactive key ("i" prefix). A type
            // outside the four known ones leaves the icon null.
            if (reminder.getType().equals("WEEKLYEVENT")) {

                if (reminder.getDisabledFlag().toLowerCase().equals("true")) {
                    currentIcon = (Image) icons.get("iw");
                } else {
                    currentIcon = (Image) icons.get("aw");
                }

            } else if (reminder.getType().equals("MONTHLYEVENT")) {

                if (reminder.getDisabledFlag().toLowerCase().equals("true")) {
                    currentIcon = (Image) icons.get("im");
                } else {
                    currentIcon = (Image) icons.get("am");
                }

            } else if (reminder.getType().equals("YEARLYEVENT")) {

                if (reminder.getDisabledFlag().toLowerCase().equals("true")) {
                    currentIcon = (Image) icons.get("iy");
                } else {
                    currentIcon = (Image) icons.get("ay");
                }

            } else if (reminder.getType().equals("CUSTOMEVENT")) {

                if (reminder.getDisabledFlag().toLowerCase().equals("true")) {
                    currentIcon = (Image) icons.get("ic");
                } else {
                    currentIcon = (Image) icons.get("ac");
                }
            }

            String time = Utils.formatTime(reminder);

            String titleText = reminder.getTitle();

            titleText = Utils.truncateText(this, titleText, titleFont, displayWidthAvailable, "");

            String contentText = reminder.getTypeLabel();

            // "Event" is cut off case-insensitively. For example, "Weekly Event" has "event" at
            // index 7, so the text becomes "Weekly" and the line reads "Weekly - " followed by the
            // time.
            int eventIdx = contentText.toLowerCase().indexOf("event");
            if (eventIdx != -1) {
                contentText = contentText.substring(0, eventIdx).trim();
            }

            String contentTime = contentText + " - " + time;

            // Append the new item
            append(titleText + "\n" + contentTime, currentIcon, Styles.listItemStyle);
        }

        if (previousIndex >= 0 && previousIndex < size()) {
            setSelected(previousIndex, true);
        }
    }


    /**
     * Priorities run from 0 for back through 5 for refresh.
     */
    private void createCommands() {

        backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        addReminderCommand = new Command2(LocalizedStrings.getText(150), Command.SCREEN, 1);
        editCommand = new Command2(LocalizedStrings.getText(151), Command.SCREEN, 2);
        deleteCommand = new Command2(LocalizedStrings.getText(152), Command.SCREEN, 3);
        toggleCommand = new Command2(LocalizedStrings.getText(153), Command.SCREEN, 4);
        refreshCommand = new Command2(LocalizedStrings.getText(147), Command.SCREEN, 5);

    }
    
    /**
     * Edit is set as the default command rather than added, and removeCommands still removes it
     * before each rebuild.
     */
    private void addCommands() {
        addCommand(addReminderCommand);
        addCommand(backCommand);        
        setDefaultCommand(editCommand);
        addCommand(deleteCommand);        
        addCommand(refreshCommand);
        addCommand(toggleCommand);
    }

    private void removeCommands() {
        removeCommand(addReminderCommand);
        removeCommand(editCommand);
        removeCommand(deleteCommand);
        removeCommand(refreshCommand);
        removeCommand(backCommand);
        removeCommand(toggleCommand);
    }
    
    /**
     * An image that fails to load is skipped, so its key is absent and its lookup in refresh
     * yields null.
     */
    private Hashtable loadIcons() {
        Hashtable icons = new Hashtable();

        for (int i = 0; i < iconKeys.length; i++) {
            try {
                icons.put(iconKeys[i], Image.createImage(iconPaths[i]));
            } catch (IOException e) {
            }
        }

        return icons;

    }
}
