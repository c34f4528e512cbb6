package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The push record readers (message, RSS item, group/feed) and the inbox order. */
class InboxRulesTest {

    static Vector read(String reader, int listKey, Bundle record) throws Exception {
        Bundle push = new Bundle();
        push.setBundles(listKey, new Bundle[] {record});
        Method m = PushThread.class.getDeclaredMethod(reader, Bundle.class);
        m.setAccessible(true);
        return (Vector) m.invoke(new PushThread(null, false), push);
    }

    @Test
    void aMessageRecordFillsTheInboxItem() throws Exception {
        Bundle r = new Bundle();
        int[] ints = {2003, 443, 2004, 1002, 2009, 0, 2012, 204, 2015, 7001, 2017, 102, 2018, 3, 2021, 12};
        for (int i = 0; i < ints.length; i += 2) r.setInt(ints[i], ints[i + 1]);
        String[] strings = {"2005", "Lunch?", "2006", "<b>Pizza</b>", "2007", "http://x.example/1", "2008", "2024-03-03 12:40",
            "2010", "image/png", "2011", "pizza.png", "2016", "mobile", "2019", "contacts", "2025", "bob", "2026", "u102.png"};
        for (int i = 0; i < strings.length; i += 2) r.setString(Integer.parseInt(strings[i]), strings[i + 1]);
        r.setBoolean(2013, true);
        r.set(2014, new byte[] {7, 8});
        FileInfo f = (FileInfo) read("readNewsList", 2001, r).elementAt(0);
        assertArrayEquals(new String[] {"443", "1002", "Lunch?", "<b>Pizza</b>", "http://x.example/1", "2024-03-03 12:40",
            "image/png", "pizza.png", "204", "7001", "102", "mobile", "contacts", "bob", "u102.png"},
            new String[] {f.getFeedId(), f.getId(), f.getDisplayName(), f.getRemotePath(), f.getRemoteHost(), f.getLocation(),
                f.getErrorMessage(), f.getFileName(), f.getToken(), f.getRemoteName(), f.getChecksum(), f.getExtension(),
                f.getServerUrl(), f.getSessionKey(), f.getRemark()});
        assertEquals(0, f.getTag());
        assertEquals(12, f.getFileSize());
        assertEquals(3, f.getPosition());
        assertTrue(f.isDone());
        assertArrayEquals(new byte[] {7, 8}, f.getData());
        assertTrue(read("readNewsList", 2002, r).isEmpty());
    }

    @Test
    void rssAndGroupRecordsFillFeedItemsAndGroups() throws Exception {
        Bundle r = new Bundle();
        r.setInt(2003, 51);
        r.setInt(2004, 502);
        r.setString(2005, "Storm");
        r.setString(2006, "<p>Winds</p>");
        r.setString(2007, "http://news.example/502");
        r.setString(2008, "2024-03-04 09:30");
        FileInfo item = (FileInfo) read("readRssList", 2001, r).elementAt(0);
        assertArrayEquals(new String[] {"51", "502", "Storm", "<p>Winds</p>", "http://news.example/502", "2024-03-04 09:30"},
            new String[] {item.getFeedId(), item.getId(), item.getDisplayName(), item.getRemotePath(), item.getRemoteHost(), item.getLocation()});
        assertFalse(item.isDone());

        Bundle g = new Bundle();
        int[] ints = {3002, 61, 3003, 62, 3004, 32, 3008, 102, 3010, 2, 3013, 5};
        for (int i = 0; i < ints.length; i += 2) g.setInt(ints[i], ints[i + 1]);
        g.setString(3005, "Chess players");
        g.setString(3006, "Weekly games");
        g.setString(3007, "p.png");
        g.setString(3009, "bob");
        g.setString(3011, "2024-02-02");
        g.setString(3012, "1");
        MediaInfo group = (MediaInfo) read("readFeedList", 3001, g).elementAt(0);
        assertArrayEquals(new String[] {"61", "62", "32", "Chess players", "Weekly games", "p.png", "102", "bob", "2024-02-02", "1"},
            new String[] {group.getSourceId(), group.getTypeId(), group.getId(), group.getTitle(), group.getPath(), group.getDate(),
                group.getOwnerId(), group.getHost(), group.getAuthor(), group.getTag()});
        assertEquals(2, group.getKind());
        assertEquals(5, group.getCount());
    }

    static FileInfo message(int id, boolean read) {
        FileInfo f = new FileInfo();
        f.setName(String.valueOf(id));
        f.setDone(read);
        return f;
    }

    @Test
    void theInboxListsUnreadFirstThenTheNewest() {
        int[] ids = {1001, 32, 1002, 901, 7002, 902, 15, 1500, 3};
        boolean[] read = {true, false, false, true, false, true, true, false, true};
        Object[] rows = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) rows[i] = message(ids[i], read[i]);
        ToStringComparator.sort(rows, new NewsComparator(null));
        StringBuffer order = new StringBuffer();
        for (int i = 0; i < rows.length; i++) order.append(((FileInfo) rows[i]).getId()).append(' ');
        assertEquals("7002 1500 1002 32 1001 902 901 15 3 ", order.toString());
    }
}
