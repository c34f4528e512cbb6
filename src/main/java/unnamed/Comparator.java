package unnamed;

/**
 * Orders two objects for the sorts in ToStringComparator.
 */
public interface Comparator {
    int compare(Object o1, Object o2);
}
