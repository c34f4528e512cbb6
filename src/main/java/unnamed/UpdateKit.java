package unnamed;

/**
 * The file, version and url of an update kit. All three start as "", never null, unless set to
 * null.
 */
public class UpdateKit
{
    private String file;
    private String address;
    private String extra;
    
    public UpdateKit(){
        file = "";
        address = "";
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

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String b)
    {
        address = b;
    }
}
