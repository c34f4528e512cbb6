/*
 * Orders news items unread first and, within the same read state, by numeric id from highest to
 * lowest.
 */
package unnamed;

class NewsComparator implements Comparator {
    private final NidoListScreen owner;

    NewsComparator(final NidoListScreen owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        NewsItem d1 = (NewsItem) o1;
        NewsItem d2 = (NewsItem) o2;
        if (d1.isRead() && !d2.isRead()) {
            return 1;
        } else if (d2.isRead() && !d1.isRead()) {
            return -1;
        } else {
            // Ids must parse as int; e.g. ids 7 and 12 give 12 - 7 = 5, so 12 sorts before 7.
            int n1 = Integer.parseInt(d1.getId());
            int n2 = Integer.parseInt(d2.getId());
            return n2 - n1;
        }
    }
}
