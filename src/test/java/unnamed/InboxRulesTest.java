/*
 * Checks the inbox order NewsComparator gives through shellSort, and the digits
 * Utils.formatDecimal gives for kilobyte sizes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The inbox order; the sizes of its documents. */
class InboxRulesTest {

    static NewsItem message(int id, boolean read) {
        NewsItem f = new NewsItem();
        f.setId(String.valueOf(id));
        f.setRead(read);
        return f;
    }

    @Test
    void theInboxListsUnreadFirstThenTheNewest() {
        int[] ids = {1001, 32, 1002, 901, 7002, 902, 15, 1500, 3};
        boolean[] read = {true, false, false, true, false, true, true, false, true};
        Object[] rows = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) rows[i] = message(ids[i], read[i]);
        ToStringComparator.shellSort(rows, new NewsComparator(null));
        StringBuffer order = new StringBuffer();
        for (int i = 0; i < rows.length; i++) order.append(((NewsItem) rows[i]).getId()).append(' ');
        // Unread ids come first, 7002 1500 1002 32, then read ones, 1001 902 901 15 3; 1001 ahead
        // of 902 shows the ids compare as numbers, not strings.
        assertEquals("7002 1500 1002 32 1001 902 901 15 3 ", order.toString());
    }

    @Test
    void sizesInKilobytesAreTruncatedInPlainDigits() {
        assertEquals("0.00", Utils.formatDecimal((float) 1 / 1024, 2));
        // 1.024E7 must come out in plain digits, not in the exponent form Double.toString gives.
        assertEquals("10240000.00", Utils.formatDecimal(1.024E7, 2));
    }
}
