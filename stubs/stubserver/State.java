/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * The in-memory state of the service: users, groups and memberships, messages and inboxes, feeds
 * and their items, reminders, SMS, invitations, uploads, validation codes and tickets. It is read
 * from the data file (format at the top of stubs/stubserver/state.txt) and changed only by the
 * requests the app sends. Tests read it through the public accessors; every accessor returns a copy.
 * Lock: the State object itself.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public static class User {
        public int id;
        public String login, password, email, phone, firstName, lastName, country;
        public String language = "", timezone = "";
        public boolean mailValidated, phoneValidated;
        public int smsLeft, smsTotal;
        /** Contacts and invitations already pushed since the last first connect (push key 1004 = 0). */
        final Set<Integer> pushedContacts = new HashSet<Integer>();
        final Set<Integer> pushedInvitations = new HashSet<Integer>();
        /** 1 = validated SMS account (push type 8, key 4003). */
        public int smsAccountState() { return phoneValidated ? 1 : 0; }
        public String toString() { return login + "#" + id; }
    }

    /** Group kinds (push key 3010). */
    public static final int KIND_OWN = 0, KIND_SMS_BOOK = 1, KIND_NETWORK = 2, KIND_CONTACTS = 3;

    public static class Group {
        public int id, kind, ownerId;
        public String name, description, created;
        public boolean isPublic, isProtected;
        /** user id -> status: "1" accepted, "0" pending, "2" blocked by owner, "3" blocked, "-1" unsubscribed. */
        public final Map<Integer, String> members = new LinkedHashMap<Integer, String>();
        /** Entries of an SMS book (kind 1). */
        public final List<BookEntry> book = new ArrayList<BookEntry>();
        public String toString() { return name + "#" + id; }
    }

    public static class BookEntry {
        public String nickname, phone;
        BookEntry(String nickname, String phone) { this.nickname = nickname; this.phone = phone; }
    }

    /** An invitation to join a group; answer stays null while pending. */
    public static class Invitation {
        public int groupId, userId, fromUserId;
        public String date;
        public Boolean accepted;
    }

    public static class Message {
        public int id, senderId, groupId, singleRecipientId, replyTo, uploadId, forwardOf;
        public String date, title, body, link = "";
        /** "nido" for messages, "sms" for SMS. */
        public String channel = "nido";
        public String triggerPeriod = "", transportChannel = "";
        public final List<Integer> recipients = new ArrayList<Integer>();
        /** False while its attachment is still being uploaded. */
        public boolean delivered;
        public String toString() { return "message#" + id + " '" + title + "'"; }
    }

    public static class InboxEntry {
        public final Message message;
        public boolean read;
        InboxEntry(Message m, boolean read) { this.message = m; this.read = read; }
    }

    public static class Feed {
        public int id;
        public String name, url, image = "";
    }

    public static class FeedItem {
        public int id, feedId;
        public String date, title, link, summary, fullText;
        public final Set<Integer> readBy = new HashSet<Integer>();
        /** True when the summary is the whole text (all_description). */
        public boolean complete() { return fullText == null || fullText.length() == 0; }
        public String text() { return complete() ? summary : fullText; }
    }

    public static class Reminder {
        public int id, userId, documentId;
        public String type, message, year, month, dayOfMonth, dayOfWeek, hour, minute, second;
        public String repeatEveryX, repeatCount, transport;
        public boolean disabled;
    }

    public static class Sms {
        public int id, fromUserId;
        public String toName, toPhone, text, date;
        public String toString() { return "SMS to " + toPhone + ": " + text; }
    }

    /** An addInvitationMessage request ("tell a friend"). */
    public static class InvitationMessage {
        public int fromUserId;
        public String address, type, language, date;
    }

    public static class Upload {
        public int id, messageId, uploaderId, total;
        public String contentType, name;
        private byte[] buf = new byte[0];
        private int length;
        /** Attempts cut short by the cutUploadAfter setting; a getUploadResumeInfo releases the cut. */
        public int cuts;
        boolean released;
        public synchronized byte[] bytes() { return java.util.Arrays.copyOf(buf, length); }
        public synchronized int held() { return length; }
        public synchronized boolean complete() { return total > 0 && length >= total; }
        /** Puts n bytes at the offset, keeping what was held before it; returns the bytes held. */
        synchronized int store(int offset, byte[] chunk, int n) {
            int end = offset + n;
            if (end > buf.length) buf = java.util.Arrays.copyOf(buf, Math.max(end, buf.length * 2));
            if (offset > length) java.util.Arrays.fill(buf, length, offset, (byte) 0);
            System.arraycopy(chunk, 0, buf, offset, n);
            length = end;
            return length;
        }
        synchronized void set(byte[] data) { buf = data.clone(); length = data.length; }
    }

    public static class Kit {
        public String version, file, url;
    }

    public static class Option {
        public final String id, value;
        Option(String id, String value) { this.id = id; this.value = value; }
    }

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
    final List<Invitation> invitations = new ArrayList<Invitation>();
    final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    final Map<Integer, List<InboxEntry>> inboxes = new HashMap<Integer, List<InboxEntry>>();
    final Map<Integer, Feed> feeds = new LinkedHashMap<Integer, Feed>();
    final Map<Integer, FeedItem> items = new LinkedHashMap<Integer, FeedItem>();
    final Map<Integer, List<Integer>> subscriptions = new HashMap<Integer, List<Integer>>();
    final Map<Integer, Set<Integer>> hiddenItems = new HashMap<Integer, Set<Integer>>();
    final List<Reminder> reminders = new ArrayList<Reminder>();
    final List<Sms> sms = new ArrayList<Sms>();
    final List<InvitationMessage> invitationMessages = new ArrayList<InvitationMessage>();
    final Map<Integer, Upload> uploads = new LinkedHashMap<Integer, Upload>();
    final List<Option> rubrics = new ArrayList<Option>();
    final List<Option> languages = new ArrayList<Option>();
    final List<Option> countries = new ArrayList<Option>();
    final List<Option> timezones = new ArrayList<Option>();
    /** Validation codes by "login/mail", "login/phone" and by the address they went to. */
    final Map<String, String> codes = new HashMap<String, String>();
    Kit kit;
    private int nextId = 1000;

    PushHub hub;
    final List<String> log = new ArrayList<String>();

    /**
     * Reads the data file: one record a line, "kind field|field|...", # starts a comment. The
     * kinds and their fields are described at the top of state.txt.
     */
    static State load(File file) throws IOException {
        State s = new State();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        int max = 0;
        try {
            String line;
            int number = 0;
            while ((line = in.readLine()) != null) {
                number++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;
                int sp = line.indexOf(' ');
                String kind = sp < 0 ? line : line.substring(0, sp);
                String[] f = (sp < 0 ? "" : line.substring(sp + 1)).split("\\|", -1);
                for (int i = 0; i < f.length; i++) f[i] = f[i].trim().replace("\\n", "\n");
                try {
                    max = Math.max(max, s.loadLine(kind, f));
                } catch (RuntimeException e) {
                    throw new IOException(file + ":" + number + ": " + e, e);
                }
            }
        } finally {
            in.close();
        }
        s.nextId = Math.max(s.nextId, max + 1);
        for (Message m : s.messages.values()) if (m.uploadId != 0 && s.uploads.get(m.uploadId) == null)
            throw new IOException("message " + m.id + " names upload " + m.uploadId + " without an attach line");
        return s;
    }

    /** Adds one data-file record; returns the id it used (for the id counter), or 0. */
    private int loadLine(String kind, String[] f) {
        if (kind.equals("user")) {
            User u = new User();
            u.id = num(f[0]); u.login = f[1]; u.password = f[2]; u.email = f[3]; u.phone = f[4];
            u.firstName = f[5]; u.lastName = f[6]; u.country = f[7]; u.language = f[8]; u.timezone = f[9];
            u.mailValidated = yes(f[10]); u.phoneValidated = yes(f[11]);
            u.smsLeft = num(f[12]); u.smsTotal = num(f[13]);
            users.put(u.id, u);
            inboxes.put(u.id, new ArrayList<InboxEntry>());
            return u.id;
        } else if (kind.equals("group")) {
            Group g = new Group();
            g.id = num(f[0]); g.kind = num(f[1]); g.ownerId = user(num(f[2])).id; g.name = f[3];
            g.description = f[4]; g.isPublic = yes(f[5]); g.isProtected = yes(f[6]); g.created = f[7];
            groups.put(g.id, g);
            return g.id;
        } else if (kind.equals("member")) {
            group(num(f[0])).members.put(user(num(f[1])).id, String.valueOf(num(f[2])));
        } else if (kind.equals("smsbook")) {
            group(num(f[0])).book.add(new BookEntry(f[1], f[2]));
        } else if (kind.equals("invite")) {
            Invitation i = new Invitation();
            i.groupId = group(num(f[0])).id; i.userId = user(num(f[1])).id; i.fromUserId = user(num(f[2])).id;
            i.date = f[3];
            invitations.add(i);
        } else if (kind.equals("message")) {
            Message m = new Message();
            m.id = num(f[0]); m.groupId = group(num(f[1])).id; m.senderId = user(num(f[2])).id;
            m.date = f[3]; m.title = f[4]; m.body = f[5]; m.link = f[6];
            m.delivered = true;
            messages.put(m.id, m);
            return m.id;
        } else if (kind.equals("inbox")) {
            Message m = messages.get(num(f[1]));
            if (m == null) throw new IllegalArgumentException("no message " + f[1]);
            User u = user(num(f[0]));
            m.recipients.add(u.id);
            inboxes.get(u.id).add(new InboxEntry(m, yes(f[2])));
        } else if (kind.equals("attach")) {
            Message m = messages.get(num(f[0]));
            if (m == null) throw new IllegalArgumentException("no message " + f[0]);
            Upload up = new Upload();
            up.id = num(f[1]); up.messageId = m.id; up.uploaderId = m.senderId;
            up.contentType = f[2]; up.name = f[3];
            up.set(f[4].equals("png") ? Pictures.png(f[3]) : f[4].getBytes(StandardCharsets.UTF_8));
            up.total = up.held();
            m.uploadId = up.id;
            uploads.put(up.id, up);
            return up.id;
        } else if (kind.equals("feed")) {
            Feed fd = new Feed();
            fd.id = num(f[0]); fd.name = f[1]; fd.url = f[2]; fd.image = f[3];
            feeds.put(fd.id, fd);
            return fd.id;
        } else if (kind.equals("subscribe")) {
            subs(user(num(f[0])).id).add(feed(num(f[1])).id);
        } else if (kind.equals("item")) {
            FeedItem it = new FeedItem();
            it.id = num(f[0]); it.feedId = feed(num(f[1])).id; it.date = f[2]; it.title = f[3];
            it.link = f[4]; it.summary = f[5]; it.fullText = f[6];
            items.put(it.id, it);
            return it.id;
        } else if (kind.equals("read")) {
            FeedItem it = items.get(num(f[1]));
            if (it == null) throw new IllegalArgumentException("no item " + f[1]);
            it.readBy.add(user(num(f[0])).id);
        } else if (kind.equals("reminder")) {
            Reminder r = new Reminder();
            r.id = num(f[0]); r.userId = user(num(f[1])).id; r.documentId = num(f[2]); r.type = f[3];
            r.message = f[4]; r.year = f[5]; r.month = f[6]; r.dayOfMonth = f[7]; r.dayOfWeek = f[8];
            r.hour = f[9]; r.minute = f[10]; r.second = f[11]; r.repeatEveryX = f[12]; r.repeatCount = f[13];
            r.transport = f[14]; r.disabled = yes(f[15]);
            Cron.build(r);
            reminders.add(r);
            return Math.max(r.id, r.documentId);
        } else if (kind.equals("kit")) {
            kit = new Kit();
            kit.version = f[0]; kit.file = f[1]; kit.url = f[2];
        } else if (kind.equals("rubric")) {
            rubrics.add(new Option(f[0], f[1]));
        } else if (kind.equals("language")) {
            languages.add(new Option(f[0], f[1]));
        } else if (kind.equals("country")) {
            countries.add(new Option(f[0], f[1]));
        } else if (kind.equals("timezone")) {
            timezones.add(new Option(f[0], f[1]));
        } else {
            throw new IllegalArgumentException("unknown record kind " + kind);
        }
        return 0;
    }

    private static int num(String s) { return Integer.parseInt(s.trim()); }
    private static boolean yes(String s) { return s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("true"); }

    /** A new id for any kind of record; skips the channel group ids. */
    int newId() {
        int id = nextId++;
        while ((id >= 443 && id <= 452) || (id >= 2288 && id <= 2297)) id = nextId++;
        return id;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    User userByLogin(String login) {
        for (User u : users.values()) if (u.login.equalsIgnoreCase(login)) return u;
        return null;
    }

    Group group(int id) {
        Group g = groups.get(id);
        if (g == null) throw new IllegalArgumentException("no group " + id);
        return g;
    }

    Feed feed(int id) {
        Feed f = feeds.get(id);
        if (f == null) throw new IllegalArgumentException("no feed " + id);
        return f;
    }

    List<Integer> subs(int userId) {
        List<Integer> l = subscriptions.get(userId);
        if (l == null) { l = new ArrayList<Integer>(); subscriptions.put(userId, l); }
        return l;
    }

    Set<Integer> hidden(int userId) {
        Set<Integer> h = hiddenItems.get(userId);
        if (h == null) { h = new HashSet<Integer>(); hiddenItems.put(userId, h); }
        return h;
    }

    List<InboxEntry> inboxOf(int userId) {
        List<InboxEntry> l = inboxes.get(userId);
        if (l == null) { l = new ArrayList<InboxEntry>(); inboxes.put(userId, l); }
        return l;
    }

    /** The user's own group of a kind (contacts = 3, SMS book = 1), or null. */
    Group ownGroup(int userId, int kind) {
        for (Group g : groups.values()) if (g.ownerId == userId && g.kind == kind) return g;
        return null;
    }

    /** "1" for the owner, else the membership status, or null when none. */
    String statusOf(Group g, int userId) {
        if (g.ownerId == userId) return "1";
        return g.members.get(userId);
    }

    /** Owner and accepted members. */
    List<Integer> activeMembers(Group g) {
        List<Integer> l = new ArrayList<Integer>();
        l.add(g.ownerId);
        for (Map.Entry<Integer, String> e : g.members.entrySet())
            if (e.getValue().equals("1") && !l.contains(e.getKey())) l.add(e.getKey());
        return l;
    }

    /** The groups a user sees in the push group list (type 10): owned ones and memberships. */
    List<Group> groupsOf(int userId) {
        List<Group> l = new ArrayList<Group>();
        for (Group g : groups.values()) {
            String st = statusOf(g, userId);
            if (st != null && !st.equals("-1") && !(st.equals("0") && pendingInvitation(g.id, userId) != null)) l.add(g);
        }
        return l;
    }

    Invitation pendingInvitation(int groupId, int userId) {
        for (Invitation i : invitations)
            if (i.groupId == groupId && i.userId == userId && i.accepted == null) return i;
        return null;
    }

    /** Delivers a message to its recipients' inboxes and open push connections. */
    void deliver(Message m) {
        m.delivered = true;
        for (Integer r : m.recipients) {
            InboxEntry e = new InboxEntry(m, false);
            inboxOf(r).add(e);
            push(r, pushList(2, 2001, messageRecord(e, r)));
        }
        log("delivered " + m + " to " + names(m.recipients));
    }

    String names(List<Integer> ids) {
        StringBuilder b = new StringBuilder();
        for (Integer i : ids) b.append(b.length() == 0 ? "" : ",").append(users.containsKey(i) ? users.get(i).login : "#" + i);
        return b.toString();
    }

    void push(int userId, WireBundle b) {
        if (hub != null) hub.push(userId, b);
    }

    synchronized void log(String line) {
        System.out.println("[stub] " + line);
        log.add(line);
    }

    static WireBundle pushList(int type, int key, WireBundle... list) {
        return new WireBundle().put(2000, type).put(key, list);
    }

    static WireBundle pushList(int type, int key, List<WireBundle> list) {
        return pushList(type, key, list.toArray(new WireBundle[list.size()]));
    }

    /** A message item (in 2001) as the given recipient sees it. */
    WireBundle messageRecord(InboxEntry e, int forUser) {
        Message m = e.message;
        User sender = users.get(m.senderId);
        Group g = groups.get(m.groupId);
        WireBundle b = new WireBundle()
                .put(2003, m.groupId).put(2004, m.id).put(2005, m.title).put(2006, m.body)
                .put(2007, m.link).put(2008, m.date).put(2009, 0).put(2013, e.read)
                .put(2016, "mobile").put(2017, m.senderId).put(2018, 0)
                .put(2019, g == null ? "" : g.name).put(2021, m.groupId)
                .put(2025, sender == null ? "" : sender.login)
                .put(2026, Pictures.userPicture(m.senderId));
        Upload up = uploads.get(m.uploadId);
        if (up != null) {
            b.put(2010, up.contentType).put(2011, up.name).put(2012, up.total).put(2015, up.id);
            if (up.complete()) b.put(2014, Pictures.thumbnail(up.contentType, up.bytes()));
        } else {
            b.put(2010, "").put(2011, "").put(2012, 0).put(2015, 0);
        }
        return b;
    }

    /** An RSS item (in 2001). */
    static WireBundle rssRecord(FeedItem it) {
        return new WireBundle().put(2003, it.feedId).put(2004, it.id).put(2005, it.title)
                .put(2006, it.text()).put(2007, it.link).put(2008, it.date);
    }

    /** A feed record (in 3001). */
    WireBundle feedRecord(Feed f) {
        int subscribers = 0;
        for (List<Integer> l : subscriptions.values()) if (l.contains(f.id)) subscribers++;
        return new WireBundle().put(3002, f.id).put(3003, f.id).put(3004, f.id).put(3005, f.name)
                .put(3006, f.url).put(3007, f.image).put(3008, 0).put(3009, "").put(3010, KIND_OWN)
                .put(3011, "").put(3012, "1").put(3013, subscribers);
    }

    /**
     * A group record (in 3001) as the given user sees it; key 3012 holds the user's status, 3007 a
     * network's /nidohub/ picture.
     */
    WireBundle groupRecord(Group g, int forUser) {
        String status = statusOf(g, forUser);
        User owner = users.get(g.ownerId);
        return new WireBundle().put(3002, g.id).put(3003, g.id).put(3004, g.id).put(3005, g.name)
                .put(3006, g.description).put(3007, g.kind == KIND_NETWORK ? "network" + g.id + ".png" : "")
                .put(3008, g.ownerId)
                .put(3009, owner == null ? "" : owner.login).put(3010, g.kind).put(3011, g.created)
                .put(3012, status == null ? "-1" : status).put(3013, activeMembers(g).size());
    }

    /** An invitation (in 3001 of push type 20): the group, with the inviter as 3008/3009. */
    WireBundle invitationRecord(Invitation i) {
        Group g = group(i.groupId);
        User from = users.get(i.fromUserId);
        return groupRecord(g, i.userId).put(3008, i.fromUserId).put(3009, from == null ? "" : from.login)
                .put(3011, i.date).put(3012, "0");
    }

    /** A contact (push type 11) of the given contacts group. */
    static WireBundle contactRecord(User c, int contactsGroupId) {
        return new WireBundle().put(2000, 11).put(6000, c.id).put(6001, c.login)
                .put(6002, c.firstName + " " + c.lastName).put(6003, c.country).put(6004, contactsGroupId)
                .put(6005, c.phone).put(6006, c.email).put(6007, "").put(6008, "")
                .put(6009, 0).put(6010, 0).put(6011, 1);
    }

    /** The SMS credit record (push type 8), keys decided by the team. */
    static WireBundle creditRecord(User u) {
        return new WireBundle().put(2000, 8).put(4000, u.id).put(4001, u.smsLeft).put(4002, u.smsTotal)
                .put(4003, u.smsAccountState());
    }

    public synchronized List<User> users() { return new ArrayList<User>(users.values()); }

    public synchronized User user(String login) { return userByLogin(login); }

    public synchronized List<Group> groups() { return new ArrayList<Group>(groups.values()); }

    public synchronized Group groupById(int id) { return groups.get(id); }

    /** The user's status in the group ("1", "0", "2", "3", "-1"), or null when none. */
    public synchronized String membership(int groupId, String login) {
        Group g = groups.get(groupId);
        User u = userByLogin(login);
        return g == null || u == null ? null : statusOf(g, u.id);
    }

    /** The users in the user's contacts group. */
    public synchronized List<User> contacts(String login) {
        List<User> l = new ArrayList<User>();
        User u = userByLogin(login);
        Group g = u == null ? null : ownGroup(u.id, KIND_CONTACTS);
        if (g != null) for (Map.Entry<Integer, String> e : g.members.entrySet())
            if (e.getValue().equals("1")) l.add(users.get(e.getKey()));
        return l;
    }

    public synchronized List<InboxEntry> inbox(String login) {
        User u = userByLogin(login);
        return u == null ? new ArrayList<InboxEntry>() : new ArrayList<InboxEntry>(inboxOf(u.id));
    }

    /** The user's sent messages and SMS, oldest first. */
    public synchronized List<Message> sent(String login) {
        List<Message> l = new ArrayList<Message>();
        User u = userByLogin(login);
        for (Message m : messages.values()) if (u != null && m.senderId == u.id) l.add(m);
        return l;
    }

    public synchronized Message message(int id) { return messages.get(id); }

    public synchronized List<Reminder> reminders(String login) {
        List<Reminder> l = new ArrayList<Reminder>();
        User u = userByLogin(login);
        for (Reminder r : reminders) if (u != null && r.userId == u.id) l.add(r);
        return l;
    }

    public synchronized List<Feed> feeds() { return new ArrayList<Feed>(feeds.values()); }

    public synchronized List<Feed> subscriptions(String login) {
        List<Feed> l = new ArrayList<Feed>();
        User u = userByLogin(login);
        if (u != null) for (Integer id : subs(u.id)) l.add(feeds.get(id));
        return l;
    }

    public synchronized List<FeedItem> items(int feedId) {
        List<FeedItem> l = new ArrayList<FeedItem>();
        for (FeedItem it : items.values()) if (it.feedId == feedId) l.add(it);
        return l;
    }

    public synchronized List<Invitation> invitations() { return new ArrayList<Invitation>(invitations); }

    public synchronized List<Invitation> answeredInvitations() {
        List<Invitation> l = new ArrayList<Invitation>();
        for (Invitation i : invitations) if (i.accepted != null) l.add(i);
        return l;
    }

    public synchronized List<InvitationMessage> invitationMessages() { return new ArrayList<InvitationMessage>(invitationMessages); }

    public synchronized List<Sms> smsSent() { return new ArrayList<Sms>(sms); }

    public synchronized Upload upload(int id) { return uploads.get(id); }

    /** The last validation code issued to an address (mail or phone as sent) or to "login/mail", "login/phone". */
    public synchronized String lastCode(String key) { return codes.get(key); }

    public synchronized void setKit(String version, String file, String url) {
        kit = new Kit();
        kit.version = version; kit.file = file; kit.url = url;
    }

    /** One line per handled request and per event ("getAuth_Ticker alice -> OK", ...). */
    public synchronized List<String> requestLog() { return new ArrayList<String>(log); }

    /** Adds a pending invitation and pushes it (type 20) to the invited user. */
    public synchronized Invitation invite(int groupId, String login, String fromLogin) {
        Invitation i = new Invitation();
        i.groupId = group(groupId).id; i.userId = userByLogin(login).id; i.fromUserId = userByLogin(fromLogin).id;
        i.date = now();
        invitations.add(i);
        users.get(i.userId).pushedInvitations.add(invitations.size() - 1);
        push(i.userId, pushList(20, 3001, invitationRecord(i)));
        log("invitation of " + login + " to " + groups.get(groupId));
        return i;
    }

    /** Sends a message from one user to another (into the sender's contacts group) as if the sender's app had. */
    public synchronized Message sendMessage(String fromLogin, String toLogin, String title, String body) {
        User from = userByLogin(fromLogin), to = userByLogin(toLogin);
        Message m = new Message();
        m.id = newId(); m.senderId = from.id; m.singleRecipientId = to.id; m.date = now();
        Group g = ownGroup(from.id, KIND_CONTACTS);
        m.groupId = g == null ? 0 : g.id;
        m.title = title; m.body = body;
        m.recipients.add(to.id);
        messages.put(m.id, m);
        deliver(m);
        return m;
    }
}
