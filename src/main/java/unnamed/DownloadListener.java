package unnamed;

/**
 * Progress and error callbacks for a download worker, which also hands itself over when made.
 */
public interface DownloadListener {
    void onProgress(int current);

    void onError(Exception error);

    /**
     * Called with the worker when it is made, so the listener can hold it.
     */
    void setWorker(DownloadWorker worker);
}
