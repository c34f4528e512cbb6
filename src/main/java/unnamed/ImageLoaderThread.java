package unnamed;

/**
 * Opens the download form of its owner's image off the calling thread.
 */
class ImageLoaderThread extends Thread {
    private final DetailScreen2 owner;

    ImageLoaderThread(DetailScreen2 owner) {
        this.owner = owner;
    }

    public void run() {
        DetailScreen2.showMessageForm(this.owner, LocalizedStrings.getText(137));
    }
}
