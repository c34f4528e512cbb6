package unnamed;

/**
 * Opens the download form of its owner's video off the calling thread.
 */
class FileLoaderThread extends Thread {
    private final NewsReaderScreen owner;

    FileLoaderThread(NewsReaderScreen owner) {
        this.owner = owner;
    }

    public void run() {
        // The form opens with localized text 111 as its message.
        NewsReaderScreen.showMessageForm(this.owner, LocalizedStrings.getText(111));
    }
}
