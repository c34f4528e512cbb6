/*
 * Stores typed values under integer keys in a Hashtable and serializes them as a count followed by
 * one record per entry: key, a one-byte type tag, then the payload. read rebuilds a Bundle from
 * the same layout and recurses for nested bundles and bundle arrays. The typed getters return a
 * fallback when the key is absent or holds another type. Hashtable enumeration order is
 * unspecified, so records are not written in key order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents a bundle of values: a map from integer keys to strings, integers, booleans,
 * byte arrays, nested bundles and arrays of bundles, which can be written to and read from data streams.
 *
 */
public class Bundle {
	
	/**
	 * Keys are Integer objects. Values are String, Integer, Boolean, byte[], Bundle or Bundle[],
	 * although set accepts any object.
	 */
	private Hashtable values;
	

	public Bundle() {
		
		values = new Hashtable();
	}
	
	
	/**
	 * Stores the value as given; Hashtable.put throws NullPointerException for a null value.
	 */
	public void set(int key, Object value) {
		
		values.put(new Integer(key), value);
	}
	
	
	public void setString(int key, String value) {
		
		// Null becomes an empty string so the entry is stored and writeUTF always gets a value.
		if (value == null)
			value = "";

		values.put(new Integer(key), value);
	}
	
	
	public void setInt(int key, int value) {
		
		values.put(new Integer(key), new Integer(value));
	}
	
	
	public void setBundle(int key, Bundle bundle) {
		
		if (bundle == null)
			bundle = new Bundle();
		
		values.put(new Integer(key), bundle);
	}
	
	
	public void setBundles(int key, Bundle[] bundles) {
		
		if (bundles == null)
			bundles = new Bundle[0];
		
		values.put(new Integer(key), bundles);
	}
	
	
	public void setBoolean(int key, boolean value) {
		
		values.put(new Integer(key), new Boolean(value));
	}
	
	
	public String getString(int key) {
		
		Object o = values.get(new Integer(key));
		if (o instanceof String)
			return (String) o;
		else
			return null;
	}
	
	
	public int getInt(int key) {
		
		Object o = values.get(new Integer(key));
		// -99999 marks a missing or non-Integer entry, so a stored -99999 reads the same as an
		// absent key.
		if (o instanceof Integer)
			return ((Integer) o).intValue();
		else
			return -99999;
	}
	
	
	public Bundle[] getBundles(int key) {
	    
	    Object o = values.get(new Integer(key));
	    if (o instanceof Bundle[])
	        return (Bundle[])o;
	    else
	        return null;
	}
	
	
	public byte[] getBytes(int key) {
		
		Object o = values.get(new Integer(key));
		if (o instanceof byte[])
			return (byte[])o;
		else
			return null;
	}
	
	
	public boolean getBoolean(int key) {
		
		Object o = values.get(new Integer(key));
		if (o instanceof Boolean)
			return ((Boolean) o).booleanValue();
		else
			return false;
	}
	
	
	public void write(DataOutputStream output, boolean compress)
	throws IOException {
		
		// The reader loops exactly this many times, one record per entry.
		output.writeInt(values.size());
		
		Enumeration keys = values.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer) keys.nextElement();
			output.writeInt(key.intValue());
			Object o = values.get(key);
			if (o instanceof String) {
				// Tags -1 to -6 select the payload format, and read must use the same mapping for
				// each type.
				output.writeByte(-2);

				// String
				output.writeUTF((String) o);
			} else if (o instanceof Integer) {
				output.writeByte(-1);

				// Integer
				output.writeInt(((Integer) o).intValue());
			} else if (o instanceof Bundle) {
				output.writeByte(-3);
				
				// Nested Bundle
				Bundle b = (Bundle) o;
				// The nested bundle is written inline in the same layout, without a length prefix,
				// so the reader recurses to consume it.
				b.write(output, compress);
			} else if (o instanceof Bundle[]) {
			    output.writeByte(-4);
			    
			    Bundle[] bundles = (Bundle[])o;
			    // The array length comes first, then each bundle's records in array order.
			    output.writeInt(bundles.length);
			    for (int i=0; i<bundles.length; i++)
			        bundles[i].write(output, compress);
			} else if (o instanceof byte[]) {
				output.writeByte(-5);
				
				// Byte array
				byte[] b = (byte[]) o;
				output.writeInt(b.length);
				output.write(b);
			} else if (o instanceof Boolean) {
				output.writeByte(-6);
				
				// Boolean
				output.writeBoolean(((Boolean) o).booleanValue());
			}
		}
		
		// The stream is flushed only when compress is true.
		if (compress)
			output.flush();
	}
	
	
	public static Bundle read(DataInputStream input)
	throws IOException {
		
		Bundle bundle = new Bundle();
		
		int count = input.readInt();
		for (int i=0; i<count; i++) {
			Object o = null;
			int key = input.readInt();
			byte type = input.readByte();
			
			if (type == -2) {
				// String
				o = input.readUTF();
			} else if (type == -1) {
				// Integer
				o = new Integer(input.readInt());
			} else if (type == -3) {
				// Nested Bundle
				o = Bundle.read(input);
			} else if (type == -4) {
			    // Array of bundles
			    int size = input.readInt();
			    // A negative length is rejected before any allocation or loop.
			    if (size < 0)
			        throw new IOException("Negative array length");
			    Vector read = new Vector();
			    for (int j=0; j<size; j++)
			        read.addElement(Bundle.read(input));
			    Bundle[] bundles = new Bundle[read.size()];
			    read.copyInto(bundles);
			    
			    o = bundles;
			} else if (type == -5) {
				// Byte array
				o = readBytes(input, input.readInt());
			} else if (type == -6) {
				// Boolean
				o = new Boolean(input.readBoolean());
			}
			
			bundle.set(key, o);
		}
		
		return bundle;
	}
	
	
	private static byte[] readBytes(DataInputStream input, int length)
	throws IOException {
		
		if (length < 0)
			throw new IOException("Negative array length");
		
		// Bytes are read in chunks of at most 1024, and the initial capacity is capped at 1024, so
		// a large declared length does not allocate up front. For example, a length of 2500 is
		// read as 1024, 1024 and 452 bytes. readFully throws EOFException if the stream ends
		// early.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 1024));
		byte[] buffer = new byte[1024];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, buffer.length);
			input.readFully(buffer, 0, n);
			out.write(buffer, 0, n);
			remaining -= n;
		}
		
		return out.toByteArray();
	}
	
}
