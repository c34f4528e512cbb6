/*
 * Background loop that wakes every pollInterval milliseconds and asks the controller's upload
 * queue to check each job that is not ready and whose timestamp is older than uploadTimeout
 * milliseconds. requestStop sets the flag and notifies the lock the loop waits on, so stopping
 * does not wait out a full interval. After the loop ends, the queue is emptied and the upload
 * screen's rows cleared.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public class UploadRetryThread extends Thread {

    public static int uploadTimeout = 60000;
    public static int pollInterval = 30000;
    private Object lock = new Object();
    private boolean stopped = false;
    MainController controller;

    public UploadRetryThread(MainController controller) {
        this.controller = controller;
        System.out.println("*** Resume thread started ***");
    }

    public void run() {
        while (!stopped) {
            synchronized (lock) {
                try {
                    lock.wait(pollInterval);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // Checked again after the wait, since requestStop wakes the loop and no scan
                // should run once stopping.
                if (!stopped) {
                    Vector queueVector = controller.uploadQueue.getFiles();
                    int queueSize = queueVector.size();
                    System.out.println("files to upload: " + queueSize);
                    // The size is read on each pass, so the loop follows the vector if it changes
                    // during the scan.
                    for (int i = 0; i < queueVector.size(); i++) {
                        UploadJob file = (UploadJob) queueVector.elementAt(i);
                        long currTime = new Date().getTime();
                        // A job stamped at time t is checked only once the current time passes t +
                        // 60000, for example 61 seconds later with the default timeout.
                        if (!file.isReady() && currTime > file.getTimestamp()
                                + uploadTimeout) {
                            System.out.println("uploading the model: " + file.getMessageId());
                            controller.uploadQueue.checkFileStatus(file);
                        }
                    }
                }
            }
        }
        controller.uploadQueue.getFiles().removeAllElements();
        UploadScreen.getInstance(controller).clearUploads();
        System.out.println("*** Upload timeout thread stopped succesfully ***");
    }

    public void requestStop() {
        stopped = true;
        System.out.println("*** Resume thread is stopping ***");
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
