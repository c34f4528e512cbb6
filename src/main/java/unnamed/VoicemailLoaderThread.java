package unnamed;

/**
 * Opens the download form of its owner's voicemail off the calling thread.
 */
class VoicemailLoaderThread extends Thread {
    private final NewsReaderScreen owner;

    VoicemailLoaderThread(NewsReaderScreen owner) {
        this.owner = owner;
    }

    /**
     * Passes text 110 to the owner's form; this thread makes only that call.
     */
    public void run() {
        NewsReaderScreen.showMessageForm(this.owner, LocalizedStrings.getText(110));
    }
}
