/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * The open push connections, several per user: each has a queue of Bundles that
 * its own handler thread writes out; a connection whose write fails is dropped.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class PushHub {
    /** Put in a queue to end its connection. */
    static final byte[] CLOSE = new byte[0];

    static class Conn {
        final int userId;
        final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        Conn(int userId) { this.userId = userId; }
    }

    private final Map<Integer, List<Conn>> conns = new HashMap<Integer, List<Conn>>();

    synchronized Conn open(int userId) {
        Conn c = new Conn(userId);
        List<Conn> l = conns.get(userId);
        if (l == null) { l = new ArrayList<Conn>(); conns.put(userId, l); }
        l.add(c);
        return c;
    }

    synchronized void close(Conn c) {
        List<Conn> l = conns.get(c.userId);
        if (l != null) l.remove(c);
    }

    /** Queues a Bundle on every open connection of the user. */
    synchronized void push(int userId, WireBundle b) {
        List<Conn> l = conns.get(userId);
        if (l == null || l.isEmpty()) return;
        byte[] bytes = b.toBytes();
        for (Conn c : l) c.queue.offer(bytes);
    }

    synchronized int count(int userId) {
        List<Conn> l = conns.get(userId);
        return l == null ? 0 : l.size();
    }

    synchronized void closeAll() {
        for (List<Conn> l : conns.values()) for (Conn c : l) c.queue.offer(CLOSE);
        conns.clear();
    }
}
