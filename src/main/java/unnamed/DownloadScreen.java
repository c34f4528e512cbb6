/*
 * Screen that shows download progress against a total size and receives progress and error
 * callbacks from a worker. Each callback stores its value and then calls refresh, which rewrites
 * the size text. Once an error has arrived, refresh also rebuilds the form so that it holds only
 * the size and the error status. The back command asks any worker set through setWorker to stop
 * and returns to returnScreen, while the other command calls owner.pause().
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class DownloadScreen
extends BaseScreen
implements DownloadListener, CommandListener2, Refreshable {
    
    String totalSize;
    
    WrappedTextItem sizeLabel;
    
    WrappedTextItem statusLabel;
    
    DownloadWorker task;
    
    Exception error;
    
    int downloaded = 0;
    
    Command2 cancelCommand;
    
    Command2 minimizeCommand;
    
    public DownloadScreen(final MainController controller, final String totalSize) {
        super(LocalizedStrings.getText(52), controller);

        this.totalSize = totalSize;
        // refresh fills in the text, falling back to bytes when totalSize is not an integer.
        sizeLabel = new WrappedTextItem(
                LocalizedStrings.getText(55),
                null,
                Styles.textFieldStyle);
        // This runs before statusLabel exists, which works because error is still null and refresh
        // therefore touches only sizeLabel.
        refresh();

        // The status item is appended only by refresh once an error is set.
        statusLabel = new WrappedTextItem(null, null, Styles.textFieldStyle);

        cancelCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
        minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 0);
        addCommand(cancelCommand);
        addCommand(minimizeCommand);
        setCommandListener(this);

        append(sizeLabel);
        showTitle(LocalizedStrings.getText(52));
    }

    /**
     * Shows a downloaded picture.
     */
    public void setImage(javax.microedition.lcdui.Image image) {
        append(new ImageItem(null, image, 3, null));
    }

    public void onProgress(final int progress) {
        this.downloaded = progress;
        refresh();
    }

    public void onError(final Exception error) {
        this.error = error;
        statusLabel.setLabel(LocalizedStrings.getErrorTitle());
        statusLabel.setText(error.getMessage());
        refresh();
    }

    public void setWorker(final DownloadWorker task) {
        this.task = task;
    }

    public void refresh() {
        try {
            // For example, downloaded 2048 and totalSize "4096" give 2 and 4, each formatted to
            // two decimals. A null or non-numeric totalSize makes parseInt throw, which selects
            // the byte text below.
            sizeLabel.setText(Utils.formatDecimal(
                    downloaded / (float)1024, 2) + " of "
                    + Utils.formatDecimal((float)Integer.parseInt(totalSize) / 1024, 2) + " KB");
        } catch (Exception e) {
            sizeLabel.setText(
                    downloaded + " of " + totalSize + " B");
        }
        
        if (error != null) {
            // Clearing first keeps exactly these two items on repeated refreshes and also removes
            // any image that setImage appended.
            deleteAll();
            append(sizeLabel);
            append(statusLabel);
        }
    }

    public void commandAction(Command2 command, SizedComponent displayable) {
        if (command == cancelCommand) {
            // Stops the worker once one was handed over through setWorker, running or about to run.
            if (task != null) {
                task.requestStop();
            }
            owner.returnTo(returnScreen);
        } else if (command == minimizeCommand) {
            owner.pause();
        }
    }
}
