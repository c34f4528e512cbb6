/*
 * Keeps the elements in slots 0 to count-1 of its array. Slots past count stay null, and clear and
 * removeAt restore that when they shrink the list. Adding to a full array copies it into one that
 * is growth slots longer, so the default list grows to 10, 20, 30. get, set and removeAt reject
 * indexes outside 0 to count-1.
 */
package unnamed;

/**
 * Growable list of objects backed by an array, growing by a fixed step.
 */
public class ObjectList {
    private Object[] elements;
    private int count;
    private int growth;

    public ObjectList() {
        this(10, 10);
    }

    public ObjectList(int initialCapacity) {
        this(initialCapacity, 10);
    }

    public ObjectList(int initialCapacity, int growth) {
        // A capacity of zero or less becomes 1, and a growth of zero or less becomes 10, so add
        // always has room to grow.
        elements = new Object[initialCapacity > 0 ? initialCapacity : 1];
        this.growth = growth > 0 ? growth : 10;
    }

    public void add(Object o) {
        if (count == elements.length) {
            Object[] grown = new Object[elements.length + growth];
            System.arraycopy(elements, 0, grown, 0, count);
            elements = grown;
        }
        elements[count++] = o;
    }

    public void addAll(ObjectList list) {
        for (int i = 0; i < list.count; i++) {
            add(list.elements[i]);
        }
    }

    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return elements[index];
    }

    public void set(int index, Object o) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        elements[index] = o;
    }

    public int size() {
        return count;
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            elements[i] = null;
        }
        count = 0;
    }

    public int indexOf(Object o) {
        for (int i = 0; i < count; i++) {
            // A null argument matches only a null slot. Otherwise o.equals decides, so equal but
            // distinct objects also match.
            if (elements[i] == o || (o != null && o.equals(elements[i]))) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i == -1) {
            return false;
        }
        removeAt(i);
        return true;
    }

    public Object removeAt(int index) {
        Object o = get(index);
        // Shifts the later elements one slot left. With count 5, removing index 1 moves elements 2
        // to 4 into slots 1 to 3 and nulls slot 4.
        System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        elements[--count] = null;
        return o;
    }

    /**
     * An exact-size copy, safe to walk while another thread changes the list.
     */
    public Object[] toArray() {
        Object[] source = elements;
        int n = Math.min(count, source.length);
        Object[] copy = new Object[n];
        System.arraycopy(source, 0, copy, 0, n);
        return copy;
    }

    /**
     * Fills the given array, which must be large enough, and returns it.
     */
    public Object[] toArray(Object[] target) {
        // At most target.length elements are copied. In a longer target, the slots past count keep
        // their old contents.
        System.arraycopy(elements, 0, target, 0, Math.min(count, target.length));
        return target;
    }
}
