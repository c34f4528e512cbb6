package unnamed;

/**
 * The URLs of Urls under the names the service, push and upload code reads, plus the namespace of
 * every SOAP request body. Config.authUrl is the inherited Urls.authUrl.
 */
public class Config extends Urls {
    public static String SERVICE_URL;
    public static String serviceUrl;
    public static String pushUrl;
    public static String baseUrl;
    public static String url = "urn:acme";
    /**
     * Copied from url once, when the class is initialised; assigning url later leaves namespace
     * unchanged.
     */
    public static String namespace = url;
}
