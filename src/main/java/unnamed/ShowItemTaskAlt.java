package unnamed;

/**
 * Same behaviour as ShowItemTask: shows the given item view when run.
 */
class ShowItemTaskAlt implements Runnable {
    private final SizedComponent item;
    private final MainController owner;

    ShowItemTaskAlt(MainController controller, SizedComponent item) {
        this.owner = controller;
        this.item = item;
    }

    public void run() {
        owner.navigator.setScreen((SizedComponent) item);
    }
}
