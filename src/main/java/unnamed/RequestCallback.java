package unnamed;

/**
 * Progress, error and success callbacks for a download worker.
 */
public interface RequestCallback {
    void onProgress(int current);

    void onError(Exception error);

    void onSuccess(DownloadWorker worker);
}
