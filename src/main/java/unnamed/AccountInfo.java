package unnamed;

/**
 * The login reply: the request name, auth ticker, profile id, and the mail and phone waiting for
 * validation; every string starts empty rather than null.
 */
public class AccountInfo {
    private String requestName = "";
    private String authTicker = "";
    private String profileId = "";
    private String mail = "";
    private String phone = "";
    
    public String getMail() {
        return mail;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Setters store the value as given, so passing null replaces the empty default and the getter
     * then returns null.
     */
    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthTicker() {
        return authTicker;
    }

    public void setAuthTicker(String authTicker) {
        this.authTicker = authTicker;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
