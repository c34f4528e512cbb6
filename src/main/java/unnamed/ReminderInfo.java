/*
 * Holds one reminder record as two groups of fields: personal contact fields and reminder fields.
 * Setters store values without any check, and getters return them as stored. Every field starts at
 * "" or 0, so a field that was never set reads as empty rather than null. Several reminder getters
 * are named for how callers use the value, not for the field they return.
 */
package unnamed;

public class ReminderInfo {
    /*PERSONAL PROPERTIES*/
	private String name="";
	private String email="";
    private String phone="";
    private String company="";
	private int status=0;
	private String address="";
	private String city="";
	private int	zip=0;
	private int rank=0;
	private String	website="";
	private String	notes="";
	private String	department="";

    /**
     * Leaves every field at its declared default.
     */
    public ReminderInfo() {
    }

	/**
	 * Passing null stores null in place of the "" default; the other string setters behave the
	 * same way.
	 */
	public void setName(String value){
		name = value;
	}

	public void setEmail(String value){
		email = value;
	}


	public void setPhone(String value){
		phone = value;
	}

	public void setCompany(String value){
		company = value;
	}

	/**
	 * Status is a plain int with no range check; it reads 0 until set.
	 */
	public void setStatus(int value){
		status = value;
	}


	public void setAddress(String value){
		address = value;
	}

	public void setCity(String value){
		city = value;
	}

	public void setZip(int value){
		zip = value;
	}

	public void setRank(int value){
		rank = value;
	}


	public void setWebsite(String value){
		website = value;
	}

	public void setNotes(String value){
		notes = value;
	}


	public void setDepartment(String value){
		department = value;
	}

	public String getEmail() {
        return email;
	}

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

	public String getCity() {
		return city;
	}

    public String getWebsite() {
        return website;
    }

    public String getDepartment() {
        return department;
    }

    public int getStatus() {
        return status;
    }

	 public int getZip() {
        return zip;
    }

    /* REMINDER PROPERTIES (getMyReminders): the list shows desc_document, the edit box
       content_document; id_job and id_document go back as idAlert and idDocument, id_transport as
       typeTransport; cron_period is "sec min hour ..." */
    private String contentDocument = "";
    private String cronPeriod = "";
    private String descriptionDocument = "";
    private String disabled = "";
    private int idDocument = 0;
    private int idJob = 0;
    private String nextTriggerTime = "";
    private String notificationType = "";
    private String period = "";
    private int stateJob = 0;
    private String idTransport = "";
    private String type = "";

    public void setContentDocument(String value) { contentDocument = value; }
    public void setCronPeriod(String value) { cronPeriod = value; }
    public void setDescriptionDocument(String value) { descriptionDocument = value; }
    public void setDisabled(String value) { disabled = value; }
    public void setIdDocument(int value) { idDocument = value; }
    public void setIdJob(int value) { idJob = value; }
    public void setNextTriggerTime(String value) { nextTriggerTime = value; }
    public void setNotificationType(String value) { notificationType = value; }
    public void setPeriod(String value) { period = value; }
    public void setStateJob(int value) { stateJob = value; }
    public void setIdTransport(String value) { idTransport = value; }
    public void setType(String value) { type = value; }

    /**
     * Returns contentDocument, the body text.
     */
    public String getText() { return contentDocument; }
    /**
     * Returns the cron string as stored, without parsing its parts.
     */
    public String getTimeString() { return cronPeriod; }
    public String getTitle() { return descriptionDocument; }
    /**
     * The flag stays a string and is not converted to a boolean.
     */
    public String getDisabledFlag() { return disabled; }
    /**
     * Returns idDocument, which is 0 until set.
     */
    public int getEventId() { return idDocument; }
    /**
     * Returns idJob, which is 0 until set.
     */
    public int getReminderId() { return idJob; }
    /**
     * Returns period, not type; the type field is read through getType.
     */
    public String getTypeLabel() { return period; }
    /**
     * Returns idTransport as a string, "" until set.
     */
    public String getTransport() { return idTransport; }
    public String getType() { return type; }
}
