package unnamed;

/**
 * Runs DetailScreen2.load for its owner off the calling thread.
 */
class LoaderThread2 extends Thread {
    private final DetailScreen2 owner;

    LoaderThread2(DetailScreen2 owner) {
        this.owner = owner;
    }

    public void run() {
        DetailScreen2.showMessageForm(this.owner, LocalizedStrings.getText(110));
    }
}
