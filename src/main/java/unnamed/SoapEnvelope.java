/*
 * Holds a SOAP message in both directions. parse reads an incoming Envelope into encodingStyle,
 * headerIn and bodyIn, and write emits Header and Body around headerOut and bodyOut. The
 * constructor picks the namespaces from the version number, and parse and write use them to match
 * and name tags. A subclass can replace parseBody and writeBody to handle a typed body; here the
 * body stays an XML tree.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP envelope: reads and writes Envelope, Header and Body around the body object.
 */
public class SoapEnvelope {
    public int version;
    public String env;
    public String enc;
    public String xsi;
    /** XML Schema namespace of the xsi:type names. */
    public String typeNamespace;
    public Object bodyIn;
    public Object bodyOut;
    public XmlElement[] headerIn;
    public XmlElement[] headerOut;
    public String encodingStyle;

    /** 100, 110 or 120 for SOAP 1.0, 1.1 or 1.2. */
    public SoapEnvelope(int version) {
        this.version = version;
        // Only version 100 takes the 1999 schema, and 110 and 120 both get the 2001 one. The
        // envelope and encoding namespaces switch at 120 instead: 110 still uses the xmlsoap ones.
        String schema = version == 100 ? "http://www.w3.org/1999/" : "http://www.w3.org/2001/";
        xsi = schema + "XMLSchema-instance";
        typeNamespace = schema + "XMLSchema";
        env = version < 120 ? "http://schemas.xmlsoap.org/soap/envelope/" : "http://www.w3.org/2003/05/soap-envelope";
        enc = version < 120 ? "http://schemas.xmlsoap.org/soap/encoding/" : "http://www.w3.org/2003/05/soap-encoding";
    }

    /** True for "1" or "true", ignoring case and surrounding blanks. */
    public static boolean parseBoolean(String s) {
        if (s == null)
            return false;
        // Null gives false. For example, " TRUE " trims and lowercases to "true" and gives true,
        // while "yes" gives false.
        s = s.trim().toLowerCase();
        return s.equals("1") || s.equals("true");
    }

    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        p.require(XmlPullParser.START_TAG, env, "Envelope");
        encodingStyle = p.getAttributeValue(env, "encodingStyle");
        p.nextTag();
        // Header is optional: a tag is read as one only if it is a start tag in the envelope
        // namespace named Header. Otherwise the tag must be Body.
        if (p.getEventType() == XmlPullParser.START_TAG && env.equals(p.getNamespace()) && p.getName().equals("Header")) {
            p.nextTag();
            XmlNode headers = new XmlNode();
            // readFrom stops at the Header end tag, so the require below holds.
            headers.readFrom(p);
            headerIn = elements(headers);
            p.require(XmlPullParser.END_TAG, env, "Header");
            p.nextTag();
        }
        p.require(XmlPullParser.START_TAG, env, "Body");
        // The Body's attribute replaces the Envelope's; a Body without one sets encodingStyle back
        // to null.
        encodingStyle = p.getAttributeValue(env, "encodingStyle");
        parseBody(p);
        p.require(XmlPullParser.END_TAG, env, "Body");
        p.nextTag();
        p.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    /** Reads the body's children up to the Body end tag; here as a tree. */
    public void parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        p.nextTag();
        XmlNode body = new XmlNode();
        body.readFrom(p);
        bodyIn = body;
    }

    /**
     * Two passes: the first counts the element children, and the second fills an array of exactly
     * that size. Text children, such as whitespace between headers, are skipped.
     */
    protected static XmlElement[] elements(XmlNode node) {
        int count = 0;
        for (int i = 0; i < node.size(); i++)
            if (node.getElement(i) != null)
                count++;
        XmlElement[] result = new XmlElement[count];
        count = 0;
        for (int i = 0; i < node.size(); i++)
            if (node.getElement(i) != null)
                result[count++] = node.getElement(i);
        return result;
    }

    public void write(XmlSerializer out) throws IOException {
        out.setPrefix("i", xsi);
        out.setPrefix("d", typeNamespace);
        out.setPrefix("c", enc);
        out.setPrefix("v", env);
        out.startTag(env, "Envelope");
        // Header is always written, as an empty element when headerOut is null.
        out.startTag(env, "Header");
        for (int i = 0; headerOut != null && i < headerOut.length; i++)
            headerOut[i].writeTo(out);
        out.endTag(env, "Header");
        out.startTag(env, "Body");
        writeBody(out);
        out.endTag(env, "Body");
        out.endTag(env, "Envelope");
    }

    /** Writes the body object; here an XmlElement. */
    public void writeBody(XmlSerializer out) throws IOException {
        ((XmlElement) bodyOut).writeTo(out);
    }
}
