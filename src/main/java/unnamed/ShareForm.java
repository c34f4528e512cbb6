/*
 * Lets the user choose how, and after what delay, a drafted message is delivered, then sends it
 * through the owner. One shared form holds a popup with three delivery choices, a delay field and
 * a send button; the choices are preset once from the owner's preferences when the form is built.
 * refresh rebuilds the title, commands and items and must run before use, since only refresh
 * attaches the commands. setDraft must also be called before sending. Pressing the button reaches
 * handle, which turns the choice and the delay into priority and delay strings and picks the send
 * path from the draft.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class ShareForm extends BaseScreen implements ItemCommandListener, CommandListener2, Refreshable {
    Command2 backCommand;
    Command2 minimizeCommand;
    Command2 sendCommand;
    /**
     * Screen shown again by the back command.
     */
    Displayable backScreen;
    /**
     * Index 0 means mail, 1 SMS and 2 the remaining choice; both handle and fillForm rely on this
     * order.
     */
    ChoiceGroup typeChoice;
    private TextField delayField;
    private WrappedTextItem sendButton;
    /**
     * Message being sent; handle writes the priority and delay into it.
     */
    AlertMessage draft;
    private static ShareForm instance;
    
    public static ShareForm getInstance(final MainController owner) {
        if (ShareForm.instance == null) {
            ShareForm.instance = new ShareForm(owner);
        }
        return ShareForm.instance;
    }
    
    private ShareForm(final MainController owner) {
        super(null, owner);
        this.setListener(this);
        this.typeChoice = new ChoiceGroup("", ChoiceGroup.POPUP, Styles.screenChoicePopupStyle);
        this.delayField = new TextField(null, "", 3, TextField.ANY, Styles.textFieldStyle);
        (this.sendButton = new WrappedTextItem("", LocalizedStrings.getText(61), 2, Styles.buttonStyle)).setItemCommandListener(this);
        this.createCommands();
        this.fillForm();
    }
    
    public void setDraft(final AlertMessage draft) {
        this.draft = draft;
    }
    
    public void setBackScreen(final Displayable backScreen) {
        this.backScreen = backScreen;
    }
    
    public void refresh() {
        // Every item is removed and appended again, so the order is always choice, delay, send
        // button; focus then moves to the button.
        this.deleteAll();
        this.showTitle(LocalizedStrings.getText(69));
        this.removeCommands();
        this.createCommands();
        this.addCommands();
        this.typeChoice.setLabel(LocalizedStrings.getText(103));
        this.delayField.setLabel(new StringBuffer().append(LocalizedStrings.getText(134)).append(" (min.)").toString());
        this.append(this.typeChoice);
        this.append(this.delayField);
        this.append(this.sendButton);
        this.sendButton.requestFocus(super.owner.navigator);
    }
    
    private void createCommands() {
        this.sendCommand = new Command2(LocalizedStrings.getText(61), Command.SCREEN, 0);
        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 1);
    }
    
    /**
     * The send command is attached to the button, not to the form, so it is removed from the
     * button.
     */
    private void removeCommands() {
        this.removeCommand(this.backCommand);
        this.sendButton.removeCommand(this.sendCommand);
        this.removeCommand(this.minimizeCommand);
    }
    
    private void addCommands() {
        this.sendButton.setDefaultCommand(this.sendCommand);
        this.addCommand(this.minimizeCommand);
        this.addCommand(this.backCommand);
    }
    
    /**
     * Only the send command is acted on. With choice 0, input "15" gives priority "Mail" and delay
     * "15", while "abc" gives delay "30". Input "0" or "-5" parses to 0 or less and shows error
     * 239 without sending. Choice 2, or an empty field, leaves the delay empty; that skips the
     * error check and sends with empty strings.
     */
    public void handle(final Command2 c, final Item item) {
        if (c == this.sendCommand) {
            final int selectedIndex = this.typeChoice.getSelectedIndex();
            final String[] options = new String[2];
            if (selectedIndex == 0) {
                options[0] = "Mail";
            }
            else if (selectedIndex == 1) {
                options[0] = "SMS";
            }
            else {
                options[0] = "";
            }
            // An unparsable delay falls back to 30 minutes
            if (this.delayField.getString() == null || this.delayField.getString().equals("") || options[0].equals("")) {
                options[1] = "";
            }
            else {
                try {
                    options[1] = String.valueOf(Integer.parseInt(this.delayField.getString()));
                }
                catch (Exception ex2) {
                    options[1] = "30";
                }
            }
            // The value stays -1 when the delay string is empty, and it only counts as an error
            // together with a non-empty delay string.
            int delay = -1;
            try {
                delay = Integer.parseInt(options[1]);
            }
            catch (Exception ex) {}
            if (delay <= 0 && !options[1].equals("") && !options[0].equals("")) {
                super.owner.showError(LocalizedStrings.getText(239), this);
            }
            else {
                // A draft of type 100 is not sent from here; the method returns without changing
                // screen.
                if (this.draft.messageType == 100) {
                    System.out.println("can't be sms");
                    return;
                }
                this.draft.delay = options[1];
                this.draft.priority = options[0];
                // The draft's single attachment, if there is one, is wrapped in a Vector for
                // sendMessage.
                final Vector attachments = new Vector();
                if (this.draft.attachment != null) {
                    attachments.addElement(this.draft.attachment);
                }
                System.out.println(this.draft);
                // Type 160 shares a news item. A reply goes to the news item's sender in its feed
                // and passes the item's id. Any other draft uses the selected feed and recipient
                // and passes an empty string in place of the id.
                if (this.draft.messageType == 160) {
                    super.owner.sendNewsShare(this, this.draft.news, this.draft.rubricName, this.draft.selFeedId, this.draft.recipientId, this.draft.message, this.draft.priority, this.draft.delay);
                }
                else if (this.draft.isReply) {
                    super.owner.sendMessage(this, this.draft.news.getFeedId(), this.draft.message, this.draft.news.getSenderId(), this.draft.news.getId(), attachments, this.draft.priority, this.draft.delay, this.draft.isReply);
                }
                else {
                    super.owner.sendMessage(this, this.draft.selFeedId, this.draft.message, this.draft.recipientId, "", attachments, this.draft.priority, this.draft.delay, this.draft.isReply);
                }
            }
        }
    }
    
    public void commandAction(final Command2 c, final SizedComponent d) {
        if (c == this.backCommand) {
            super.owner.showScreen(this.backScreen);
        }
        else if (c == this.minimizeCommand) {
            super.owner.pause();
        }
    }
    
    /**
     * Runs only from the constructor, so later preference changes are not reflected here. Matching
     * is case-insensitive. A null priority makes toLowerCase throw; that, like any other failure
     * here, resets the form to mail and "30". A null delay on its own just becomes "30".
     */
    private void fillForm() {
        this.typeChoice.clear();
        this.typeChoice.append(LocalizedStrings.getText(73), null, Styles.screenChoiceItemStyle);
        this.typeChoice.append(LocalizedStrings.getText(72), null, Styles.screenChoiceItemStyle);
        this.typeChoice.append(LocalizedStrings.getText(133), null, Styles.screenChoiceItemStyle);
        final String sendType = super.owner.preferences.getPriority();
        String sendDelay = super.owner.preferences.getDelay();
        if (sendDelay == null) {
            sendDelay = "30";
        }
        try {
            if (sendType.toLowerCase().equals("mail")) {
                this.typeChoice.setSelected(0, true);
            }
            else if (sendType.toLowerCase().equals("sms")) {
                this.typeChoice.setSelected(1, true);
            }
            else {
                this.typeChoice.setSelected(2, true);
            }
            this.delayField.setString(sendDelay);
        }
        catch (Exception ex) {
            this.typeChoice.setSelected(0, true);
            this.delayField.setString("30");
        }
    }
}
