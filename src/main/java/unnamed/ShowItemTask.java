/*
 * Runnable that switches the controller's navigator to the screen given at construction when run.
 */
package unnamed;

class ShowItemTask implements Runnable {
    private final SizedComponent item;
    private final MainController controller;

    ShowItemTask(MainController controller, SizedComponent item) {
        this.controller = controller;
        this.item = item;
    }

    public void run() {
        controller.navigator.setScreen(item);
    }
}
