/*
 * Singleton screen listing TransferStatusItem rows, kept in the uploads vector in display order.
 * addUpload appends a row for a job, starting at size 0. updateUpload, reached from a thread
 * through updateUploads and updateAll, finds the row by upload id and message id and records
 * progress; a finished row is dropped along with its queue entry. removeUpload and clearUploads
 * also drop rows, and refreshView rebuilds the form from the vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

/**
 * Singleton list of TransferStatusItem progress rows, each matched by upload id and message id.
 */
public class UploadScreen extends BaseScreen implements CommandListener2, Refreshable {

    // Commands
    Command2 backCommand;
    Command2 uploadCommand;

    Vector uploads = new Vector();

    /**
     * Created on the first getInstance call; later calls ignore their owner argument.
     */
    private static UploadScreen instance;

    public static UploadScreen getInstance(MainController owner) {
        if (instance == null) {
            instance = new UploadScreen(owner);
        }
        return instance;
    }

    private UploadScreen(MainController owner) {
        super("Upload Manager", owner);
        setListener(this);
        createBackCommand();
    }

    public void commandAction(Command2 c, SizedComponent d) {

        if (c == backCommand) {
            owner.returnTo(returnScreen);
        } else if (c == uploadCommand) {
        	startUpload();
        }

    }

    private void startUpload()
	{
    	// The wait screen is shown before the UploadStarter thread begins its work.
    	this.owner.showWaitScreen(LocalizedStrings.getText(147));
    	new UploadStarter(this).start();
	}

    private void updateAll(Vector files) {
        for (int i = 0; i < files.size(); i++) {
            // Each element is an RgbColor carrying upload id, message id and current size.
            RgbColor file = (RgbColor) files.elementAt(i);
            updateUpload(file);
        }
    }

    /**
     * Synchronized on the screen, like removeUpload and clearUploads, so these changes to uploads
     * run one at a time.
     */
    public synchronized void updateUpload(RgbColor fileInfo) {
        int elementIndex = -1;
        for (int i = 0; i < uploads.size(); i++) {
            TransferStatusItem upload = (TransferStatusItem) uploads.elementAt(i);
            // Red, green and blue carry the upload id, message id and current size here.
            if (upload.uploadId == fileInfo.getRed() && upload.messageId == fileInfo.getGreen()) {
                upload.setCurrentSize(fileInfo.getBlue());
                // Only a row that reached its total is removed: with a total of 2048, an update of
                // 2048 drops it, while 1536 only moves the progress. Only the first matching row
                // is considered.
                if (upload.totalSize == fileInfo.getBlue()) {
                    elementIndex = i;
                }
                break;
            }
        }
        // Removal happens after the loop, so the vector is not changed while it is being scanned.
        if (elementIndex != -1) {
            uploads.removeElementAt(elementIndex);
            // The queue's remove takes the message id (green) first, then the upload id (red).
            owner.uploadQueue.removeFile(fileInfo.getGreen(), fileInfo.getRed());
            refreshView();
        }
    }

    /**
     * Drops the row and its queue entry when one matches. Note that the queue's remove takes the
     * message id first, then the upload id.
     */
    public synchronized void removeUpload(int messageId, int uploadId) {
        int elementIndex = -1;
        for (int i = 0; i < uploads.size(); i++) {
            TransferStatusItem upload = (TransferStatusItem) uploads.elementAt(i);
            if (upload.uploadId == uploadId && upload.messageId == messageId) {
                elementIndex = i;
                break;
            }
        }
        if (elementIndex != -1) {
            uploads.removeElementAt(elementIndex);
            owner.uploadQueue.removeFile(messageId, uploadId);
            refreshView();
        }
    }

    public void addUpload(UploadJob fileInfo) {
        // Arguments are message id, upload id, total size and a current size of 0.
        TransferStatusItem upload = new TransferStatusItem(fileInfo.getMessageId(), fileInfo.getUploadId(), fileInfo.getTotalSize(), 0, owner);
        upload.setLabel(fileInfo.getFileName());
        upload.setRunning(true);
        upload.setRetryFrom(-1);
        upload.setChunkSize(512);
        uploads.addElement(upload);
        // The new row is appended to the form directly, without rebuilding the others.
        addItem(upload, Styles.textFieldStyle);
    }

    /**
     * Returns null when no row has both the job's upload id and message id.
     */
    public TransferStatusItem findUpload(UploadJob fileInfo) {
        TransferStatusItem retVal = null;
        for (int i = 0; i < uploads.size(); i++) {
            TransferStatusItem upload = (TransferStatusItem) uploads.elementAt(i);
            if (upload.uploadId == fileInfo.getUploadId() && upload.messageId == fileInfo.getMessageId()) {
                retVal = upload;
                break;
            }
        }
        return retVal;
    }

    private void refreshView() {
        // Clearing and re-adding keeps the form in the same order as the uploads vector.
        deleteAll();
        for (int i = 0; i < uploads.size(); i++) {
            TransferStatusItem upload = (TransferStatusItem) uploads.elementAt(i);
            addItem(upload, Styles.textFieldStyle);
        }
    }

    public synchronized void clearUploads() {
        uploads.removeAllElements();
        refreshView();
    }

    public void refresh() {
        // The title and commands are renewed before the rows are redrawn.
        showTitle(LocalizedStrings.getText(146));
        removeCommands();
        createBackCommand();
        addCommands();
        refreshView();
    }

    private void createBackCommand() {
       
    		backCommand = new Command2(
    				LocalizedStrings.getBackLabel(),
    				Command.BACK, 0);
    }

    private void addCommands() {
        addCommand(backCommand);
    }

    private void removeCommands() {
        // Removes the current back command by reference before createBackCommand replaces it, so
        // no stale command stays on screen.
        removeCommand(backCommand);
    }

    // Lets the upload thread apply progress updates to the screen
    static void updateUploads(UploadScreen screen, Vector files) {
        screen.updateAll(files);
    }
}
