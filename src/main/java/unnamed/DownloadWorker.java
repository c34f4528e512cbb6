/*
 * Copies bytes from the inherited input stream to the output stream in 10 KB chunks, reporting the
 * running total to the listener after each write. The constructor registers the worker with its
 * listener; another thread may call requestStop, and the volatile flag lets the loop see it before
 * its next read. Any throwable ends the copy, sets failed and is passed to onError as an
 * Exception.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public class DownloadWorker extends StreamCopier {

	private DownloadListener listener;

	private volatile boolean stopRequested = false;
	private volatile boolean running = false;
	private boolean failed = false;

	public DownloadWorker(InputStream is, OutputStream os,
			DownloadListener listener) {
		super(is, os);
		this.listener = listener;
		listener.setWorker(this);
	}

	public void download(boolean flush, int readLimit) {
		running = true;
		System.out.println("download worker running...");		
		int total = 0;
		byte[] buf = new byte[10240];
		try {
			int len;
			// The limit is checked only before each read, so the last chunk can carry total past
			// readLimit.
			while ((stopRequested == false) && (readLimit > total)
					&& ((len = input.read(buf)) != -1)) {
				System.out.println("no of bytes read"+len);
				output.write(buf, 0, len);
				total += len;
				if (flush)
					output.flush();
				listener.onProgress(total);
			}
		} catch (Throwable t) {
			System.out.println("exception in download worker");
			failed = true;
			if (t instanceof Exception) {
				listener.onError((Exception) t);
			} else if (t instanceof OutOfMemoryError) {
				listener.onError(new Exception("Out of memory"));
			} else {
				listener.onError(new Exception("unknown error"));
			}
		} finally {
			// Runs on every exit path: the input is closed and running cleared, while the output
			// stays open.
			try {
				input.close();
			} catch (Exception ex) {
			}
			running = false;
			System.out.println("download worker stoped");
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void requestStop() {
		stopRequested = true;
		System.out.println("download worker stop requested");		
	}

	public boolean isStopRequested() {
		return stopRequested;
	}

	public boolean hasFailed() {
		return failed;
	}
}
