/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * The SOAP methods: each reads its decoded parameters, applies the service's rules to the State
 * and answers a return code and the items of the payload.
 */
package stubserver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import stubserver.State.Feed;
import stubserver.State.FeedItem;
import stubserver.State.Group;
import stubserver.State.InboxEntry;
import stubserver.State.Invitation;
import stubserver.State.InvitationMessage;
import stubserver.State.Message;
import stubserver.State.Reminder;
import stubserver.State.Upload;
import stubserver.State.User;

class Service {
    static final String OK = "OK";
    static final String AUTH_FAILURE = "KO.01.001:Authentication failure";
    static final String TICKET_EXPIRED = "KO.01.002:Authentication ticket expired";
    static final String MAIL_PHONE_INVALID = "KO.01.004:Mail and phone invalidated";
    static final String MAIL_INVALID = "KO.01.005:Mail invalidated";
    static final String PHONE_INVALID = "KO.01.006:Phone invalidated";
    static final String PHONE_VALIDATED = "KO.00.000:Phone already validated";
    static final String MAIL_VALIDATED = "KO.00.000:Mail already validated";
    static final String NAME_TAKEN = "KO.02.001:User name already in use";
    static final String MISSING_DATA = "KO.02.002:Missing registration data";
    static final String WRONG_CODE = "KO.02.003:Wrong validation code";
    static final String NO_CODE = "KO.02.004:No validation code requested";
    static final String SMS_NOT_VALID = "KO.03.001:SMS account not validated";
    static final String NO_CREDIT = "KO.03.002:Not enough SMS credit";
    static final String NO_SMS_RECIPIENT = "KO.03.003:No SMS recipient";
    static final String BAD_PHONE = "KO.03.004:Invalid phone number";
    static final String NOT_SMS_BOOK = "KO.03.005:Not an SMS book of the user";
    static final String FEED_UNREACHABLE = "KO.04.001:Feed not reachable";
    static final String NEWS_NOT_FOUND = "KO.04.002:News not found";
    static final String NO_SUBSCRIPTION = "KO.04.003:Feed subscription not found";
    static final String NO_UPLOAD = "KO.05.001:Upload not found";
    static final String NO_GROUP = "KO.06.001:Group not found";
    static final String NOT_MEMBER = "KO.06.002:Not a member of the group";
    static final String ALREADY_MEMBER = "KO.06.003:Already subscribed";
    static final String NO_INVITATION = "KO.06.004:Invitation not found";
    static final String BLOCKED = "KO.06.005:Blocked by the owner";
    static final String UNKNOWN_USER = "KO.06.006:Unknown user";
    static final String NOT_CONTACTS = "KO.06.007:Not a contacts group of the user";
    static final String NO_REMINDER = "KO.07.001:Reminder not found";
    static final String BAD_REMINDER = "KO.07.002:Invalid reminder";
    static final String UNKNOWN_METHOD = "KO.08.001:Unknown method";
    static final String BAD_PARAM = "KO.08.002:Bad parameter ";
    static final String BAD_REQUEST = "KO.08.003:Malformed request";

    /** Ends a method with a KO return code. */
    static class Ko extends RuntimeException {
        final String code;
        Ko(String code) { super(code); this.code = code; }
    }

    private static class Ticket {
        final int userId;
        final long expires;
        Ticket(int userId, long expires) { this.userId = userId; this.expires = expires; }
    }

    static final long TICKET_LIFETIME = 24L * 3600 * 1000;

    private final State st;
    private final Map<String, Ticket> tickets = new HashMap<String, Ticket>();
    private final SecureRandom random = new SecureRandom();

    // per call (under the state lock)
    private Map<String, String> p;
    private Xml items;
    private String who;

    Service(State st) { this.st = st; }

    /** Every ticket issued so far stops working (the app logs in again on KO.01.002). */
    void expireTickets() {
        synchronized (st) {
            tickets.clear();
            st.log("all tickets expired");
        }
    }

    /** Runs one SOAP method; returns the decoded payload XML. */
    String call(String method, Map<String, String> params) {
        synchronized (st) {
            p = params;
            items = new Xml();
            who = "";
            String code;
            try {
                code = dispatch(method);
            } catch (Ko k) {
                code = k.code;
                items = new Xml();
                if (method.equals("getAuth_Ticker")) loginItems("", "", "", "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = "KO.00.000:" + e.getClass().getName();
                items = new Xml();
            }
            st.log(method + (who.length() > 0 ? " " + who : "") + " -> " + code);
            return Xml.payload(method, code, items.toString());
        }
    }

    private String dispatch(String method) {
        if (method.equals("getAuth_Ticker")) return getAuthTicker();
        if (method.equals("getAvailableUpdates")) return getAvailableUpdates();
        if (method.equals("prepareRegistration")) return prepareRegistration();
        if (method.equals("doRegistration")) return doRegistration();
        if (method.equals("requestCodeEmail")) return requestCode(false);
        if (method.equals("requestCodePhone")) return requestCode(true);
        if (method.equals("validateEmail")) return validate(false);
        if (method.equals("validatePhone")) return validate(true);
        User u = auth();
        if (method.equals("getDefaultRubrics")) return getDefaultRubrics();
        if (method.equals("getMyReminders")) return getMyReminders(u);
        if (method.equals("addOrUpdateReminder")) return addOrUpdateReminder(u);
        if (method.equals("updateReminderState")) return updateReminderState(u);
        if (method.equals("deleteReminder")) return deleteReminder(u);
        if (method.equals("getSearchedContacts")) return getSearchedContacts(u);
        if (method.equals("addContacts")) return addContacts(u);
        if (method.equals("getSearchedNetworks")) return getSearchedNetworks(u);
        if (method.equals("subscribeToNetwork")) return subscribeToNetwork(u);
        if (method.equals("unsubscribeFromGroup")) return unsubscribeFromGroup(u);
        if (method.equals("setSubscriptionGroupStatus")) return setSubscriptionGroupStatus(u);
        if (method.equals("respondToInvitation")) return respondToInvitation(u);
        if (method.equals("addNewContentToNidos")) return "1".equals(p("destinationChannelString")) ? addSms(u) : addMessage(u);
        if (method.equals("addSMSUsingAgendaGroup")) return addSmsUsingAgendaGroup(u);
        if (method.equals("addInvitationMessage")) return addInvitationMessage(u);
        if (method.equals("sendNewsToNidos")) return sendNewsToNidos(u);
        if (method.equals("markNews")) return markNews(u);
        if (method.equals("getOutboxContent")) return getOutboxContent(u);
        if (method.equals("addNewFeed")) return addNewFeed(u);
        if (method.equals("deleteFeedSubscription")) return deleteFeedSubscription(u);
        if (method.equals("getMostReadNewsList")) return getMostReadNewsList(u);
        if (method.equals("getNewsContent")) return getNewsContent(u);
        if (method.equals("getUploadResumeInfo")) return getUploadResumeInfo(u);
        return UNKNOWN_METHOD;
    }

    private String p(String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private int num(String name) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            throw new Ko(BAD_PARAM + name);
        }
    }

    /** An int parameter that may be empty or not a number (then 0). */
    private int optNum(String name) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ids of a list like "12,40," (empty parts skipped). */
    private List<Integer> ids(String name) {
        List<Integer> l = new ArrayList<Integer>();
        for (String s : p(name).split("[,; ]")) {
            if (s.trim().length() == 0) continue;
            try {
                l.add(Integer.valueOf(s.trim()));
            } catch (NumberFormatException e) {
                throw new Ko(BAD_PARAM + name);
            }
        }
        return l;
    }

    private static boolean contains(String text, String word) {
        return word.length() == 0 || (text != null && text.toLowerCase().contains(word.toLowerCase()));
    }

    static boolean isPhone(String s) { return s != null && s.matches("\\+[0-9]{10,12}"); }

    private User auth() {
        Ticket t = tickets.get(p("auth_ticker"));
        if (t == null || t.expires < System.currentTimeMillis()) throw new Ko(TICKET_EXPIRED);
        User u = st.users.get(t.userId);
        if (u == null) throw new Ko(TICKET_EXPIRED);
        who = u.login;
        return u;
    }

    /** The user named by userName with the right password, else KO.01.001. */
    private User byPassword(String loginParam) {
        User u = st.userByLogin(p(loginParam));
        who = p(loginParam);
        if (u == null || !u.password.equals(p("password"))) throw new Ko(AUTH_FAILURE);
        return u;
    }

    private void loginItems(String ticket, String id, String mail, String phone) {
        items.leaf("auth_ticker", ticket).leaf("id_profile", id).leaf("mail", mail).leaf("phone", phone);
    }

    /** OK with a new ticket; with an address awaiting validation no ticket and that address. */
    private String getAuthTicker() {
        User u = byPassword("user");
        String id = String.valueOf(u.id);
        if (!u.mailValidated && !u.phoneValidated) {
            loginItems("", id, u.email, u.phone);
            return MAIL_PHONE_INVALID;
        } else if (!u.mailValidated) {
            loginItems("", id, u.email, "");
            return MAIL_INVALID;
        } else if (!u.phoneValidated) {
            loginItems("", id, "", u.phone);
            return PHONE_INVALID;
        }
        String ticket;
        do {
            ticket = "T" + u.id + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        } while (tickets.containsKey(ticket));
        tickets.put(ticket, new Ticket(u.id, System.currentTimeMillis() + TICKET_LIFETIME));
        loginItems(ticket, id, "", "");
        return OK;
    }

    private String getAvailableUpdates() {
        if (st.kit != null) {
            items.open("kits").open("kit").leaf("file", st.kit.file).leaf("version", st.kit.version)
                    .leaf("url", st.kit.url).close("kit").close("kits");
        }
        return OK;
    }

    private String getDefaultRubrics() {
        items.open("rubrics");
        for (State.Option r : st.rubrics) items.open("rubric").leaf("id_rubric", r.id).leaf("desc_rubric", r.value).close("rubric");
        items.close("rubrics");
        return OK;
    }

    private String prepareRegistration() {
        options("languages", "language", st.languages);
        options("countries", "country", st.countries);
        options("timezones", "timezone", st.timezones);
        return OK;
    }

    private void options(String list, String tag, List<State.Option> l) {
        items.open(list);
        for (State.Option o : l) items.open(tag).leaf("id", o.id).leaf("value", o.value).close(tag);
        items.close(list);
    }

    /** Creates an unvalidated user with a contacts group and an SMS book; mails a validation code. */
    private String doRegistration() {
        String login = p("userName");
        who = login;
        String[] needed = {"userName", "password", "email", "phone"};
        for (String n : needed) if (p(n).length() == 0) return MISSING_DATA;
        if (st.userByLogin(login) != null) return NAME_TAKEN;
        User u = new User();
        u.id = st.newId();
        u.login = login; u.password = p("password"); u.email = p("email"); u.phone = p("phone");
        u.firstName = ""; u.lastName = ""; u.country = p("idCountry");
        u.language = p("idLanguage"); u.timezone = p("idTimezone");
        st.users.put(u.id, u);
        st.inboxOf(u.id);
        newGroup(u, State.KIND_CONTACTS, "contacts", "Contacts of " + login);
        newGroup(u, State.KIND_SMS_BOOK, "SMS book", "SMS book of " + login);
        issueCode(u, false, u.email);
        return OK;
    }

    private void newGroup(User owner, int kind, String name, String description) {
        Group g = new Group();
        g.id = st.newId(); g.kind = kind; g.ownerId = owner.id; g.name = name; g.description = description;
        g.created = State.now();
        st.groups.put(g.id, g);
    }

    private void issueCode(User u, boolean phone, String address) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        st.codes.put(u.login + (phone ? "/phone" : "/mail"), code);
        st.codes.put(address, code);
        st.log("validation code for " + (phone ? "phone " : "mail ") + address + ": " + code);
    }

    /**
     * Sends a code to the address when it is one of that kind (it becomes the user's), else to the
     * one on file. A phone number another account has validated is refused as already validated.
     */
    private String requestCode(boolean phone) {
        User u = byPassword("userName");
        String address = p("address");
        if (phone) {
            if (u.phoneValidated) return PHONE_VALIDATED;
            String to = address.matches("\\+?[0-9]{6,15}") ? address : u.phone;
            for (User o : st.users.values()) if (o != u && o.phoneValidated && o.phone.equals(to)) return PHONE_VALIDATED;
            u.phone = to;
            issueCode(u, true, u.phone);
        } else {
            if (u.mailValidated) return MAIL_VALIDATED;
            if (address.indexOf('@') > 0) u.email = address;
            issueCode(u, false, u.email);
        }
        return OK;
    }

    private String validate(boolean phone) {
        User u = byPassword("userName");
        if (phone ? u.phoneValidated : u.mailValidated) return phone ? PHONE_VALIDATED : MAIL_VALIDATED;
        String expected = st.codes.get(u.login + (phone ? "/phone" : "/mail"));
        if (expected == null) return NO_CODE;
        if (!expected.equals(p("code"))) return WRONG_CODE;
        if (phone) {
            u.phoneValidated = true;
            st.push(u.id, State.creditRecord(u));
        } else {
            u.mailValidated = true;
        }
        return OK;
    }

    private String getMyReminders(User u) {
        Date now = new Date();
        items.open("reminderlist");
        for (Reminder r : st.reminders) {
            if (r.userId != u.id) continue;
            String cron = Cron.build(r);
            items.open("reminder").leaf("content_document", r.message).leaf("cron_period", cron)
                    .leaf("desc_document", r.message).leaf("disabled", String.valueOf(r.disabled))
                    .leaf("id_document", r.documentId).leaf("id_job", r.id)
                    .leaf("next_trigger_time", Cron.next(cron, now)).leaf("notification_type", "REMINDER")
                    .leaf("period", label(r.type)).leaf("state_job", r.disabled ? 0 : 1)
                    .leaf("id_transport", r.transport).leaf("type", r.type).close("reminder");
        }
        items.close("reminderlist");
        return OK;
    }

    private static String label(String type) {
        String t = type.replace("EVENT", "").toLowerCase();
        return Character.toUpperCase(t.charAt(0)) + t.substring(1) + " event";
    }

    private Reminder findReminder(User u) {
        int job = optNum("idAlert"), doc = optNum("idDocument");
        for (Reminder r : st.reminders) if (r.userId == u.id && r.id == job) return r;
        for (Reminder r : st.reminders) if (r.userId == u.id && doc != 0 && r.documentId == doc) return r;
        return null;
    }

    /** idAlert of one of the user's reminders updates it; anything else adds a new one. */
    private String addOrUpdateReminder(User u) {
        Reminder r = new Reminder();
        r.userId = u.id;
        r.type = p("type"); r.message = p("message"); r.year = p("year"); r.month = p("month");
        r.dayOfMonth = p("dayOfMonth"); r.dayOfWeek = p("dayOfWeek"); r.hour = p("hour");
        r.minute = p("minute"); r.second = p("second"); r.repeatEveryX = p("repeatEveryX");
        r.repeatCount = p("repeatCount"); r.transport = p("idTransport");
        try {
            Cron.build(r);
        } catch (IllegalArgumentException e) {
            return BAD_REMINDER;
        }
        Reminder old = optNum("idAlert") > 0 ? findReminder(u) : null;
        if (old != null) {
            r.id = old.id; r.documentId = old.documentId; r.disabled = old.disabled;
            st.reminders.set(st.reminders.indexOf(old), r);
        } else {
            r.id = st.newId();
            r.documentId = optNum("idDocument") > 0 ? optNum("idDocument") : st.newId();
            st.reminders.add(r);
        }
        return OK;
    }

    /** activate "true" enables the reminder, anything else disables it. */
    private String updateReminderState(User u) {
        Reminder r = findReminder(u);
        if (r == null) return NO_REMINDER;
        r.disabled = !p("activate").equalsIgnoreCase("true");
        return OK;
    }

    private String deleteReminder(User u) {
        Reminder r = findReminder(u);
        if (r == null) return NO_REMINDER;
        st.reminders.remove(r);
        return OK;
    }

    /** Registered users (not the caller) whose name ("name"), mail ("mail") or either ("all") holds the text. */
    private String getSearchedContacts(User u) {
        String text = p("searchText"), type = p("searchType");
        items.open("contacts");
        for (User c : st.users.values()) {
            if (c.id == u.id) continue;
            boolean byName = contains(c.login, text) || contains(c.firstName, text) || contains(c.lastName, text);
            boolean byMail = contains(c.email, text);
            if (type.equals("name") ? byName : type.equals("mail") ? byMail : byName || byMail) {
                items.open("contact").leaf("username", c.login).leaf("firstname", c.firstName)
                        .leaf("lastname", c.lastName).leaf("country", c.country).leaf("id_profile", c.id)
                        .close("contact");
            }
        }
        items.close("contacts");
        return OK;
    }

    /** Adds users to the caller's contacts group and pushes a contact record (type 11) for each new one. */
    private String addContacts(User u) {
        Group g = st.groups.get(optNum("idGroup"));
        if (g == null || g.ownerId != u.id || g.kind != State.KIND_CONTACTS) return NOT_CONTACTS;
        List<Integer> ids = ids("idProfileCommaSeparated");
        for (Integer id : ids) if (!st.users.containsKey(id)) return UNKNOWN_USER;
        for (Integer id : ids) {
            if (id.intValue() == u.id || "1".equals(g.members.get(id))) continue;
            g.members.put(id, "1");
            u.pushedContacts.add(id);
            st.push(u.id, State.contactRecord(st.users.get(id), g.id));
        }
        return OK;
    }

    private void network(Group g, User u) {
        User owner = st.users.get(g.ownerId);
        String status = st.statusOf(g, u.id);
        if (status == null && st.pendingInvitation(g.id, u.id) != null) status = "0";
        items.open("network").leaf("description", g.description).leaf("id_group", g.id)
                .leaf("id_profile_owner", g.ownerId).leaf("protected", String.valueOf(g.isProtected))
                .leaf("public", String.valueOf(g.isPublic)).leaf("name", g.name).leaf("nido_type", g.kind)
                .leaf("no_of_members", st.activeMembers(g).size()).leaf("photo_url", "")
                .leaf("status", status == null ? "-1" : status)
                .leaf("user_group_owner", owner == null ? "" : owner.login).close("network");
    }

    /** Networks (kind 2) of other owners whose name or description holds the text. */
    private String getSearchedNetworks(User u) {
        String text = p("searchText");
        items.open("networks");
        for (Group g : st.groups.values()) {
            if (g.kind == State.KIND_NETWORK && g.ownerId != u.id && (contains(g.name, text) || contains(g.description, text))) network(g, u);
        }
        items.close("networks");
        return OK;
    }

    private Group network(String param) {
        Group g = st.groups.get(optNum(param));
        if (g == null || g.kind != State.KIND_NETWORK) throw new Ko(NO_GROUP);
        return g;
    }

    /** Public networks accept at once ("1"), protected or private ones leave the request pending ("0"). */
    private String subscribeToNetwork(User u) {
        Group g = network("idGroup");
        String status = st.statusOf(g, u.id);
        if ("1".equals(status) || "3".equals(status)) return ALREADY_MEMBER;
        if ("2".equals(status)) return BLOCKED;
        Invitation inv = st.pendingInvitation(g.id, u.id);
        if (inv != null) inv.accepted = Boolean.TRUE;
        g.members.put(u.id, inv != null || (g.isPublic && !g.isProtected) ? "1" : "0");
        st.push(u.id, State.pushList(15, 3001, st.groupRecord(g, u.id)));
        return OK;
    }

    private String unsubscribeFromGroup(User u) {
        Group g = st.groups.get(optNum("idGroup"));
        if (g == null) return NO_GROUP;
        String status = g.members.get(u.id);
        if (status == null || status.equals("-1")) return NOT_MEMBER;
        g.members.put(u.id, "-1");
        return OK;
    }

    /** Blocks ("3") or unblocks ("1") a network the user belongs to. */
    private String setSubscriptionGroupStatus(User u) {
        Group g = st.groups.get(optNum("idGroup"));
        if (g == null) return NO_GROUP;
        String to = p("status"), status = g.members.get(u.id);
        if (!to.equals("1") && !to.equals("3")) return BAD_PARAM + "status";
        if (!"1".equals(status) && !"3".equals(status)) return NOT_MEMBER;
        g.members.put(u.id, to);
        return OK;
    }

    /** Finds the pending invitation by group id, else by the inviting profile. */
    private String respondToInvitation(User u) {
        int groupId = optNum("idGroupInvitationOwner"), from = optNum("idProfileInvitationOwner");
        Invitation inv = st.pendingInvitation(groupId, u.id);
        for (Iterator<Invitation> i = st.invitations.iterator(); inv == null && i.hasNext(); ) {
            Invitation c = i.next();
            if (c.userId == u.id && c.accepted == null && c.fromUserId == from) inv = c;
        }
        if (inv == null) return NO_INVITATION;
        Group g = st.group(inv.groupId);
        inv.accepted = Boolean.valueOf(p("acceptInvitationResponse").equals("1"));
        if (inv.accepted.booleanValue()) {
            if (!"2".equals(g.members.get(u.id))) g.members.put(u.id, "1");
        } else if ("0".equals(g.members.get(u.id))) {
            g.members.remove(u.id);
        }
        return OK;
    }

    private void notification(int idInfo, int idUploadedFile) {
        items.open("notification").leaf("id_info", idInfo).leaf("id_uploaded_file", idUploadedFile).close("notification");
    }

    /**
     * Recipients of a message: the single recipient when one is named (the groups are then only its
     * context), else the active members of the groups, which the sender must belong to.
     */
    private List<Integer> recipients(User u, List<Integer> groupIds, int single) {
        List<Integer> l = new ArrayList<Integer>();
        if (single > 0) {
            if (!st.users.containsKey(single)) throw new Ko(UNKNOWN_USER);
            l.add(single);
            return l;
        }
        if (groupIds.isEmpty()) throw new Ko(BAD_PARAM + "nidosIdList");
        for (Integer gid : groupIds) {
            Group g = st.groups.get(gid);
            if (g == null) throw new Ko(NO_GROUP);
            if (!"1".equals(st.statusOf(g, u.id))) throw new Ko(NOT_MEMBER);
            if (g.kind == State.KIND_SMS_BOOK) continue;
            for (Integer m : st.activeMembers(g)) if (m.intValue() != u.id && !l.contains(m)) l.add(m);
        }
        return l;
    }

    private Message newMessage(User u, List<Integer> groupIds, int single) {
        Message m = new Message();
        m.id = st.newId();
        m.senderId = u.id;
        m.singleRecipientId = Math.max(single, 0);
        Group first = groupIds.isEmpty() ? null : st.groups.get(groupIds.get(0));
        if (first == null) first = st.ownGroup(u.id, State.KIND_CONTACTS);
        m.groupId = first == null ? 0 : first.id;
        m.date = State.now();
        m.triggerPeriod = p("priorityTriggerPeriod");
        m.transportChannel = p("priorityTransportChannel");
        return m;
    }

    /** A message (destinationChannelString "0"): delivered at once, or when its attachment is complete. */
    private String addMessage(User u) {
        List<Integer> groupIds = ids("nidosIdList");
        int single = optNum("idSingleRecipientProfile");
        List<Integer> to = recipients(u, groupIds, single);
        Message m = newMessage(u, groupIds, single);
        m.title = p("title"); m.body = p("desc"); m.replyTo = optNum("idInfoReply");
        m.recipients.addAll(to);
        int size = optNum("size");
        if (p("fileName").length() > 0 && size > 0) {
            Upload up = new Upload();
            up.id = st.newId(); up.messageId = m.id; up.uploaderId = u.id; up.total = size;
            up.contentType = p("contentType"); up.name = p("fileName");
            st.uploads.put(up.id, up);
            m.uploadId = up.id;
        }
        st.messages.put(m.id, m);
        if (m.uploadId == 0) st.deliver(m);
        else st.log(m + " waits for upload " + m.uploadId + " (" + size + " bytes)");
        notification(m.id, m.uploadId);
        return OK;
    }

    private void checkSms(User u, int count) {
        if (count == 0) throw new Ko(NO_SMS_RECIPIENT);
        if (u.smsAccountState() != 1) throw new Ko(SMS_NOT_VALID);
        if (u.smsLeft < count) throw new Ko(NO_CREDIT);
    }

    /** Records the SMS (none leaves the machine), lowers the credit, keeps it in the outbox, pushes the credit. */
    private Message sendSms(User u, Map<String, String> phones, List<Integer> groupIds, int single, String text) {
        Message m = newMessage(u, groupIds, single);
        m.channel = "sms";
        m.title = p("title").length() > 0 ? p("title") : State.now() + " - SMS";
        m.body = text;
        m.delivered = true;
        for (Map.Entry<String, String> e : phones.entrySet()) {
            State.Sms s = new State.Sms();
            s.id = st.newId(); s.fromUserId = u.id; s.toPhone = e.getKey(); s.toName = e.getValue();
            s.text = text; s.date = m.date;
            st.sms.add(s);
            st.log("SMS from " + u.login + " to " + s.toName + " " + s.toPhone + ": " + text);
        }
        u.smsLeft -= phones.size();
        st.messages.put(m.id, m);
        st.push(u.id, State.creditRecord(u));
        return m;
    }

    /** An SMS (destinationChannelString "1") to the single recipient or to the groups' phones. */
    private String addSms(User u) {
        List<Integer> groupIds = ids("nidosIdList");
        int single = optNum("idSingleRecipientProfile");
        Map<String, String> phones = new java.util.LinkedHashMap<String, String>();
        if (single > 0) {
            User r = st.users.get(single);
            if (r == null) return UNKNOWN_USER;
            if (r.phone.length() > 0) phones.put(r.phone, r.login);
        } else {
            for (Integer gid : groupIds) {
                Group g = st.groups.get(gid);
                if (g == null) return NO_GROUP;
                if (!"1".equals(st.statusOf(g, u.id))) return NOT_MEMBER;
                if (g.kind == State.KIND_SMS_BOOK) {
                    if (g.ownerId != u.id) return NOT_SMS_BOOK;
                    for (State.BookEntry e : g.book) phones.put(e.phone, e.nickname);
                } else {
                    for (Integer id : st.activeMembers(g)) {
                        User r = st.users.get(id);
                        if (id.intValue() != u.id && r.phone.length() > 0) phones.put(r.phone, r.login);
                    }
                }
            }
        }
        checkSms(u, phones.size());
        Message m = sendSms(u, phones, groupIds, single, p("desc"));
        notification(m.id, 0);
        return OK;
    }

    /** An SMS to a new number, which joins the user's SMS book. */
    private String addSmsUsingAgendaGroup(User u) {
        Group g = st.groups.get(optNum("idGroupAgenda"));
        if (g == null || g.ownerId != u.id || g.kind != State.KIND_SMS_BOOK) return NOT_SMS_BOOK;
        String phone = p("phoneNumber"), nick = p("nickName");
        if (!isPhone(phone)) return BAD_PHONE;
        checkSms(u, 1);
        boolean known = false;
        for (State.BookEntry e : g.book) known |= e.phone.equals(phone);
        if (!known) g.book.add(new State.BookEntry(nick.length() > 0 ? nick : phone, phone));
        Map<String, String> phones = new HashMap<String, String>();
        phones.put(phone, nick);
        List<Integer> groupIds = new ArrayList<Integer>();
        groupIds.add(g.id);
        sendSms(u, phones, groupIds, 0, p("message"));
        return OK;
    }

    /** "Tell a friend": recorded; the invitation text would go out by SMS (typeAdress 1) or mail. */
    private String addInvitationMessage(User u) {
        String address = p("address"), type = p("typeAdress");
        if (type.equals("1") ? !address.matches("\\+?[0-9]{6,15}") : address.indexOf('@') <= 0) return BAD_PHONE;
        InvitationMessage i = new InvitationMessage();
        i.fromUserId = u.id; i.address = address; i.type = type; i.language = p("language"); i.date = State.now();
        st.invitationMessages.add(i);
        st.log("invitation from " + u.login + " to " + address + " (" + i.language + ")");
        return OK;
    }

    /** Forwards a message the user sent or received, or an RSS item, to groups or one recipient. */
    private String sendNewsToNidos(User u) {
        int id = num("idNews");
        Message orig = st.messages.get(id);
        if (orig != null && orig.senderId != u.id && inboxEntry(u, id) == null) orig = null;
        FeedItem item = st.items.get(id);
        boolean rssFirst = p("rubricName").equals("My RSS Feeds");
        if (orig == null && item == null) return NEWS_NOT_FOUND;
        List<Integer> groupIds = ids("nidosIdList");
        int single = optNum("singleRecipientId");
        List<Integer> to = recipients(u, groupIds, single);
        Message m = newMessage(u, groupIds, single);
        String comment = p("comment");
        if (item != null && (rssFirst || orig == null)) {
            m.title = item.title; m.body = item.text(); m.link = item.link;
        } else {
            m.title = orig.title; m.body = orig.body; m.link = orig.link; m.uploadId = orig.uploadId;
        }
        m.forwardOf = id;
        if (comment.length() > 0) m.body = comment + "<br/>----<br/>" + m.body;
        m.recipients.addAll(to);
        st.messages.put(m.id, m);
        st.deliver(m);
        return OK;
    }

    private InboxEntry inboxEntry(User u, int messageId) {
        for (InboxEntry e : st.inboxOf(u.id)) if (e.message.id == messageId) return e;
        return null;
    }

    /** markType "0" read, "3" delete, "-1" unread; on an inbox message or an RSS item. */
    private String markNews(User u) {
        int id = num("idNews");
        String type = p("markType");
        if (!type.equals("0") && !type.equals("3") && !type.equals("-1")) return BAD_PARAM + "markType";
        InboxEntry e = inboxEntry(u, id);
        if (e != null) {
            if (type.equals("3")) st.inboxOf(u.id).remove(e);
            else e.read = type.equals("0");
            return OK;
        }
        if (st.pendingInvitation(id, u.id) != null) return OK; // an invitation item: answered by respondToInvitation
        FeedItem it = st.items.get(id);
        if (it == null) return NEWS_NOT_FOUND;
        if (type.equals("3")) st.hidden(u.id).add(id);
        else if (type.equals("0")) it.readBy.add(u.id);
        else it.readBy.remove(u.id);
        return OK;
    }

    static final int OUTBOX_PAGE = 5;

    /** The user's sent messages, newest first, OUTBOX_PAGE at a time; idLimit "0" = newest page, else ids below it. */
    private String getOutboxContent(User u) {
        int limit = optNum("idLimit");
        String text = p("searchText");
        List<Message> sent = new ArrayList<Message>();
        for (Message m : st.messages.values()) {
            if (m.senderId == u.id && (limit <= 0 || m.id < limit) && (contains(m.title, text) || contains(m.body, text))) sent.add(m);
        }
        Collections.sort(sent, new Comparator<Message>() {
            public int compare(Message a, Message b) { return b.id - a.id; }
        });
        items.open("infos");
        for (Message m : sent.subList(0, Math.min(OUTBOX_PAGE, sent.size()))) info(m, u);
        items.close("infos");
        return OK;
    }

    /** An outbox row; user_name_sender, which the app shows instead of group_name when set, names the single recipient. */
    private void info(Message m, User u) {
        Group g = st.groups.get(m.groupId);
        User single = st.users.get(m.singleRecipientId);
        Upload up = st.uploads.get(m.uploadId);
        boolean read = !m.recipients.isEmpty();
        for (Integer r : m.recipients) {
            boolean seen = false;
            for (InboxEntry e : st.inboxOf(r)) if (e.message == m) seen = e.read;
            read &= seen;
        }
        String trigger = "";
        int delay = optNumOf(m.triggerPeriod);
        if (delay > 0) {
            try {
                Date d = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(m.date);
                trigger = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(d.getTime() + delay * 60000L));
            } catch (java.text.ParseException e) {
                trigger = "";
            }
        }
        items.open("info").leaf("nido_type", g == null ? 0 : g.kind).leaf("reply_type", m.replyTo > 0 ? 1 : 0)
                .leaf("channel", m.channel).leaf("id_info", m.id).leaf("id_profile_owner", m.senderId)
                .leaf("id_group", m.groupId).leaf("id_group_owner", g == null ? 0 : g.ownerId)
                .leaf("id_subscribed_group", m.groupId).leaf("single_recipient_id", m.singleRecipientId)
                .leaf("title", m.title).leaf("description", m.body).leaf("read", String.valueOf(read))
                .leaf("group_name", g == null ? "" : g.name).leaf("user_name_sender", single == null ? "" : single.login)
                .leaf("localised_date", m.date).leaf("priority", m.transportChannel)
                .leaf("channel_if_unread", m.transportChannel).leaf("trigger_date_if_unread", trigger)
                .leaf("no_of_alerts_sent_at_trigger_time", 0)
                .leaf("is_single_recipient_id", String.valueOf(m.singleRecipientId > 0))
                .leaf("image_link", "").leaf("type", m.channel.equals("sms") ? "sms" : m.forwardOf > 0 ? "news" : "message")
                .leaf("has_attachements", String.valueOf(up != null));
        items.open("uploaded_file").leaf("id_uploaded_file", up == null ? 0 : up.id)
                .leaf("content_type", up == null ? "" : up.contentType).leaf("name", up == null ? "" : up.name)
                .leaf("size", up == null ? 0 : up.total).close("uploaded_file");
        items.close("info");
    }

    private static int optNumOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Subscribes to the feed with that URL; an unknown URL on this machine (loopback host or file:)
     * is read as RSS/Atom and becomes a new feed. Pushes the feed (type 6) and its items (type 7).
     */
    private String addNewFeed(User u) {
        String url = p("urlFeed");
        if (url.length() == 0) return BAD_PARAM + "urlFeed";
        Feed feed = null;
        for (Feed f : st.feeds.values()) if (f.url.equalsIgnoreCase(url)) feed = f;
        if (feed == null) {
            feed = readFeed(url);
            if (feed == null) return FEED_UNREACHABLE;
        }
        List<Integer> subs = st.subs(u.id);
        if (subs.contains(feed.id)) return OK;
        subs.add(feed.id);
        st.push(u.id, State.pushList(6, 3001, st.feedRecord(feed)));
        List<WireBundle> list = new ArrayList<WireBundle>();
        for (FeedItem it : st.items.values()) if (it.feedId == feed.id && !st.hidden(u.id).contains(it.id)) list.add(State.rssRecord(it));
        st.push(u.id, State.pushList(7, 2001, list));
        return OK;
    }

    private Feed readFeed(String url) {
        try {
            URL target = new URL(url);
            boolean local = target.getProtocol().equals("file");
            if (target.getProtocol().startsWith("http")) {
                InetAddress a = InetAddress.getByName(target.getHost());
                local = a.isLoopbackAddress() || a.isAnyLocalAddress();
            }
            if (!local) return null;
            URLConnection c = target.openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() != 200) return null;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            InputStream in = c.getInputStream();
            Document doc;
            try {
                doc = f.newDocumentBuilder().parse(in);
            } finally {
                in.close();
            }
            Feed feed = new Feed();
            feed.id = st.newId();
            feed.url = url;
            Element root = doc.getDocumentElement();
            Element channel = child(root, "channel");
            feed.name = text(channel != null ? channel : root, "title");
            if (feed.name.length() == 0) feed.name = url;
            NodeList entries = doc.getElementsByTagName("item");
            if (entries.getLength() == 0) entries = doc.getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element e = (Element) entries.item(i);
                FeedItem it = new FeedItem();
                it.id = st.newId(); it.feedId = feed.id; it.title = text(e, "title");
                Element link = child(e, "link");
                it.link = link == null ? "" : link.hasAttribute("href") ? link.getAttribute("href") : link.getTextContent().trim();
                it.summary = text(e, "description");
                if (it.summary.length() == 0) it.summary = text(e, "summary");
                if (it.summary.length() == 0) it.summary = text(e, "content");
                it.fullText = "";
                it.date = text(e, "pubDate");
                if (it.date.length() == 0) it.date = text(e, "updated");
                st.items.put(it.id, it);
            }
            st.feeds.put(feed.id, feed);
            st.log("read feed " + url + ": " + entries.getLength() + " items");
            return feed;
        } catch (Exception e) {
            st.log("cannot read feed " + url + ": " + e);
            return null;
        }
    }

    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name.equals(n.getLocalName()) || name.equals(n.getNodeName()))) return (Element) n;
        }
        return null;
    }

    private static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null ? "" : c.getTextContent().trim();
    }

    /** idDocument is the feed id (key 3002 of the pushed feed record). */
    private String deleteFeedSubscription(User u) {
        List<Integer> subs = st.subs(u.id);
        if (!subs.remove(Integer.valueOf(optNum("idDocument")))) return NO_SUBSCRIPTION;
        return OK;
    }

    /** All feeds' items, most read first (then newest), at most 10. */
    private String getMostReadNewsList(final User u) {
        List<FeedItem> all = new ArrayList<FeedItem>();
        for (FeedItem it : st.items.values()) if (!st.hidden(u.id).contains(it.id)) all.add(it);
        Collections.sort(all, new Comparator<FeedItem>() {
            public int compare(FeedItem a, FeedItem b) {
                return a.readBy.size() != b.readBy.size() ? b.readBy.size() - a.readBy.size() : b.id - a.id;
            }
        });
        items.open("news_list");
        for (FeedItem it : all.subList(0, Math.min(10, all.size()))) {
            Feed f = st.feeds.get(it.feedId);
            items.open("news").leaf("id_document", f.id).leaf("feed_name", f.name).leaf("feed_url", f.url)
                    .leaf("feed_url_image", f.image).leaf("id_news", it.id).leaf("id_feed", f.id)
                    .leaf("id_subscribed_feed", st.subs(u.id).contains(f.id) ? f.id : 0)
                    .leaf("news_title", it.title).leaf("news_link", it.link).leaf("news_description", it.summary)
                    .leaf("pubdate", it.date).leaf("localised_pub_date", it.date)
                    .leaf("read", String.valueOf(it.readBy.contains(u.id)))
                    .leaf("all_description", String.valueOf(it.complete())).close("news");
        }
        items.close("news_list");
        return OK;
    }

    /** The whole text of an RSS item (which then counts as read by the user) or of a message of the user. */
    private String getNewsContent(User u) {
        int id = num("idNews");
        FeedItem it = st.items.get(id);
        InboxEntry e = inboxEntry(u, id);
        Message m = e != null ? e.message : st.messages.get(id);
        if (m != null && m.senderId != u.id && e == null) m = null;
        if (it != null && (m == null || p("rubricName").equals("My RSS Feeds"))) {
            it.readBy.add(u.id);
            items.open("news").leaf("id_news", it.id).leaf("type", "rss").leaf("title", it.title)
                    .leaf("link", it.link).leaf("pubdate", it.date).leaf("description", it.text()).close("news");
            return OK;
        }
        if (m == null) return NEWS_NOT_FOUND;
        items.open("news").leaf("id_news", m.id).leaf("type", m.channel).leaf("title", m.title)
                .leaf("link", m.link).leaf("pubdate", m.date).leaf("description", m.body);
        Upload up = st.uploads.get(m.uploadId);
        if (up != null) {
            byte[] thumb = up.complete() ? Pictures.thumbnail(up.contentType, up.bytes()) : null;
            items.open("file").leaf("id_uploaded_file", up.id).leaf("device", "mobile")
                    .leaf("content_type", up.contentType).leaf("name", up.name).leaf("size", up.total)
                    .leaf("thumbnail", thumb == null ? "" : java.util.Base64.getEncoder().encodeToString(thumb))
                    .close("file");
        }
        items.close("news");
        return OK;
    }

    /** The bytes held of one of the user's uploads; asking ends the cutUploadAfter interruption of it. */
    private String getUploadResumeInfo(User u) {
        Upload up = st.uploads.get(optNum("idUploadFile"));
        if (up == null || up.uploaderId != u.id) return NO_UPLOAD;
        if (up.cuts > 0) up.released = true;
        items.open("upload_resume_info").leaf("offset", up.held()).close("upload_resume_info");
        return OK;
    }
}
