/*
 * Holds a connection's label, level and url; all three have setters, but only the label has a
 * getter here.
 */
package unnamed;

public class ConnectionInfo {
    
    private String label = "";
    
    private int level;
    
    private String url = "";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
