package unnamed;

/**
 * The file, version and url of an update kit. All three start as "", never null, unless set to
 * null.
 */
public class UpdateKit
{
    private String file;
    private String version;
    private String extra;
    
    public UpdateKit(){
        file = "";
        version = "";
        extra = "";
    }
    
    public void setFile(String value)
    {
        file = value;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String c)
    {
        extra = c;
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
