package unnamed;

/**
 * Resumes one upload job from the server's offset, off the calling thread.
 */
class ResumeThread extends Thread {
    private final UploadManager manager;
    private final UserInfo file;

    ResumeThread(UploadManager manager, UserInfo file) {
        this.manager = manager;
        this.file = file;
    }

    public void run() {
        manager.resumeFile(file);
    }
}
