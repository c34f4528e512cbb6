/*
 * Holds one key-value pair with its precomputed hash; next links entries that share a bucket into
 * a singly linked chain, and only the value can be replaced.
 */
package unnamed;

final class HashEntry {
    public final Object key;
    public final int hash;
    public Object value;
    public HashEntry next;

    public HashEntry(int hash, Object key, Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }
}
