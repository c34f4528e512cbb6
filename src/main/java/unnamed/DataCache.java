package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Caches data so it can be presented without reloading
 * Takes a certain amount of data which can be resized
 * If the maximum data limit is accomplished and we
 * try to add to the cache, the oldest entry is discarded
 */
public class DataCache {

	/** Maximum size of the cache in bytes */
	private long maxSize;
	/** Current total size of cached items */
	private long totalSize;

	/** A Hashtable of cached Payload objects */
	private Hashtable entries;

	private static DataCache instance = null;

	/**
	 * Creates a new DataCache object of initial size maxSize bytes
	 */
	private DataCache() {
		// Capacity in bytes; setMaxSize can change it later.
		maxSize = 294432;
		entries = new Hashtable();
	}
	
	public static DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	/**
	 * Adds new data to the cache by creating a payload wrapper
	 * for the document and checking if we have enough cache storage available.
	 * If not, one or more entries are evicted based on last timestemp
	 */
	public void put(int id, byte[] doc) {

		String strId = String.valueOf(id);
		// Check if Document is already in cache ...
		// ... or is bigger than MAXSIZE (it will never fit in!)
		if (entries.containsKey(strId) || doc.length >= maxSize) {
			return;
		}

		// Check if we have room to add the new entry to the Cache
		// and if not delete 1 or more objects
		while (maxSize < totalSize + doc.length) {
			evictOldest();
		}
		System.out.println("Adding data to the cache...");

		Payload newEntry = new Payload(this);
		newEntry.data = doc;
		// The time of insertion; get() refreshes it, so eviction drops the least recently used
		// entry.
		newEntry.timestamp = new Date().getTime();

		entries.put(strId, newEntry);
		totalSize += doc.length;
	}

	/**
	 * Determines the oldest object (based on timestamp) and deletes
	 */
	private void evictOldest() {

		Payload oldest = null;
		Object oldObj = null;

		// Iterate through all the entries in the Cache...
		Enumeration keys = entries.keys();
		while (keys.hasMoreElements()) {
			// ... look for the Object with the lowest (oldest) timestemp
			Object key = keys.nextElement();
			Payload entry = (Payload) entries.get(key);
			if (oldest == null) {
				oldest = entry;
				oldObj = key;
			}
			else {
				// A strict comparison, so among equal timestamps the entry met first in
				// enumeration order is removed.
				if (oldest.timestamp > entry.timestamp) {
					oldest = entry;
					oldObj = key;
				}
			}
		}
		System.out.println("Removng entry from cache..." + totalSize + "->" + (totalSize-oldest.data.length) );
		entries.remove(oldObj);
		totalSize -= oldest.data.length;
	}

	/**
	 * Requests the cached data by its id value
	 */
	public byte[] get(int id) {

		// Check if the entry is in the cache
		if (entries.containsKey(String.valueOf(id))) {
			System.out.println("data is in cache. Getting from cache...");
			// If it is, return the information
			Payload item = (Payload) entries.get(String.valueOf(id));
			// Update timestamp
			item.timestamp = new Date().getTime();
			return item.data;
		}
		return null;
	}
	/**
	 * Empties the cache entry hash table:
	 */
	public void clear() {

		System.out.println("clearing the cache...");
		entries.clear();
		totalSize = 0;
	}
	/**
	 * Sets the capacity of the cache object to contain no more than size bytes
	 */
	public void setMaxSize(long size) {

		// If cache size is reduced, trim the cache down to size required ...
		System.out.println("cache size changing to: " + size + " B");
		// Shrinks the content before lowering the limit; with size 0 every entry goes.
		while (totalSize > size) {
			evictOldest();
		}
		maxSize = size;
	}

}
