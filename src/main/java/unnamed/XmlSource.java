/*
 * Base for sources that exchange SOAP envelopes as XML. parseStream feeds a stream through a
 * namespace-aware kXML pull parser into the envelope. serialize writes the header bytes, the
 * envelope's XML and a closing CRLF into one byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlSource {
    public String url;
    protected String endpoint;
    public String content;
    public boolean enabled;

    private String header;

    public XmlSource() {
        header = "";
    }

    public XmlSource(String endpoint) {
        this.endpoint = endpoint;
        this.header = "";
    }

    protected void parseStream(SoapEnvelope envelope, InputStream stream) throws IOException, XmlPullParserException {
        XmlPullParser parser;

        parser = new KXmlParser();
        parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        // A null encoding lets the parser find the encoding from the stream itself.
        parser.setInput(stream, null);

        envelope.parse(parser);
    }

    protected byte[] serialize(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // The header defaults to empty, and getBytes uses the platform's default encoding.
        out.write(header.getBytes());

        XmlSerializer xmlOutput = new KXmlSerializer();
        xmlOutput.setOutput(out, null);

        envelope.write(xmlOutput);
        xmlOutput.endDocument();
        out.write('\r');
        out.write('\n');
        out.flush();

        return out.toByteArray();
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void reset() {}
}
