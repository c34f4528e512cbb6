/*
 * Plain holder of string fields for one outbox entry: credentials, id and channel, personal and
 * profile details, address, group, sender, date, attachment flag, content type, notes and an extra
 * value. Every setter assigns its argument unchecked. Getters exist only for channel, infoId,
 * description, groupName, senderName, date, hasAttachments and contentType, so the other fields
 * are written through setters and read, if at all, through package access.
 */
package unnamed;

/**
 * One sent message of the outbox (an "info" of getOutboxContent). Every field starts as an empty
 * string rather than null, but the setters do store null if given it.
 */
public class OutboxInfo {
	
	/**
	 * Credentials are plain strings with setters only; no getter exposes them.
	 */
	String userName = "";
	String password = "";

	/**
	 * The id and channel are among the few fields with both a getter and a setter.
	 */
	String infoId = "";
	String channel = "";
	
	String emailAddress = "";
	String firstName= "";
	String lastName= "";
	String nickname= "";
	String avatarUrl = "";
	String language= "";
	String description= "";
	String timezone= "";
	
	String groupName= "";
	String senderName= "";
	String date= "";
	
	String website= "";
	
	String street= "";
	String city= "";
	String zipCode= "";
	String province= "";
	String country= "";
	String company= "";

	/**
	 * Stored as a string rather than a boolean; whatever text the setter receives is kept exactly
	 * as given.
	 */
	String hasAttachments= "";
	String jobTitle= "";
	
	String contentType= "";
	String notes= "";

	/**
	 * Written through setExtra, which has no matching getter.
	 */
	String extra = "";

	public void setUserName(String value) {
		this.userName = value;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getHasAttachments() {
		return hasAttachments;
	}

	public void setHasAttachments(String hasAttachments) {
		this.hasAttachments = hasAttachments;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setExtra(String value) {
		this.extra = value;
		
	}

}
