package unnamed;

/**
 * The login reply: the request name, auth ticker, profile id, and the mail and phone waiting for
 * validation; every string starts empty rather than null.
 */
public class AccountInfo {
    private String title = "";
    private String authTicker = "";
    private String profileId = "";
    private String mail = "";
    private String timeText = "";
    
    public String getMail() {
        return mail;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getAuthTicker() {
        return authTicker;
    }

    public void setAuthTicker(String authTicker) {
        this.authTicker = authTicker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
