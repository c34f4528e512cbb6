/*
 * Singleton screen that shows an AlertMessage's attachment as an image with Back and a send
 * command. getInstance swaps in the given message on each call, so refresh shows whichever message
 * was passed last. Back returns to returnScreen; send opens text entry for the message when it has
 * an attachment, otherwise shows the no-content error.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ItemScreen extends BaseScreen implements CommandListener2, Refreshable {

    Command2 backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
    Command2 sendCommand = new Command2(LocalizedStrings.getText(61),
            Command.SCREEN, 0); 

    public AlertMessage feedItem;

    private static ItemScreen instance;

    public static ItemScreen getInstance(MainController owner, AlertMessage feedItem) {
        if (instance == null) {
            instance = new ItemScreen(owner);
        }
        instance.feedItem = feedItem;
        return instance;
    }

    private ItemScreen(MainController owner) {
        super("", owner);
        setListener(this);
    }

    public void refresh() {
        deleteAll();

        showTitle(LocalizedStrings.getText(137));

        // refresh needs feedItem and its attachment to be non-null; the whole data array is
        // decoded as one image.
        Attachment attachment = feedItem.attachment;

        append(new ImageItem(attachment.getFileName(), Image.createImage(attachment.getData(), 0, attachment.getData().length), 3, attachment.getFileName(), Styles.textFieldStyle));

        // Old commands are removed by their current references before being recreated, so
        // commandAction compares against the instances on screen.
        removeCommand(backCommand);
        removeCommand(sendCommand);

        this.backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        this.sendCommand = new Command2(LocalizedStrings.getText(61), Command.SCREEN, 0); 

        addCommand(backCommand);
        addCommand(sendCommand);

    }

    public void commandAction(Command2 c, SizedComponent d) {
        if (c == backCommand) {
            super.owner.returnTo(returnScreen);
        } else if (c == this.sendCommand) {
            if (feedItem.attachment != null) {
                owner.showTextEntry(this, feedItem);
            } else {
                owner.showError(LocalizedStrings.getNoContentMessage(), this);
            }
        }
    }
}
