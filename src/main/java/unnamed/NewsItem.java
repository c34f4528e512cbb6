/*
 * Holds one news item's fields as getter and setter pairs that store and return values with no
 * checks. The constructor fills defaults so that readers can use most strings without null checks.
 * FileListScreen reads the id to restore its selection after a rebuild, reads the read flag to
 * mark unread titles, and trims the title for display.
 */
package unnamed;

/**
 * One news item or group message, with its attachment's details. Every String field except the
 * sender's login and the group name starts out non-null; the feed id starts at "0".
 */
public class NewsItem {
    /**
     * FileListScreen matches items on this id with equals to restore the selection after a
     * rebuild, and since its loop does not stop at the first match, the last item with a duplicate
     * id is the one reselected.
     */
    private String id;

    private String type;
    private String link;
    private String title;
    private String contentType;
    private String fileName;
    private String fileSize;
    private String feedId;
    private String date;
    private String senderId;

    /**
     * Defaults to false, so a new item counts as unread and FileListScreen shows its title with a
     * leading asterisk.
     */
    private boolean read;
    private String comment;

    private String description;
    private String fileId;
    private String device;
    /**
     * The setter and getter pass the same array reference with no copy, so a caller that changes
     * the array also changes what this item holds.
     */
    private byte[] thumbnail;
    /**
     * Like position, this starts at 0 because the constructor leaves it unset.
     */
    private int groupId;
    private String sender;
    private int position;
    private String groupName;
    private String senderPicture = "";
    /** "true" when the description is complete (all_description of a news list). */
    private String fullDescription = "";

    public String getSenderPicture() {
        return senderPicture;
    }

    public void setSenderPicture(String senderPicture) {
        this.senderPicture = senderPicture;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return this.sender;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return this.device;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getThumbnail() {
        return this.thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return this.read;
    }

    /**
     * Kept as raw text; nothing in this class parses or checks the date or the file size.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public NewsItem() {
        id = "";
        type = "";
        link = "";
        title = "";
        contentType = "";
        fileName = "";
        fileSize = "";
        feedId = "0";
        fileId = "";
        date = "";
        senderId = "";
        comment = "";
        description = "";
        device = "";
        this.senderPicture = "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return this.link;
    }

    public void setType(String value) {
        type = value;
    }

    /**
     * Must not be null, because FileListScreen calls trim on the title whenever it rebuilds its
     * list.
     */
    public void setTitle(String value) {
        title = value;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getFileName() {
        return this.fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
    public String getFileSize() {
        return this.fileSize;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    /** The message type (key 2009), kept as text. */
    public int getType() {
        // The text is parsed on every call, so the default empty type or any non-numeric text
        // makes Integer.parseInt throw NumberFormatException; setType must first be given a
        // decimal integer.
        return Integer.parseInt(type);
    }
}
