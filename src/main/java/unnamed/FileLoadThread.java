package unnamed;

/**
 * Reads the chosen file for the browser off the calling thread.
 */
class FileLoadThread extends Thread {
    private final FileBrowser browser;
    private final String path;

    FileLoadThread(FileBrowser browser, String path) {
        this.browser = browser;
        this.path = path;
    }

    /**
     * The load runs on this thread, so the thread that started it is not blocked.
     */
    public void run() {
        FileBrowser.load(browser, this.path);
    }
}
