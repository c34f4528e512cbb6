package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The upload channel as SendThread speaks it: the job's packet, then its bytes from the offset. */
class UploadPacketTest {
    Bundle packet;
    byte[] body;
    RgbColor progress;

    @Test
    void sendsThePacketThenTheBytesFromTheOffsetAndRecordsTheReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            DataInputStream in = new DataInputStream(ex.getRequestBody());
            packet = Bundle.read(in);
            body = in.readAllBytes();
            Bundle reply = new Bundle();
            reply.setInt(8000, 7001);
            reply.setInt(8001, 7000);
            reply.setInt(8002, 10);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            reply.write(new DataOutputStream(out), false);
            ex.sendResponseHeaders(200, out.size());
            ex.getResponseBody().write(out.toByteArray());
            ex.close();
        });
        server.start();
        Urls.uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/acme/comet";
        UserInfo job = new UserInfo(7001, 7000, 101, 31, 102, 10, "text/plain", "a.txt", 101, "AnyPhone", 7001, "-1", true, 0);
        job.setToken("0123456789".getBytes());
        UploadManager manager = new UploadManager(null) {
            public void saveProgress(RgbColor c) {
                progress = c;
            }
        };
        SendThread send = new SendThread(manager, job, 4);
        send.start();
        send.join(10000);
        server.stop(0);

        assertEquals(10001, packet.getInt(2000));
        assertEquals(7001, packet.getInt(101));
        assertEquals(7000, packet.getInt(102));
        assertEquals(31, packet.getInt(104));
        assertEquals("text/plain", packet.getString(105));
        assertEquals("a.txt", packet.getString(106));
        assertEquals(10, packet.getInt(107));
        assertEquals(102, packet.getInt(113));
        assertEquals(4, packet.getInt(114));
        assertEquals("456789", new String(body));
        assertEquals(7001, progress.getRed());
        assertEquals(7000, progress.getGreen());
        assertEquals(10, progress.getBlue());
    }
}
