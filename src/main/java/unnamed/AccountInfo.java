package unnamed;

/**
 * The login reply: the request name, auth ticker, profile id, and the mail and phone waiting for
 * validation; every string starts empty rather than null.
 */
public class AccountInfo {
    private String title = "";
    private String authTicker = "";
    private String profileId = "";
    private String sizeText = "";
    private String timeText = "";
    
    public String getSizeText() {
        return sizeText;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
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
