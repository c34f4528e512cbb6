/*
 * Holds one contact record behind plain setters and a few getters. readFrom builds a fresh record
 * from a Bundle by reading twelve consecutive keys, 6000 for the record id through 6011 for the
 * repeat type, using getInt for the numeric fields and getString for the text ones.
 */
package unnamed;

/**
 * A contact read from a pushed Bundle; strings default to "" and numbers to 0.
 */
public class Contact {
	int recordId = 0;
	String login = "";
	String fullName = "";
	String country = "";
	int groupId = 0;
	String phone = "";
	String email = "";
	String website = "";
	String address = "";
	int startTime = 0;
	int endTime = 0;
	
	/**
	 * The push thread keeps a contact listed only while this equals TYPE_ACTIVE; an update with
	 * any other value removes the listed contact that has the same record id.
	 */
	int repeatType = 0;
	
	// possible repeat types
	public static int TYPE_NONE = 0;
	public static int TYPE_ACTIVE = 1;
	
	
	public void setRecordId(int value) {
		this.recordId = value;
	}
	
	public void setLogin(String value) {
		this.login = value;		
	}
	
	public void setFullName(String value) {
		this.fullName = value;		
	}
	
	public void setCountry(String value) {
		this.country = value;		
	}
	
	public void setGroupId(int value) {
		this.groupId = value;		
	}
	
	public void setPhone(String value) {
		this.phone = value;		
	}
	
	public void setEmail(String value) {
		this.email = value;		
	}
	
	public void setWebsite(String value) {
		this.website = value;		
	}
	
	public void setAddress(String value) {
		this.address = value;		
	}
	
	public void setStartTime(int value) {
		this.startTime = value;		
	}
	
	public void setEndTime(int value) {
		this.endTime = value;		
	}
	
	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}
	
	public int getRecordId() {
		return recordId;
	}
	
	public String getLogin() {
		return this.login;
	}
	
	public int getGroupId() {
		return this.groupId;
	}
	
	public int getRepeatType() {
		return this.repeatType;
	}
	
	/**
	 * unserialize from bundle
	 * @param b bundle
	 * @return Contact
	 */
	public static Contact readFrom(Bundle b) {
		// Each call returns a new object, so a contact already stored in a list is never changed
		// by a later bundle.
		Contact eventRecord = new Contact(); 
		
		eventRecord.setRecordId(b.getInt(6000));
		eventRecord.setLogin(b.getString(6001));
		eventRecord.setFullName(b.getString(6002));
		eventRecord.setCountry(b.getString(6003));
		eventRecord.setGroupId(b.getInt(6004));
		eventRecord.setPhone(b.getString(6005));
		eventRecord.setEmail(b.getString(6006));
		eventRecord.setWebsite(b.getString(6007));
		eventRecord.setAddress(b.getString(6008));
		eventRecord.setStartTime(b.getInt(6009));
		eventRecord.setEndTime(b.getInt(6010));
		eventRecord.setRepeatType(b.getInt(6011));
		return eventRecord;
	}
}
