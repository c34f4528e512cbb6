package unnamed;

/**
 * The file, version and url of an update kit. All three start as "", never null, unless set to
 * null.
 */
public class UpdateKit
{
    private String file;
    private String version;
    private String url;
    
    /**
     * Every field starts as "", so a getter called before any setter returns an empty string, not
     * null.
     */
    public UpdateKit(){
        file = "";
        version = "";
        url = "";
    }
    
    public void setFile(String value)
    {
        file = value;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String value)
    {
        url = value;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String value)
    {
        version = value;
    }
}
