/*
 * Sends a serialized SOAP envelope to the endpoint as an HTTP POST and parses the reply into the
 * same envelope. Each call opens its own connection, and reset closes it whether the call succeeds
 * or throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP envelope to the endpoint URL over HTTP and parses the reply into it.
 */
public class SoapConnection extends XmlSource {
    private Connection connection;
    private InputStream in;

    public SoapConnection(String url) {
        super(url);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // Serializing happens before any connection opens, so a failure here leaves nothing to
        // close.
        byte[] data = serialize(envelope);
        try {
            connection = new HttpRequest(endpoint);
            connection.setHeader("SOAPAction", soapAction);
            connection.setHeader("Content-Type", "text/xml");
            // Content-Length counts the serialized bytes, which are exactly what the write below
            // sends.
            connection.setHeader("Content-Length", "" + data.length);
            connection.setHeader("User-Agent", "kSOAP/2.0");
            connection.setMethod("POST");
            OutputStream out = connection.openOutputStream();
            out.write(data, 0, data.length);
            // Closing the output ends the request body before the reply stream is opened.
            out.close();
            in = connection.openInputStream();
            parseStream(envelope, in);
        } finally {
            reset();
        }
    }

    /**
     * Closes the reply stream and then the connection, ignoring close errors. It clears both
     * fields, so a second reset does nothing.
     */
    public void reset() {
        try {
            if (in != null)
                in.close();
        } catch (IOException e) {
        }
        try {
            if (connection != null)
                connection.close();
        } catch (IOException e) {
        }
        in = null;
        connection = null;
    }
}
