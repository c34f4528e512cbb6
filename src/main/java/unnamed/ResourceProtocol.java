package unnamed;

import javax.microedition.io.StreamConnection;

// Protocol handler for "resource" URLs: the part after the scheme and
// ":/" is opened as a resource path.
public class ResourceProtocol extends ProtocolHandler {
    public ResourceProtocol() {
	this("resource");
    }
    
    public ResourceProtocol(String scheme) {
	super(scheme);
    }
    
    /**
     * Drops the scheme and ":/"; for "resource:/icons/a.png" with scheme "resource" the path
     * passed on is "icons/a.png".
     */
    public StreamConnection openConnection(String path) {
	String remainder = path.substring(scheme.length() + 
						":/".length());
	return new ResourceConnection(remainder);
    }
}
