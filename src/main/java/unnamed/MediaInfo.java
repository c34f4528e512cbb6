package unnamed;

/**
 * One feed or group (NIDO) as pushed; strings default to empty and the owner id to "0".
 */
public class MediaInfo {

	private String sourceId = "", typeId = "", url = "", mimeType = "",
			picture = "";
	private int memberCount = 0;
	private String description = "", ownerId = "0", ownerName = "";
	private String date = "", status = "";
	private int level;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture() {
		return picture;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Kind and status codes are mutable static ints, not final, so any code can change them.
	 */
	public static int KIND_NONE = 0;
	public static int KIND_AUDIO = 1;
	public static int KIND_VIDEO = 2;
	public static int KIND_IMAGE = 3;
	public static int KIND_TEXT = 4;
	public static int KIND_UNKNOWN = -1;
	public static int STATUS_PENDING = 0;
	public static int STATUS_ACCEPTED = 1;
	public static int STATUS_BLOCKED_BY_OWNER = 2;
	public static int STATUS_BLOCKED = 3;
	
	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The names the controller reads the pushed keys under: id 3004 (kept as url), title 3005
	 * (kept as mimeType), kind 3010 (kept as level).
	 */
	public String getId() {
		return getUrl();
	}

	public String getTitle() {
		return getMimeType();
	}

	public int getKind() {
		return getLevel();
	}
}
