/*
 * Holds one network from a network search as a plain bean that a caller fills through setters.
 * Only the group id, owner id, name, member count and photo URL can be read back here; the
 * description, owner name, type, public and protected flags and status are kept but have no
 * getter. Numbers start at 0 and flags at false until set.
 */
package unnamed;

/**
 * One network (group) of a network search; strings default to null, and several fields can be
 * set but not read back.
 */
public class Network {
	private int groupId, ownerId;
	private String name;
	private String description;
	private String ownerName;
	private int nidoType;
	private boolean publicNetwork;
	private boolean protectedNetwork;
	private int status;
	private int memberCount;
	private String photoUrl;

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * The value passed as priority is stored unchanged as the nido type.
	 */
	public void setNidoType(int priority) {
		this.nidoType = priority;
	}

	public void setPublic(boolean publicNetwork) {
		this.publicNetwork = publicNetwork;
	}

	public void setProtected(boolean protectedNetwork) {
		this.protectedNetwork = protectedNetwork;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

}
