/*
 * Mutable record of an entry's numeric type, label and integer size; the setters store values
 * unchecked, and the label has no getter.
 */
package unnamed;

public class EntryInfo {
    int type;
    String label;
    int size;
    
    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return this.type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return this.size;
    }
}
