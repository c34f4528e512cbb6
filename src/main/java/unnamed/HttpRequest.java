/*
 * Wraps a MIDP HttpConnection that is opened for reading and writing with timeout exceptions
 * requested, and passes header, method, stream and close calls straight through to it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpRequest implements Connection {
    
    private HttpConnection connection;
    
    public HttpRequest(final String url) throws IOException {
        connection = (HttpConnection)Connector.open(url,
                Connector.READ_WRITE, true);
    }
    
    public void close() throws IOException {
        connection.close();
    }
    
    public void setHeader(final String name, final String value) throws IOException {
        connection.setRequestProperty(name, value);
    }
    
    /**
     * The method and headers must be set before openInputStream sends the request; after that,
     * HttpConnection rejects them with IOException.
     */
    public void setMethod(final String method) throws IOException {
        connection.setRequestMethod(method);
    }
    
    public OutputStream openOutputStream() throws IOException {
        return connection.openOutputStream();
    }
    
    public InputStream openInputStream() throws IOException {
        return connection.openInputStream();
    }
}
