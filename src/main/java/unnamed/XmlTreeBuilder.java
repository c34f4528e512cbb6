package unnamed;

import java.io.IOException;

/**
 * XML document: reads a whole text into a tree whose root element is getRoot().
 */
public class XmlTreeBuilder extends XmlNode {
    public void build(Source src) throws IOException, XmlParseException {
        src.require(Source.START_DOCUMENT, null, null);
        src.next();
        readFrom(src);
        if (src.getEventType() != Source.END_DOCUMENT)
            throw new XmlParseException("Document end expected: " + src.getPositionDescription());
    }

    public XmlElement getRoot() {
        for (int i = 0; i < size(); i++) {
            if (getKind(i) == ELEMENT)
                return getElement(i);
        }
        return null;
    }
}
