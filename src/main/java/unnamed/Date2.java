package unnamed;

/**
 * Plain holder whose fields start as empty strings or zero. Getters therefore return non-null
 * strings unless a setter was given null.
 */
public class Date2 {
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

    public Date2() {
    }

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

}
