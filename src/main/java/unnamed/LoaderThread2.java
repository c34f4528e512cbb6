package unnamed;

/**
 * Runs ContentLoader.load for its owner off the calling thread.
 */
class LoaderThread2 extends Thread {
    private final ContentLoader owner;

    LoaderThread2(ContentLoader owner) {
        this.owner = owner;
    }

    public void run() {
        ContentLoader.load(this.owner, LocalizedStrings.getText(110));
    }
}
