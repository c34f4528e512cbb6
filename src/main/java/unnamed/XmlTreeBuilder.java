/*
 * Builds an XML document tree from a pull parser and finds its root element.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML document: reads a whole text into a tree whose root element is getRoot().
 */
public class XmlTreeBuilder extends XmlNode {
    public void build(XmlPullParser src) throws IOException, XmlPullParserException {
        src.require(XmlPullParser.START_DOCUMENT, null, null);
        src.next();
        readFrom(src);
        // readFrom also stops at an end tag, so a stray top-level end tag ends reading and is
        // reported here.
        if (src.getEventType() != XmlPullParser.END_DOCUMENT)
            throw new XmlPullParserException("Document end expected: " + src.getPositionDescription());
    }

    public XmlElement getRoot() {
        for (int i = 0; i < size(); i++) {
            // Text before the root, such as whitespace, is skipped; a tree without an element
            // gives null.
            if (getKind(i) == ELEMENT)
                return getElement(i);
        }
        return null;
    }
}
