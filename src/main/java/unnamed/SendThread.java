package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends one upload job from its offset: a POST of the job's packet (key 114 = the offset) followed
 * by its bytes from the offset on. The reply carries the bytes the server holds, recorded like a
 * pushed progress; a failed attempt is left to the retry thread.
 */
class SendThread extends Thread {
    private final UploadManager manager;
    private final UploadJob job;
    private final int offset;
    private HttpConnection connection;
    private DataInputStream input;
    private DataOutputStream output;

    SendThread(UploadManager manager, UploadJob job, int offset) {
        this.manager = manager;
        this.job = job;
        this.offset = offset;
    }

    public void run() {
        try {
            connection = (HttpConnection) Connector.open(Urls.uploadUrl);
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/octet-stream");

            output = connection.openDataOutputStream();
            // Set before toPacket, so the packet's offset key matches the bytes written after it.
            job.setOffset(offset);
            job.toPacket().write(output, false);
            byte[] data = job.getData();
            // Only the tail from offset on goes out; an offset equal to the length sends no bytes.
            output.write(data, offset, data.length - offset);
            output.flush();

            input = connection.openDataInputStream();
            // The reply is read only after the whole body has been flushed.
            manager.saveProgress(RgbColor.readFrom(Bundle.read(input)));
        } catch (Exception e) {
            // Any failure, including an offset outside the data, is only logged; nothing here
            // tries again.
            System.out.println("upload of " + job.getFileName() + " stopped at " + offset + ": " + e);
        } finally {
            // Runs after success or failure; fields not opened yet are still null.
            UploadManager.closeConnection(manager, connection, input, output);
        }
    }
}
