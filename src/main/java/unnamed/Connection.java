/*
 * One request-response exchange: set the method and headers, write a body through the output
 * stream, read the reply through the input stream, and close; each step may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One request-response exchange with a service endpoint.
 */
public interface Connection {
    void close() throws IOException;

    void setHeader(String name, String value) throws IOException;

    void setMethod(String method) throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;
}
