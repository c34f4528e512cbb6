package unnamed;

/**
 * Opens the download form of its owner's video off the calling thread.
 */
class FileLoaderThread extends Thread {
    private final DetailScreen2 owner;

    FileLoaderThread(DetailScreen2 owner) {
        this.owner = owner;
    }

    public void run() {
        DetailScreen2.showMessageForm(this.owner, LocalizedStrings.getText(111));
    }
}
