/*
 * Builds a screen with a title, the invitation's description and three commands, and passes each
 * command to the owning controller. Accept sends 1 and decline sends 0 to respondToInvitation,
 * together with the stored item, while back returns to the screen recorded in returnScreen.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Single shared screen showing an invitation to accept or cancel; setNido must be called before
 * refresh, which dereferences it.
 */
public class InvitationScreen extends BaseScreen implements CommandListener2, Refreshable {
    Command2 backCmd;
    Command2 acceptCmd;
    Command2 declineCmd;
    NewsItem nido;
    private static InvitationScreen instance;

    private InvitationScreen(MainController owner) {
        super(null, owner);
        this.setCommandListener(this);
        this.initCommands();
    }

    /**
     * The owner argument is used only when the first call creates the instance; later calls return
     * that same screen.
     */
    public static InvitationScreen getInstance(MainController owner) {
        if(instance == null) {
            instance = new InvitationScreen(owner);
        }

        return instance;
    }

    public void refresh() {
        this.deleteAll();
        this.showTitle(LocalizedStrings.getText(210));
        // The old command instances are removed before initCommands replaces the fields, so the
        // screen never keeps both the old and the new set.
        this.removeCommands();
        this.initCommands();
        this.addCommands();
        this.addLabel(this.nido.getDescription(), Styles.labelStyle);
    }

    public void setNido(NewsItem nido) {
        this.nido = nido;
    }

    /**
     * Commands are matched by reference against the current fields, so only the instances added by
     * the latest refresh are recognised.
     */
    public void commandAction(Command2 command, SizedComponent screen) {
        if(command == this.backCmd) {
            this.owner.returnTo(this.returnScreen);
        } else if(command == this.declineCmd) {
            this.owner.respondToInvitation(this, this.nido, 0);
        } else if(command == this.acceptCmd) {
            this.owner.respondToInvitation(this, this.nido, 1);
        }

    }

    private void initCommands() {
        this.backCmd = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        // Accept gets priority 0 and decline priority 1, so accept is listed ahead of decline
        // among the screen commands.
        this.declineCmd = new Command2(LocalizedStrings.getText(212), Command.SCREEN, 1);
        this.acceptCmd = new Command2(LocalizedStrings.getText(211), Command.SCREEN, 0);
    }

    private void addCommands() {
        this.addCommand(this.backCmd);
        this.addCommand(this.declineCmd);
        this.addCommand(this.acceptCmd);
    }

    private void removeCommands() {
        this.removeCommand(this.backCmd);
        this.removeCommand(this.declineCmd);
        this.removeCommand(this.acceptCmd);
    }
}
