/*
 * Holds the fields of one upload and maps them into a Bundle whose field keys run from 101 through
 * 114. The constructor fixes the identifiers and metadata, while offset, data, timestamp and ready
 * can change later through setters.
 */
package unnamed;

/**
 * One attachment upload; only toPacket serializes it, and the file bytes, timestamp and ready flag
 * are left out of it.
 */
public class UploadJob {
    private int uploadId;
    private int messageId;
    private int rank;
    private int feedId;
    private int recipientId;
    private int totalSize;
    private String contentType;
    private String fileName;
    private int bonus;
    private String platform;
    private int count;
    private String code;
    private boolean active;
    private int offset;
    private byte[] data;
    private long timestamp;
    /**
     * Package-private, so code in this package can read and write it directly as well as through
     * setReady and isReady.
     */
    boolean ready;

    /**
     * Leaves every int 0, the strings and data null, and both flags false.
     */
    public UploadJob() {
    }

    /**
     * The content type, platform and code may be null here; toPacket passes them through as given.
     */
    public UploadJob(int uploadId, int messageId, int rank, int feedId, int recipientId, int totalSize, String contentType, String fileName, int bonus, String platform, int count, String code, boolean active, int offset) {
        this.uploadId = uploadId;
        this.messageId = messageId;
        this.rank = rank;
        this.feedId = feedId;
        this.recipientId = recipientId;
        this.totalSize = totalSize;
        this.contentType = contentType;
        this.fileName = fileName;
        this.bonus = bonus;
        this.platform = platform;
        this.count = count;
        this.code = code;
        this.active = active;
        this.offset = offset;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The only field that toPacket writes and that can change after construction.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getUploadId() {
        return uploadId;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getFeedId() {
        return feedId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTotalSize() {
        return totalSize;
    }

    /**
     * Each call builds a new Bundle. Key 2000 is set to the fixed value 10001 before the field
     * keys are written, and both ints and strings are copied from the fields as they currently
     * stand.
     */
    public Bundle toPacket() {
        Bundle bundle = new Bundle();
        bundle.setInt(2000, 10001);
        bundle.setInt(101, uploadId);
        bundle.setInt(102, messageId);
        bundle.setInt(103, rank);
        bundle.setInt(104, feedId);
        bundle.setString(105, contentType);
        bundle.setString(106, fileName);
        bundle.setInt(107, totalSize);
        bundle.setInt(108, bonus);
        bundle.setString(109, platform);
        bundle.setInt(110, count);
        bundle.setString(111, code);
        bundle.setBoolean(112, active);
        // The recipient id uses key 113 although it is the fifth constructor argument; keys follow
        // packet layout, not parameter order.
        bundle.setInt(113, recipientId);
        bundle.setInt(114, offset);
        return bundle;
    }
}
