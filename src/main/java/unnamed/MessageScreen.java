package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Screen that has a message text and 1 OK button.
 *
 * If the return Displayable is set, the user will be returned to that
 * Displayable on selection of the OK button, else they will be
 * returned to the return screen.
 */
public class MessageScreen extends BaseScreen implements CommandListener2, Refreshable {
    /** The Ok button that the user can press */
    Command2 okButton = new Command2(LocalizedStrings.getOkLabel(), Command.SCREEN, 0);

    /** The <code>MessageScreen</code> singleton */
    private static MessageScreen instance;

    /** The message text */
    private String text;

    /** The title text */
    private String title;

    /** If non-null, user is returned to this on selection of OK */
    Displayable returnDisplayable;

    /**
     * Get the only instance of the <code>MessageScreen</code>.
     *
     * @param owner the <code>MainController</code>
     * @return the only instance of the <code>MessageScreen</code>
     */
    public static MessageScreen getInstance(MainController owner) {
        // The owner is used only on first creation.
        if (instance == null) {
            instance = new MessageScreen(owner);
        }
        return instance;
    }

    /**
     * Set the Displayable to return to if not the return screen.
     *
     * @param d the Displayable
     */
    public void setReturnDisplayable(Displayable d) {
        // It stays set for later messages until it is replaced, including with null.
        this.returnDisplayable = d;
    }

    /**
     * Set the message text
     *
     * @param title the title of the MessageScreen
     * @param text the message text
     */
    public void setMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    /** Constructor */
    private MessageScreen(MainController owner) {
        super("", owner);

        setCommandListener(this);
    }

    /** Handle button press */
    public void commandAction(Command2 command, SizedComponent disp) {
        if (command == okButton) {
            if (returnDisplayable != null) {
                // The return Displayable wins over the return screen whenever it is non-null.
                owner.showScreen(returnDisplayable);
            } else {
                owner.returnTo(returnScreen);
            }
        }
    }

    /** Set up the message and the OK button */
    public void refresh() {

        // Remove current elements so we can populate anew
        deleteAll();

        // The title is shown as message content, not set as the screen title.
        showTitle(title);
        addLabel(text, Styles.labelStyle);

        // Set them again
        removeCommand(okButton);
        okButton = new Command2(LocalizedStrings.getOkLabel(), Command.SCREEN, 0);
        addCommand(okButton);
    }
}
