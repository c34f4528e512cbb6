/*
 * A list entry that displays its label and compares by key, path and label, where path and label
 * may be null.
 */
package unnamed;

public class ListItem {

    String path;
    String key;
    String label;

    public ListItem(String path, String key, String label) {
        this.path = path;
        this.key = key;
        this.label = label;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ListItem)) {
            return false;
        }

        ListItem cmp = (ListItem) obj;

        return (key.equals(cmp.key) && (path == null ? cmp.path == null : path.equals(cmp.path)) && (label == null ? cmp.label == null
                : label.equals(cmp.label)));
    }

    /**
     * Only key and path are hashed. Equal items share both, so hashing stays consistent with
     * equals.
     */
    public int hashCode() {
        return key.hashCode() ^ (path == null ? 0 : path.hashCode());
    }

    /**
     * Lists show the label text through this method.
     */
    public String toString() {
        return label;
    }

    public String getPath() {
        return this.path;
    }

    public String getKey() {
        return this.key;
    }
}
