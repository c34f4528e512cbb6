package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.kxml2.io.KXmlSerializer;

/**
 * Output on kXML2's serializer. A null encoding writes the platform default.
 */
public class XmlWriter implements Output {
    private final KXmlSerializer out = new KXmlSerializer();

    public void writeEncoded(OutputStream os, String encoding) throws UnsupportedEncodingException {
        try {
            setOutput(os, encoding);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            throw new UnsupportedEncodingException(e.toString());
        }
    }

    public void setOutput(OutputStream os, String encoding) throws IOException {
        out.setOutput(os, encoding);
    }

    public void startDocument(String encoding, Boolean standalone) throws IOException {
        out.startDocument(encoding, standalone);
    }

    public void finish() throws IOException {
        out.endDocument();
    }

    public void endDocument() throws IOException {
        out.endDocument();
    }

    public void setPrefix(String prefix, String ns) throws IOException {
        out.setPrefix(prefix, ns);
    }

    public String getPrefix(String ns, boolean generate) {
        return out.getPrefix(ns, generate);
    }

    public Output startTag(String ns, String name) throws IOException {
        out.startTag(ns, name);
        return this;
    }

    public Output attribute(String ns, String name, String value) throws IOException {
        out.attribute(ns, name, value);
        return this;
    }

    public Output endTag(String ns, String name) throws IOException {
        out.endTag(ns, name);
        return this;
    }

    public Output addText(String text) throws IOException {
        out.text(text);
        return this;
    }

    public void comment(String text) throws IOException {
        out.comment(text);
    }

    public void text(String text) throws IOException {
        out.text(text);
    }

    public void cdsect(String text) throws IOException {
        out.cdsect(text);
    }

    public void entityRef(String text) throws IOException {
        out.entityRef(text);
    }

    public void docdecl(String text) throws IOException {
        out.docdecl(text);
    }

    public void ignorableWhitespace(String text) throws IOException {
        out.ignorableWhitespace(text);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
