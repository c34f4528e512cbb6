package unnamed;

/**
 * Resumes one upload job from the server's offset, off the calling thread.
 */
class ResumeThread extends Thread {
    private final UploadManager manager;
    private final UploadJob file;

    ResumeThread(UploadManager manager, UploadJob file) {
        this.manager = manager;
        this.file = file;
    }

    /**
     * The whole resume runs on this thread, so the thread that starts it returns at once.
     */
    public void run() {
        manager.resumeFile(file);
    }
}
