package unnamed;

/**
 * Opens the download form of its owner's voicemail off the calling thread.
 */
class VoicemailLoaderThread extends Thread {
    private final DetailScreen2 owner;

    VoicemailLoaderThread(DetailScreen2 owner) {
        this.owner = owner;
    }

    public void run() {
        DetailScreen2.showMessageForm(this.owner, LocalizedStrings.getText(110));
    }
}
