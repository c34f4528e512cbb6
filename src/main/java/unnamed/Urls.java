package unnamed;

/**
 * Service URLs of the chosen server (test or prod); SettingsStore.applyServer assigns them all.
 */
public class Urls {
    /**
     * Static, and null until SettingsStore.applyServer assigns them; code reading them earlier
     * gets null.
     */
    public static String host;
    public static String servicesBase;
    public static String cometUrl;
    public static String provUrl;
    public static String alertEngineUrl;
    public static String loginUrl;
    public static String versionUrl;

    /** The same endpoints under the names the requests use. */
    public static String authUrl;
    public static String updatesUrl;
    public static String apiUrl;
    public static String updateBaseUrl;
    public static String uploadUrl;
}
