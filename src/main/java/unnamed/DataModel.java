package unnamed;

import java.util.Vector;

/**
 * The session's state: ticket and account of the login, rubrics, the feeds and groups (MediaInfo)
 * with their news items, contacts, the selected feed, the SMS credit and the push status.
 * A new model (login, logout) starts with empty lists.
 */
public class DataModel {
    /** Base64 of the login reply's ticket, sent as is. */
    private String authTicker;
    /** The user's profile id (id_profile of the login reply). */
    private String profileId;
    private AccountInfo account;
    private Rubric currentRubric;
    private Rubric nidosRubric;
    private Rubric notificationsRubric;
    private Rubric subscribedRubric;
    private Rubric rssRubric;
    /**
     * Lists start empty; getters return the live vectors, so changes made through them change the
     * model, and setters replace the whole vector.
     */
    private Vector feeds = new Vector();
    /** The groups ("nidos"). */
    private Vector nidos = new Vector();
    /** The inbox: messages of the groups. */
    private Vector nidoNews = new Vector();
    /** The RSS items, at most 10 per feed. */
    private Vector feedNews = new Vector();
    /** The pushed contacts. */
    private Vector contacts = new Vector();
    private MediaInfo selectedDoc;
    private MediaInfo currentFeed;
    /**
     * One shared object; getDefaultFeed rewrites its mime type with the localized label on each
     * call so a language change shows.
     */
    private MediaInfo defaultFeed = new MediaInfo();
    private int currentIndex;
    /**
     * Starts as an empty ViewConfig, so it is non-null until setCreditUpdate stores null.
     */
    private ViewConfig smsAccount = new ViewConfig();
    private long pingTime;
    private EntryInfo entryInfo;
    private ConnectionInfo connectionInfo;

    /**
     * Null until a login stores the ticket.
     */
    public String getAuthTicker() {
        return authTicker;
    }

    public void setAuthTicker(String authTicker) {
        this.authTicker = authTicker;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public Rubric getCurrentRubric() {
        return currentRubric;
    }

    public void setCurrentRubric(Rubric currentRubric) {
        this.currentRubric = currentRubric;
    }

    /** "My NIDOs". */
    public Rubric getNidosRubric() {
        return nidosRubric;
    }

    public void setNidosRubric(Rubric rubric) {
        nidosRubric = rubric;
    }

    /** "My notifications". */
    public Rubric getNotificationsRubric() {
        return notificationsRubric;
    }

    public void setNotificationsRubric(Rubric rubric) {
        notificationsRubric = rubric;
    }

    public void setSubscribedRubric(Rubric rubric) {
        subscribedRubric = rubric;
    }

    /** "My RSS Feeds". */
    public Rubric getRssRubric() {
        return rssRubric;
    }

    public void setRssRubric(Rubric rubric) {
        rssRubric = rubric;
    }

    public Vector getFeeds() {
        return feeds;
    }

    public void setFeeds(Vector feeds) {
        this.feeds = feeds;
    }

    public Vector getNidos() {
        return nidos;
    }

    public void setNidos(Vector nidos) {
        this.nidos = nidos;
    }

    public Vector getNidoNews() {
        return nidoNews;
    }

    public void setNidoNews(Vector nidoNews) {
        this.nidoNews = nidoNews;
    }

    public Vector getFeedNews() {
        return feedNews;
    }

    public void setFeedNews(Vector feedNews) {
        this.feedNews = feedNews;
    }

    public Vector getContacts() {
        return contacts;
    }

    public MediaInfo getSelectedDoc() {
        return selectedDoc;
    }

    public void select(MediaInfo doc) {
        selectedDoc = doc;
    }

    public MediaInfo getCurrentFeed() {
        return currentFeed;
    }

    public void setCurrentFeed(MediaInfo feed) {
        currentFeed = feed;
    }

    /** The feed the feed menu is titled by until another is chosen: the menu's own title. */
    public MediaInfo getDefaultFeed() {
        // Set on every call rather than once so the label matches the language in use.
        defaultFeed.setMimeType(LocalizedStrings.getDocumentsLabel());
        return defaultFeed;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public ViewConfig getSmsAccount() {
        return smsAccount;
    }

    /**
     * Replaces the whole credit object; earlier holders of the old one do not see the update.
     */
    public void setCreditUpdate(ViewConfig credit) {
        smsAccount = credit;
    }

    public void setPingTime(long time) {
        pingTime = time;
    }

    public void setEntryInfo(EntryInfo info) {
        entryInfo = info;
    }

    public void setConnectionInfo(ConnectionInfo info) {
        connectionInfo = info;
    }
}
