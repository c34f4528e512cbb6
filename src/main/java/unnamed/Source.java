package unnamed;

import java.io.IOException;

/**
 * Pull parser over an XML text: the current event and its name, namespace, attributes and
 * namespace declarations (prefix and URI at a position of the namespace stack).
 */
public interface Source {
    int START_DOCUMENT = 0;
    int END_DOCUMENT = 1;
    int START_TAG = 2;
    int END_TAG = 3;
    int TEXT = 4;
    int CDSECT = 5;
    int ENTITY_REF = 6;
    int IGNORABLE_WHITESPACE = 7;

    int getEventType() throws XmlParseException;

    int next() throws XmlParseException, IOException;

    /** Skips whitespace text to the next start or end tag. */
    int nextTag() throws XmlParseException, IOException;

    /** Text of the current element, which must hold text only; ends on its end tag. */
    String nextText() throws XmlParseException, IOException;

    /** Throws unless the current event has this type and, where not null, namespace and name. */
    void require(int type, String ns, String name) throws XmlParseException, IOException;

    int getDepth();

    /** Number of namespace declarations in scope at the given depth. */
    int getNamespaceCount(int depth) throws XmlParseException;

    /** Prefix of the namespace declaration at position i. */
    String getNamespacePrefix(int i) throws XmlParseException;

    /** URI of the namespace declaration at position i. */
    String getNamespaceUri(int i) throws XmlParseException;

    /** URI bound to the prefix, or null. */
    String getNamespace(String prefix);

    String getName();

    String getNamespace();

    String getText();

    boolean isEmptyElementTag() throws XmlParseException;

    int getAttributeCount();

    /** Namespace of attribute i. */
    String getAttributeNamespace(int i);

    /** Local name of attribute i. */
    String getAttributeName(int i);

    /** Value of attribute i. */
    String getAttributeValue(int i);

    /** Value of the attribute with this namespace and name, or null. */
    String getAttributeValue(String ns, String name);

    String getPositionDescription();
}
