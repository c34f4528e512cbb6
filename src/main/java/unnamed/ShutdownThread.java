package unnamed;

/**
 * Shuts background work down: stops the poll thread, closes its streams, then cancels the upload
 * task.
 */
class ShutdownThread extends Thread {
    private final MainController owner;

    ShutdownThread(MainController controller) {
        this.owner = controller;
    }

    public void run() {
        // The stop flag is set before streams close so the poll loop can end instead of reading
        // again.
        owner.getPollThread().setStopped(true);
        owner.getPollThread().closeStreams();
        MainController.getUploadTaskOf(owner).requestStop();
    }
}
