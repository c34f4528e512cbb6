package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlParser on kXML2's pull parser; its exceptions come out as XmlParseException.
 */
public class XmlTokenizer implements XmlParser {
    private final KXmlParser parser = new KXmlParser();

    private static XmlParseException wrap(XmlPullParserException e) {
        return new XmlParseException(e.getMessage());
    }

    public void setFeature(String name, boolean state) throws XmlParseException {
        try {
            parser.setFeature(name, state);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public void setInput(InputStream in, String encoding) throws XmlParseException {
        try {
            parser.setInput(in, encoding);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public void setInput(Reader reader) throws XmlParseException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public int getEventType() throws XmlParseException {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public int next() throws XmlParseException, IOException {
        try {
            return parser.next();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public int nextTag() throws XmlParseException, IOException {
        try {
            return parser.nextTag();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public String nextText() throws XmlParseException, IOException {
        try {
            return parser.nextText();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public void require(int type, String ns, String name) throws XmlParseException, IOException {
        try {
            parser.require(type, ns, name);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public boolean isEmptyElementTag() throws XmlParseException {
        try {
            return parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public int getDepth() {
        return parser.getDepth();
    }

    public int getNamespaceCount(int depth) {
        return parser.getNamespaceCount(depth);
    }

    public String getNamespacePrefix(int i) {
        return parser.getNamespacePrefix(i);
    }

    public String getNamespaceUri(int i) {
        return parser.getNamespaceUri(i);
    }

    public String getNamespace(String prefix) {
        return parser.getNamespace(prefix);
    }

    public String getName() {
        return parser.getName();
    }

    public String getNamespace() {
        return parser.getNamespace();
    }

    public String getText() {
        return parser.getText();
    }

    public int getAttributeCount() {
        return parser.getAttributeCount();
    }

    public String getAttributeNamespace(int i) {
        return parser.getAttributeNamespace(i);
    }

    public String getAttributeName(int i) {
        return parser.getAttributeName(i);
    }

    public String getAttributeValue(int i) {
        return parser.getAttributeValue(i);
    }

    public String getAttributeValue(String ns, String name) {
        return parser.getAttributeValue(ns, name);
    }

    public String getPositionDescription() {
        return parser.getPositionDescription();
    }
}
