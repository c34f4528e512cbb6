/*
 * Stops background work on its own thread: it marks the poll thread stopped, closes its streams,
 * then asks the upload task to stop.
 */
package unnamed;

class ShutdownThread extends Thread {
    private final MainController controller;

    ShutdownThread(MainController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.getPollThread().setStopped(true);
        controller.getPollThread().closeStreams();
        MainController.getUploadTaskOf(controller).requestStop();
    }
}
