/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * The binary record of the push and upload channels, written and read here
 * independently of the app's own class: int32 count, then per entry int32 key, int8 tag, payload.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class WireBundle {
    /** What an absent int reads as in the app (Bundle.getInt). */
    public static final int NO_INT = -99999;

    private final Map<Integer, Object> values = new LinkedHashMap<Integer, Object>();

    public WireBundle put(int key, int value) { values.put(key, Integer.valueOf(value)); return this; }
    public WireBundle put(int key, String value) { values.put(key, value == null ? "" : value); return this; }
    public WireBundle put(int key, boolean value) { values.put(key, Boolean.valueOf(value)); return this; }
    public WireBundle put(int key, byte[] value) { if (value != null) values.put(key, value); return this; }
    public WireBundle put(int key, WireBundle value) { values.put(key, value); return this; }
    public WireBundle put(int key, WireBundle[] value) { values.put(key, value); return this; }

    public int getInt(int key) {
        Object o = values.get(key);
        return o instanceof Integer ? ((Integer) o).intValue() : NO_INT;
    }

    public String getString(int key) {
        Object o = values.get(key);
        return o instanceof String ? (String) o : null;
    }

    public boolean getBoolean(int key) {
        Object o = values.get(key);
        return o instanceof Boolean && ((Boolean) o).booleanValue();
    }

    public WireBundle getBundle(int key) {
        Object o = values.get(key);
        return o instanceof WireBundle ? (WireBundle) o : null;
    }

    public WireBundle[] getBundles(int key) {
        Object o = values.get(key);
        return o instanceof WireBundle[] ? (WireBundle[]) o : null;
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            out.writeInt(e.getKey().intValue());
            Object o = e.getValue();
            if (o instanceof Integer) {
                out.writeByte(-1);
                out.writeInt(((Integer) o).intValue());
            } else if (o instanceof String) {
                out.writeByte(-2);
                out.writeUTF((String) o);
            } else if (o instanceof WireBundle) {
                out.writeByte(-3);
                ((WireBundle) o).write(out);
            } else if (o instanceof WireBundle[]) {
                WireBundle[] list = (WireBundle[]) o;
                out.writeByte(-4);
                out.writeInt(list.length);
                for (int i = 0; i < list.length; i++) list[i].write(out);
            } else if (o instanceof byte[]) {
                byte[] b = (byte[]) o;
                out.writeByte(-5);
                out.writeInt(b.length);
                out.write(b);
            } else {
                out.writeByte(-6);
                out.writeBoolean(((Boolean) o).booleanValue());
            }
        }
    }

    public byte[] toBytes() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static WireBundle read(DataInputStream in) throws IOException {
        WireBundle b = new WireBundle();
        int count = in.readInt();
        if (count < 0 || count > 10000) throw new IOException("bad entry count " + count);
        for (int i = 0; i < count; i++) {
            int key = in.readInt();
            int tag = in.readByte();
            switch (tag) {
                case -1: b.put(key, in.readInt()); break;
                case -2: b.put(key, in.readUTF()); break;
                case -3: b.put(key, read(in)); break;
                case -4: {
                    int n = in.readInt();
                    if (n < 0 || n > 100000) throw new IOException("bad array length " + n);
                    WireBundle[] list = new WireBundle[n];
                    for (int j = 0; j < n; j++) list[j] = read(in);
                    b.put(key, list);
                    break;
                }
                case -5: {
                    int n = in.readInt();
                    if (n < 0 || n > 64 * 1024 * 1024) throw new IOException("bad byte length " + n);
                    byte[] data = new byte[n];
                    in.readFully(data);
                    b.put(key, data);
                    break;
                }
                case -6: b.put(key, in.readBoolean()); break;
                default: throw new IOException("unknown tag " + tag + " for key " + key);
            }
        }
        return b;
    }

    public String toString() {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            if (s.length() > 1) s.append(", ");
            Object o = e.getValue();
            s.append(e.getKey()).append(": ");
            if (o instanceof byte[]) s.append("bytes[").append(((byte[]) o).length).append(']');
            else if (o instanceof WireBundle[]) s.append("list[").append(((WireBundle[]) o).length).append(']');
            else s.append(o);
        }
        return s.append('}').toString();
    }
}
