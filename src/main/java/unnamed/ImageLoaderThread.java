package unnamed;

/**
 * Opens the download form of its owner's image off the calling thread.
 */
class ImageLoaderThread extends Thread {
    private final NewsReaderScreen owner;

    ImageLoaderThread(NewsReaderScreen owner) {
        this.owner = owner;
    }

    /**
     * Runs on the new thread, so opening the form does not block the thread that started it.
     */
    public void run() {
        NewsReaderScreen.showMessageForm(this.owner, LocalizedStrings.getText(137));
    }
}
