/*
 * Orders objects by comparing their toString() text, and provides an in-place shell sort that
 * accepts any Comparator, so this comparator or another one can drive it.
 */
package unnamed;

public final class ToStringComparator implements Comparator {
    private static final Comparator INSTANCE = new ToStringComparator();

    private ToStringComparator() {}

    public int compare(final Object o, final Object o2) {
        return o.toString().compareTo(o2.toString());
    }

    // Shell sort with gaps 3 and 1
    public static void shellSort(final Object[] array, final Comparator comparator) {
        int i = 3;
        while (true) {
            for (int j = 0; j < array.length; ++j) {
                int k = j;
                final Object o = array[j];
                // Insertion step at the current gap: earlier elements that compare greater than o
                // move right by the gap until o's slot is found.
                while (k >= i && comparator.compare(array[k - i], o) > 0) {
                    array[k] = array[k - i];
                    k -= i;
                }
                array[k] = o;
            }
            if (i == 1) {
                return;
            }
            i >>= 1;
        }
    }
}
