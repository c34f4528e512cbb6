package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

/**
 * XML element: its namespace and name, its namespace declarations as prefix-URI pairs, its
 * attributes as namespace, name and value triples, and its children.
 */
public class XmlElement extends XmlNode {
    protected String namespace;
    protected String name;
    protected Vector attributes;
    protected XmlNode parent;
    protected Vector prefixes;

    public void afterRead() {
    }

    public XmlElement createElement(String namespace, String name) {
        // With a parent set, lookups go to the parent instead of this record.
        return parent == null ? super.createElement(namespace, name) : parent.createElement(namespace, name);
    }

    public int attributeCount() {
        return attributes == null ? 0 : attributes.size();
    }

    /**
     * Valid only for i below the attribute count; the list stays null until the first attribute is
     * added.
     */
    public String getAttributeNamespace(int i) {
        return ((String[]) attributes.elementAt(i))[0];
    }

    public String getAttributeName(int i) {
        return ((String[]) attributes.elementAt(i))[1];
    }

    public String getAttributeValue(int i) {
        return ((String[]) attributes.elementAt(i))[2];
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getNamespacePrefix(int i) {
        return ((String[]) prefixes.elementAt(i))[0];
    }

    public String getNamespaceUri(int i) {
        return ((String[]) prefixes.elementAt(i))[1];
    }

    public void readFrom(XmlPullParser src) throws IOException, XmlPullParserException {
        // The namespace declarations of this element are those from the count at the depth above up
        // to the count at its own depth.
        int levStart = src.getNamespaceCount(src.getDepth() - 1);
        int levEnd = src.getNamespaceCount(src.getDepth());
        for (int i = levStart; i < levEnd; ++i)
            addPrefix(src.getNamespacePrefix(i), src.getNamespaceUri(i));

        for (int j = 0; j < src.getAttributeCount(); ++j)
            setAttribute(src.getAttributeNamespace(j), src.getAttributeName(j), src.getAttributeValue(j));

        afterRead();

        // An empty element tag has no children to read. Otherwise children are read, and an element
        // with none gets an empty whitespace child.
        if (src.isEmptyElementTag())
            src.next();
        else {
            src.next();
            super.readFrom(src);
            if (size() == 0)
                addChild(IGNORABLE_WHITESPACE, "");

        }

        src.require(XmlPullParser.END_TAG, getNamespace(), getName());
        src.next();
    }

    public void setAttribute(String namespace, String name, String value) {
        if (attributes == null)
            attributes = new Vector();
        // A null namespace is stored as "". Scanning from the end, an attribute with the same
        // namespace and name is removed when the value is null, otherwise it takes the new value,
        // and no duplicate is added.
        if (namespace == null) namespace = "";
        for (int i = attributes.size() - 1; i >= 0; --i) {
            String[] attribute = (String[]) attributes.elementAt(i);
            if (attribute[0].equals(namespace) && attribute[1].equals(name)) {
                if (value == null)
                    attributes.removeElementAt(i);
                else
                    attribute[2] = value;
                return;
            }
        }
        attributes.addElement(new String[]{namespace, name, value});
    }

    public void addPrefix(String prefix, String namespace) {
        if (prefixes == null)
            prefixes = new Vector();
        prefixes.addElement(new String[]{prefix, namespace});
    }

    protected void setParent(XmlNode p) {
        parent = p;
    }

    public void writeTo(XmlSerializer out) throws IOException {
        // The namespace prefixes are declared before the opening tag.
        if (prefixes != null) {
            for (int i = 0; i < prefixes.size(); ++i)
                out.setPrefix(getNamespacePrefix(i), getNamespaceUri(i));
        }

        out.startTag(getNamespace(), getName());
        int n = attributeCount();
        for (int i = 0; i < n; ++i)
            out.attribute(getAttributeNamespace(i), getAttributeName(i), getAttributeValue(i));

        writeContent(out);

        out.endTag(getNamespace(), getName());
    }
}
