/*
 * Checks Bundle's binary form both ways: values of each kind are set, written and read back; a
 * stream built field by field with DataOutputStream must parse to the expected entries; and
 * negative length fields must raise IOException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/** The push channel's wire format: Bundle written and read back, and read from bytes laid out by hand. */
class BundleTest {

    /**
     * Every comparison below goes through this write, so two bundles count as equal here when
     * their serialized bytes match.
     */
    static byte[] bytes(Bundle b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.write(new DataOutputStream(out), true);
        return out.toByteArray();
    }

    static Bundle read(byte[] data) throws IOException {
        return Bundle.read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    @Test
    void everyValueTypeSurvivesWriteAndRead() throws IOException {
        Bundle inner = new Bundle();
        inner.setInt(1005, 77);
        inner.setString(1006, "feed");
        Bundle element = new Bundle();
        element.setBundle(1009, inner);
        Bundle b = new Bundle();
        b.setInt(2000, 10000);
        b.setInt(1, -5);
        b.setString(1000, "älice");
        // A stored null string is read back as "", while absent keys give -99999, null and false
        // further down.
        b.setString(1001, null);
        b.setBoolean(2013, true);
        b.set(2014, new byte[] {1, 2, 3, -1});
        b.setBundles(1010, new Bundle[] {element, new Bundle()});

        byte[] data = bytes(b);
        Bundle r = read(data);
        assertEquals(10000, r.getInt(2000));
        assertEquals(-5, r.getInt(1));
        assertEquals("älice", r.getString(1000));
        assertEquals("", r.getString(1001));
        assertTrue(r.getBoolean(2013));
        assertArrayEquals(new byte[] {1, 2, 3, -1}, r.getBytes(2014));
        Bundle[] list = r.getBundles(1010);
        assertEquals(2, list.length);
        // a nested bundle (tag -3) inside an array element comes back byte for byte
        assertArrayEquals(bytes(element), bytes(list[0]));
        assertArrayEquals(bytes(new Bundle()), bytes(list[1]));
        // absent keys
        assertEquals(-99999, r.getInt(3));
        assertNull(r.getString(3));
        assertFalse(r.getBoolean(3));
    }

    @Test
    void readsTheDocumentedLayout() throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(raw);
        // The stream opens with the entry count, 4; each entry is a key int, a tag byte and a
        // value: -1 an int, -2 a writeUTF string, -4 an element count then whole bundles, -5 a
        // length then raw bytes.
        out.writeInt(4);
        out.writeInt(9000); out.writeByte(-1); out.writeInt(1);
        out.writeInt(9001); out.writeByte(-2); out.writeUTF("ok");
        out.writeInt(3001); out.writeByte(-4); out.writeInt(1);
        // The one array element is a bundle of one entry, key 3004, a nested bundle (tag -3) that
        // holds key 5 as a boolean (tag -6).
        out.writeInt(1); out.writeInt(3004); out.writeByte(-3);
        out.writeInt(1); out.writeInt(5); out.writeByte(-6); out.writeBoolean(true);
        out.writeInt(2014); out.writeByte(-5); out.writeInt(2); out.write(new byte[] {9, 8});

        Bundle r = read(raw.toByteArray());
        assertEquals(1, r.getInt(9000));
        assertEquals("ok", r.getString(9001));
        assertArrayEquals(new byte[] {9, 8}, r.getBytes(2014));
        Bundle[] groups = r.getBundles(3001);
        assertEquals(1, groups.length);
        Bundle nested = new Bundle();
        nested.setBoolean(5, true);
        Bundle expected = new Bundle();
        expected.setBundle(3004, nested);
        assertArrayEquals(bytes(expected), bytes(groups[0]));
    }

    @Test
    void negativeLengthsAreRefused() {
        // The arrays differ only in the tag byte, so the bundle-array count and the byte-array
        // length are each refused on their own.
        byte[] badArray = {0, 0, 0, 1, 0, 0, 0, 1, -4, -1, -1, -1, -1};
        byte[] badBytes = {0, 0, 0, 1, 0, 0, 0, 1, -5, -1, -1, -1, -1};
        assertThrows(IOException.class, () -> read(badArray));
        assertThrows(IOException.class, () -> read(badBytes));
    }
}
