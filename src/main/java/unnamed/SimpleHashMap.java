package unnamed;

/**
 * Chained hash table that rejects null keys and values. A key occurs at most once; putting an
 * existing key replaces its value in place.
 */
public class SimpleHashMap {

	/**
	 * Hash table buckets.
	 */
	HashEntry[] table;

	/**
	 * Number of entries.
	 */
	int count;

	/**
	 * The Map will reallocate the Hashtable when the number of elements
	 * exceeds loadFactor/100 times the current size of the table.
	 *  <p><b>size*100</b> > <b>table.length*loadFactor</b>
	 */
	private final int loadFactor;

	/**
	 * Set to true if the Hashtable length is a power of 2.  If we have a
	 * power of 2 table we can optimize hash code calculations.
	 */
	private final boolean powerOfTwo;

	/**
	 * Constructs a new, empty Map with the default capacity (16) and a default
	 * fill ratio of 75%.
	 */
	public SimpleHashMap() {
		// 16 * 100 / 75 gives 21 slots. 21 is not a power of two, so the default map indexes by
		// remainder.
		this(16, 75);
	}

	/**
	 * Constructs a new Map with a specified initial capacity and fill ratio.
	 *
	 * @param capacity the initial capacity.
	 * @param fillRatio the fill ratio in percent.
	 */
	public SimpleHashMap(int capacity, int fillRatio) {
		if (capacity > 0) {
			// Integer division, so a fillRatio of zero throws ArithmeticException. Example:
			// capacity 10 at 50 percent gives 20 slots.
			int realcapacity = ((capacity * 100) / fillRatio);
			int height = 1;
			while (realcapacity > height) {
				height <<= 1;
			}
			// True only when realcapacity is exactly a power of two, since height is the smallest
			// power of two not below it.
			powerOfTwo = height == realcapacity;
			table = new HashEntry[realcapacity];
			loadFactor = fillRatio;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Associates the given key to the given value. This method will
	 * throw an IllegalArgumentException if the parameters are null.
	 * It will replace the previous value if key was already associated
	 * with another value
	 *
	 * @param key   the key.
	 * @param value the new value.
	 * @return the previous value.
	 */
	public Object put(Object key, Object value) {
		if (key != null && value != null) {
			// Checked before inserting, using integer division. With 21 slots and loadFactor 75,
			// 15 entries give 71 and 16 give 76, so the put that finds 16 entries resizes first.
			if (count * 100 / table.length > loadFactor) // resize when loadFactor has been reached
				resize();

			// Clearing the sign bit keeps the index non-negative for negative hash codes. The mask
			// with length - 1 equals the remainder only for power-of-two lengths.
			HashEntry item;

			// Get the hash code for the key
			int hash = key.hashCode(), index;

			// Determine where in the table this key belongs
			if (powerOfTwo)
				index = hash & 0x7FFFFFFF & (table.length - 1);
			else
				index = (hash & 0x7FFFFFFF) % table.length;

			if ((item = table[index]) == null) {
				// The slot is empty
				item = table[index] = new HashEntry(hash, key, value);
				count++;
				return null;
			} else {
				// tmp trails item, so when the chain ends without a match it is the tail to append
				// to.
				HashEntry tmp = item;
				do {
					if (item.key.equals(key)) {
						Object oldValue = item.value;
						item.value = value;
						return oldValue;
					} else {
						tmp = item;
						item = item.next;
					}
				} while (item != null);
				// No matching KeyValue found, add the item
				tmp.next = new HashEntry(hash, key, value);
				count++;
				return null;
			}
		} else
			throw new IllegalArgumentException(
					"HashMap cannot accept null key [" + key + "] or value ["
							+ value + "].");
	}

	/**
	 * Returns the value associated with the key.
	 *
	 * @param key the key.
	 * @return the value, or null if key is not found.
	 */
	public Object get(Object key) {
		if (key != null) {
			HashEntry item;

			// Get the hash code for the key
			int hash = key.hashCode();

			// Retrieve the item from the hash table
			if (powerOfTwo)
				item = table[(hash & 0x7FFFFFFF) & (table.length - 1)];
			else
				item = table[(hash & 0x7FFFFFFF) % table.length];

			if (item == null) {
				return null;
			} else {
				// Walk the chain looking for the key
				do {
					if (item.key.equals(key)) {
						return item.value;
					} else {
						item = item.next;
					}
				} while (item != null);
				return null;
			}
		} else
			throw new IllegalArgumentException();
	}

	/**
	 * Removes the value associated with the key, and returns it.
	 *
	 * @param key the key.
	 * @return the old value, or null if key is not found.
	 */
	public Object remove(Object key) {
		if (key != null) {
			HashEntry prev, item;

			// Get the hash code for the key
			int hash = key.hashCode();
			int index;

			// Find the entry in the table
			if (powerOfTwo)
				index = (hash & 0x7FFFFFFF) & (table.length - 1);
			else
				index = (hash & 0x7FFFFFFF) % table.length;
			if ((item = table[index]) == null) {
				// the list is empty
				return null;
			} else {
				// prev stays null while item is the bucket head, and then the head itself is moved
				// past it.
				prev = null;
				do {
					// Check each key in the list
					if (item.key.equals(key)) {
						if (prev == null) {
							table[index] = item.next;
						} else {
							prev.next = item.next;
						}
						count--;
						return item.value;
					} else {
						prev = item;
						item = item.next;
					}
				} while (item != null);
				// We've exhausted the list without finding the key.
				return null;
			}
		} else
			throw new IllegalArgumentException();
	}

	/**
	 * Returns the number of associations.
	 */
	public int size() {
		return count;
	}

	/**
	 * Removes all elements (mappings) from this Map.
	 */
	public void clear() {
		// The table keeps its current length; only the entries are dropped.
		for (int i = 0; i < table.length; i++) {
			table[i] = null;
		}
		count = 0;
	}

	/**
	 * Returns an array containing all the values in this Map object.
	 *
	 * @return the values array.
	 */
	public Object[] values() {
		return values(new Object[count]);
	}

	/**
	 * Returns an array containing all the values in this Map object.
	 *
	 * @return the values array.
	 */
	public Object[] values(Object dest[]) {
		// dest must hold at least count elements, or ArrayIndexOutOfBoundsException is thrown.
		// keys(dest) walks buckets and chains in the same order, so index i of both arrays belongs
		// to one entry while the map is unchanged.
		int ti = 0;
		for (int i = 0; i < table.length; i++) {
			HashEntry item = table[i];
			while (item != null) {
				dest[ti++] = item.value;
				item = item.next;
			}
		}
		return dest;
	}

	/**
	 * Returns an array containing all the keys in this Map object.
	 *
	 * @return the keys array.
	 */
	public Object[] keys() {
		return keys(new Object[count]);
	}

	/**
	 * Returns an array containing all the keys in this Map object.
	 *
	 * @return the keys array.
	 */
	public Object[] keys(Object dest[]) {
		int ti = 0;
		for (int i = 0; i < table.length; i++) {
			HashEntry item = table[i];
			while (item != null) {
				dest[ti++] = item.key;
				item = item.next;
			}
		}
		return dest;
	}

	public String toString() {
		StringBuffer retVal = new StringBuffer(count * 23);
		retVal.append(super.toString()).append("{\n");
		Object vals[] = values();
		for (int i = 0; i < vals.length; i++) {
			retVal.append(vals[i]);
			retVal.append('\n');
		}
		retVal.append('}');
		return retVal.toString();
	}

	/**
	 * Doubles the table size and rehashes all entries into the new table.
	 */
	private void resize() {
		int newSize;
		// Doubling keeps the power-of-two property that the final powerOfTwo relies on. Otherwise
		// 21 becomes 41, staying odd.
		if (powerOfTwo) // resize to the next power of two 
			newSize = table.length << 1;
		else
			newSize = (table.length << 1) - 1; // keep an odd size

		HashEntry newTable[] = new HashEntry[newSize]; // create a new table at the new resized size 
		for (int i = 0; i < table.length; i++) {
			HashEntry item = table[i];
			while (item != null) {
				int index;
				if (powerOfTwo)
					index = (item.hash & 0x7FFFFFFF) & (newSize - 1);
				else
					index = (item.hash & 0x7FFFFFFF) % newSize;

				// Read before relinking, because item becomes a chain tail in newTable.
				HashEntry next = item.next; // save the next pointer
				HashEntry slot = newTable[index];

				if (slot == null) {
					newTable[index] = item;
				} else {
					while (slot.next != null) {
						slot = slot.next;
					}
					slot.next = item; // add the item at the end.
				}

				// The moved entry now ends its new chain; keeping the old link would drag its
				// former successors along.
				item.next = null; // reset the next pointer
				item = next; // move to the next item
			}
		}
		// swap in the new table
		table = newTable;
	}
}
