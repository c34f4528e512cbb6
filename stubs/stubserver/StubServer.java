/*
 * The stub server: a small working stand-in for the app's own service, which cannot be had.
 * One HTTP port on 127.0.0.1, reached by the app through the JVM proxy properties
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), dispatching on the request path:
 *   POST text/xml, any path         SOAP methods (Service)
 *   POST /acme/comet or /acme/prov  a Bundle with 2000 = 10000: the push channel;
 *                                   2000 = 10001: the upload channel
 *   GET  /acme/comet or /acme/prov  ?requestType=..&idUploadedFile=..&idProfile=..: attachment download
 *   GET  /nidohub/<name>            a small PNG picture
 * Its starting state comes from stubs/stubserver/state.txt; tests start it on port 0 and read the
 * state through getState().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubserver.State.Feed;
import stubserver.State.FeedItem;
import stubserver.State.Group;
import stubserver.State.InboxEntry;
import stubserver.State.Invitation;
import stubserver.State.Message;
import stubserver.State.Upload;
import stubserver.State.User;

public class StubServer {
    /** The data file, relative to the project root (the working directory of tests and the launcher). */
    public static final String DATA_FILE = "stubs/stubserver/state.txt";

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state;
    private final Service service;
    private final PushHub hub = new PushHub();
    private volatile long pingMillis = 60000;
    private volatile int cutUploadAfter = Integer.getInteger("stubserver.cutUploadAfter", 0).intValue();
    private volatile boolean stopped;

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        this.service = new Service(state);
        state.hub = hub;
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                StubServer.this.handle(ex);
            }
        });
        http.start();
    }

    /** Starts on the port (0 = a free one) with the state of stubs/stubserver/state.txt (or -Dstubserver.data=FILE). */
    public static StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.data", DATA_FILE)));
    }

    public static StubServer start(int port, File dataFile) throws IOException {
        StubServer s = new StubServer(port, State.load(dataFile));
        s.state.log("listening on 127.0.0.1:" + s.getPort() + " with " + dataFile);
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public State getState() { return state; }

    public void stop() {
        stopped = true;
        hub.closeAll();
        http.stop(0);
        pool.shutdownNow();
        state.log("stopped");
    }

    /** Every ticket issued so far stops working: the next call answers KO.01.002 and the app logs in again. */
    public void expireTickets() { service.expireTickets(); }

    /** The first attempt of each upload stops after this many bytes (0 = never); see handleUpload. */
    public void setCutUploadAfter(int bytes) { cutUploadAfter = bytes; }

    /** Time between two pings (push type 9) on an idle push connection; 60 s by default. */
    public void setPingIntervalMillis(long millis) { pingMillis = millis; }

    /** Open push connections of the user. */
    public int pushConnections(String login) {
        User u = state.user(login);
        return u == null ? 0 : hub.count(u.id);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("stub server on port " + s.getPort());
    }

    private static boolean isChannel(String path) {
        return path.equals("/acme/comet") || path.equals("/acme/prov");
    }

    private void handle(HttpExchange ex) throws IOException {
        boolean close = true;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (method.equals("GET") && path.startsWith("/nidohub/")) {
                byte[] png = Pictures.png(path.substring("/nidohub/".length()));
                send(ex, 200, "image/png", png);
            } else if (method.equals("GET") && isChannel(path)) {
                handleDownload(ex);
            } else if (method.equals("POST") && type != null && type.toLowerCase().contains("xml")) {
                handleSoap(ex);
            } else if (method.equals("POST") && isChannel(path)) {
                close = handleBinary(ex);
            } else {
                state.log(method + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            state.log("connection error: " + e);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (close) ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void handleSoap(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String method = "request";
        String payload;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
            Element call = firstElement(firstChild(doc.getDocumentElement(), "Body"));
            method = call.getLocalName() != null ? call.getLocalName() : call.getNodeName();
            Map<String, String> params = new HashMap<String, String>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                params.put(name, decode(n.getTextContent()));
            }
            payload = service.call(method, params);
        } catch (Exception e) {
            state.log("SOAP request not understood: " + e);
            payload = Xml.payload(method, Service.BAD_REQUEST, "");
        }
        send(ex, 200, "text/xml; charset=utf-8", Xml.envelope(method, payload).getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstChild(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        throw new IllegalArgumentException("no " + localName);
    }

    private static Element firstElement(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
        throw new IllegalArgumentException("empty " + e.getLocalName());
    }

    /** Base64 with any whitespace (the app breaks lines every 60 characters); a value that is not Base64 stays as sent. */
    static String decode(String value) {
        String v = value.replaceAll("\\s", "");
        try {
            return new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** Returns false when the exchange must not be closed normally (an upload cut on purpose was already). */
    private boolean handleBinary(HttpExchange ex) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(ex.getRequestBody()));
        WireBundle req = WireBundle.read(in);
        int marker = req.getInt(2000);
        if (marker == 10000) {
            handlePush(ex, req);
            return true;
        } else if (marker == 10001) {
            return handleUpload(ex, req, in);
        }
        state.log("binary request with 2000 = " + marker + " -> 400");
        send(ex, 400, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void write(DataOutputStream out, byte[] bundle) throws IOException {
        out.write(bundle);
        out.flush();
    }

    /** Checks login and password, answers the connect reply and the initial sync, then pushes events until the connection fails. */
    private void handlePush(HttpExchange ex, WireBundle req) throws IOException {
        String login = req.getString(1000), password = req.getString(1001);
        int kind = req.getInt(1004);
        User u = state.user(login == null ? "" : login);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (u == null || !u.password.equals(password)) {
            state.log("push " + login + " -> refused");
            send(ex, 200, "application/octet-stream",
                    new WireBundle().put(9000, 0).put(9001, "Authentication failure").put(9002, 0).toBytes());
            return;
        }
        List<byte[]> initial;
        PushHub.Conn conn;
        synchronized (state) {
            initial = initialSync(u, req);
            conn = hub.open(u.id);
        }
        state.log("push " + u.login + " connected (" + (kind == 1 ? "reconnect" : "first") + ", "
                + hub.count(u.id) + " open), " + (initial.size() - 1) + " bundles");
        ex.sendResponseHeaders(200, 0);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(ex.getResponseBody()));
        try {
            for (byte[] b : initial) write(out, b);
            while (!stopped) {
                byte[] b = conn.queue.poll(pingMillis, TimeUnit.MILLISECONDS);
                if (b == PushHub.CLOSE) break;
                if (b == null) {
                    b = new WireBundle().put(2000, 9).put(5000, "ping " + State.now()).put(5001, 1).put(5002, "").toBytes();
                }
                write(out, b);
            }
        } catch (IOException e) {
            state.log("push " + u.login + " closed: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            hub.close(conn);
        }
    }

    /**
     * The connect reply, then types 4 (feeds), 10 (groups), 11 (contacts), 2 (inbox), 20 (pending
     * invitations), 5 (RSS items above the counters of key 1010; always sent, it ends the sync) and
     * 8 (credit). On a reconnect (1004 = 1) contacts and invitations already pushed are left out,
     * as the app adds those without checking for duplicates.
     */
    private List<byte[]> initialSync(User u, WireBundle req) {
        List<byte[]> out = new ArrayList<byte[]>();
        out.add(new WireBundle().put(9000, 1).put(9001, "ok").put(9002, 0).toBytes());
        if (req.getInt(1004) != 1) {
            u.pushedContacts.clear();
            u.pushedInvitations.clear();
        }
        List<WireBundle> list = new ArrayList<WireBundle>();
        for (Integer id : state.subs(u.id)) list.add(state.feedRecord(state.feeds.get(id)));
        out.add(State.pushList(4, 3001, list).toBytes());

        list.clear();
        for (Group g : state.groupsOf(u.id)) list.add(state.groupRecord(g, u.id));
        out.add(State.pushList(10, 3001, list).toBytes());

        Group contacts = state.ownGroup(u.id, State.KIND_CONTACTS);
        if (contacts != null) {
            for (Map.Entry<Integer, String> e : contacts.members.entrySet()) {
                if (e.getValue().equals("1") && u.pushedContacts.add(e.getKey())) {
                    out.add(State.contactRecord(state.users.get(e.getKey()), contacts.id).toBytes());
                }
            }
        }

        list.clear();
        for (InboxEntry e : state.inboxOf(u.id)) list.add(state.messageRecord(e, u.id));
        if (!list.isEmpty()) out.add(State.pushList(2, 2001, list).toBytes());

        list.clear();
        for (int i = 0; i < state.invitations.size(); i++) {
            Invitation inv = state.invitations.get(i);
            if (inv.userId == u.id && inv.accepted == null && u.pushedInvitations.add(i)) list.add(state.invitationRecord(inv));
        }
        if (!list.isEmpty()) out.add(State.pushList(20, 3001, list).toBytes());

        Map<Integer, Integer> counters = new HashMap<Integer, Integer>();
        WireBundle[] feeds = req.getBundles(1010);
        for (int i = 0; feeds != null && i < feeds.length; i++) {
            WireBundle c = feeds[i].getBundle(1009);
            if (c != null) counters.put(c.getInt(1006), c.getInt(1005));
        }
        list.clear();
        for (Integer id : state.subs(u.id)) {
            Integer above = counters.get(id);
            for (FeedItem it : state.items.values()) {
                if (it.feedId == id.intValue() && !state.hidden(u.id).contains(it.id) && (above == null || it.id > above.intValue())) {
                    list.add(State.rssRecord(it));
                }
            }
        }
        out.add(State.pushList(5, 2001, list).toBytes());
        out.add(State.creditRecord(u).toBytes());
        return out;
    }

    /**
     * Stores the bytes after the header at its start offset (key 114) and pushes type 19 to the
     * uploader every 4 KB and at the end; answers {8000, 8001, 8002}. With cutUploadAfter > 0 an
     * upload is cut after that many bytes of an attempt (the exchange is closed without a reply)
     * until a getUploadResumeInfo for it has been asked, which is what the app's Retry does first;
     * attempts after that complete. (So the JDK's silent resend of a failed POST is cut too.)
     */
    private boolean handleUpload(HttpExchange ex, WireBundle req, DataInputStream in) throws IOException {
        int id = req.getInt(101), messageId = req.getInt(102), offset = Math.max(0, req.getInt(114));
        Upload up;
        synchronized (state) {
            up = state.uploads.get(id);
            if (up != null && (up.messageId != messageId || (req.getInt(103) != up.uploaderId && req.getInt(108) != up.uploaderId))) up = null;
        }
        if (up == null) {
            state.log("upload " + id + " of message " + messageId + " -> unknown, 404");
            send(ex, 404, "text/plain", "unknown upload".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        int cut = cutUploadAfter > 0 && !up.released ? cutUploadAfter : -1;
        byte[] buf = new byte[4096];
        int pos = offset, read = 0, lastPush = 0, held = up.held();
        boolean cutNow = false;
        while (pos < up.total) {
            int want = Math.min(buf.length, up.total - pos);
            if (cut >= 0) want = Math.min(want, cut - read);
            int n = in.read(buf, 0, want);
            if (n <= 0) break;
            held = up.store(pos, buf, n);
            pos += n;
            read += n;
            if (read - lastPush >= 4096) {
                lastPush = read;
                progress(up, held);
            }
            if (cut >= 0 && read >= cut) {
                cutNow = true;
                break;
            }
        }
        if (cutNow && pos < up.total) {
            synchronized (state) {
                up.cuts++;
                progress(up, held);
                state.log("upload " + id + " cut on purpose at " + held + "/" + up.total + " bytes");
            }
            ex.close();
            return false;
        }
        synchronized (state) {
            progress(up, held);
            Message m = state.messages.get(up.messageId);
            state.log("upload " + id + " from " + offset + ": " + held + "/" + up.total + " bytes" + (up.complete() ? ", complete" : ""));
            if (up.complete() && m != null && !m.delivered) state.deliver(m);
        }
        send(ex, 200, "application/octet-stream",
                new WireBundle().put(8000, up.id).put(8001, up.messageId).put(8002, held).toBytes());
        return true;
    }

    private void progress(Upload up, int held) {
        state.push(up.uploaderId, new WireBundle().put(2000, 19).put(8000, up.id).put(8001, up.messageId).put(8002, held));
    }

    /** The bytes of a complete upload, for its uploader and the senders and recipients of the messages that carry it. */
    private void handleDownload(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int id = parse(q.get("idUploadedFile")), profile = parse(q.get("idProfile"));
        Upload up;
        boolean allowed = false;
        synchronized (state) {
            up = state.uploads.get(id);
            if (up != null) {
                allowed = up.uploaderId == profile;
                for (Message m : state.messages.values()) {
                    if (m.uploadId == id && m.delivered && (m.senderId == profile || m.recipients.contains(profile))) allowed = true;
                }
            }
        }
        if (up == null || !allowed || !up.complete()) {
            String why = up == null ? "unknown" : !allowed ? "not allowed" : "incomplete";
            state.log("download " + id + " for profile " + profile + " -> 404 (" + why + ")");
            send(ex, 404, "text/plain", why.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = up.bytes();
        state.log("download " + id + " for profile " + profile + " -> " + data.length + " bytes");
        send(ex, 200, up.contentType == null || up.contentType.length() == 0 ? "application/octet-stream" : up.contentType, data);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
