/*
 * Reads the path as a class-path resource by putting "/" in front of it, so "img/a.png" is read
 * from /img/a.png. Both output openers always throw. close does nothing, so whoever opens a stream
 * must close it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

/**
 * Read-only connection to a resource of the application; the path comes without its leading "/".
 */
public class ResourceConnection implements StreamConnection {
    private final String path;

    public ResourceConnection(String path) {
        this.path = path;
    }

    public InputStream openInputStream() throws IOException {
        // getResourceAsStream gives null for a missing resource. That null becomes an IOException,
        // so callers see a single kind of failure.
        InputStream in = getClass().getResourceAsStream("/" + path);
        if (in == null)
            throw new IOException("No resource /" + path);
        return in;
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        throw new IOException("Read-only: " + path);
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        throw new IOException("Read-only: " + path);
    }

    public void close() {
    }
}
