package unnamed;

/**
 * Fetches the resume offsets of the queued uploads, applies them to the screen and shows it again.
 */
class UploadStarter extends Thread {
    private final UploadScreen screen;

    UploadStarter(UploadScreen screen) {
        this.screen = screen;
    }

    /**
     * The offsets are applied before returnTo, so the screen shows them when it comes back.
     */
    public void run() {
        UploadScreen.updateUploads(screen, screen.owner.uploadQueue.getResumeInfos());
        screen.owner.returnTo(screen);
    }
}
