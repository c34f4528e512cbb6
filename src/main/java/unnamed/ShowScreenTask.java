/*
 * Runnable that switches the navigator to the controller's newsListScreen, read when run rather
 * than when constructed.
 */
package unnamed;

class ShowScreenTask implements Runnable {
    private final MainController controller;

    ShowScreenTask(MainController controller) {
        this.controller = controller;
    }

    public void run() {
        controller.navigator.setScreen(controller.newsListScreen);
    }
}
