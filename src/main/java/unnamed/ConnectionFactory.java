package unnamed;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

/**
 * Opens the URLs of one scheme (e.g. "resource") for the text view.
 */
public abstract class ConnectionFactory {
    protected String scheme;

    protected ConnectionFactory(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Implementations open URLs of the scheme given to the constructor.
     */
    public abstract StreamConnection openConnection(String url) throws IOException;
}
