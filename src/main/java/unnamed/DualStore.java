/*
 * Keeps pairs of objects in two parallel ObjectLists. put appends one object to each list, so
 * index i in both lists forms one pair, and size reports only the first list.
 */
package unnamed;

public class DualStore {

    public final ObjectList first;
    public final ObjectList second;

    /**
     * Each ObjectList gets 10 and 75 unless other values are given.
     */
    public DualStore() {
        this(10, 75);
    }

    public DualStore(int initialCapacity) {
        this(initialCapacity, 75);
    }

    public DualStore(int initialCapacity, int growthStep) {
        this.first = new ObjectList(initialCapacity, growthStep);
        this.second = new ObjectList(initialCapacity, growthStep);
    }

    public int size() {
        return first.size();
    }

    public Object getFirst(int index) {
        return first.get(index);
    }

    public Object getSecond(int index) {
        return second.get(index);
    }

    public void put(Object a, Object b) {
        first.add(a);
        second.add(b);
    }
}
