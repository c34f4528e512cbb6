package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Node of an XML tree: an ordered list of children, each an XmlElement or a text, with its type.
 */
public class XmlNode {
    /**
     * These match the XmlPullParser event type values, so text events keep their parser type as
     * their kind.
     */
    public static final int ELEMENT = 2;
    public static final int TEXT = 4;
    public static final int CDSECT = 5;
    public static final int ENTITY_REF = 6;
    public static final int IGNORABLE_WHITESPACE = 7;

    protected Vector children = new Vector();
    /**
     * One char per child, in step with children: index i in both refers to the same child, and
     * only addChild appends to them.
     */
    protected StringBuffer types = new StringBuffer();

    /** Creates a new, unattached element; it does not search the children. */
    public XmlElement createElement(String namespace, String name) {
        XmlElement e = new XmlElement();
        // A null namespace is stored as "", so getChild with a namespace never meets null.
        e.namespace = namespace == null ? "" : namespace;
        e.name = name;
        return e;
    }

    /** Reads children up to the end tag or the end of the document. */
    public void readFrom(XmlPullParser src) throws IOException, XmlPullParserException {
        while (true) {
            int type = src.getEventType();
            if (type == XmlPullParser.START_TAG) {
                // The element is added before its content is read, so children keep document
                // order; advancing the parser is left to child.readFrom.
                XmlElement child = createElement(src.getNamespace(), src.getName());
                addChild(ELEMENT, child);
                child.readFrom(src);
            } else if (type == XmlPullParser.END_TAG || type == XmlPullParser.END_DOCUMENT) {
                return;
            } else {
                if (src.getText() != null)
                    addChild(type == XmlPullParser.ENTITY_REF ? TEXT : type, src.getText());
                src.next();
            }
        }
    }

    /** Adds a child of the given type: an XmlElement for ELEMENT, else a String. */
    public void addChild(int type, Object child) {
        if (type == ELEMENT)
            ((XmlElement) child).setParent(this);
        children.addElement(child);
        types.append((char) type);
    }

    public int size() {
        return children.size();
    }

    public int getKind(int i) {
        // Throws past the last child; getText checks the size first, getElement does not.
        return types.charAt(i);
    }

    /** Child i if it is an element, else null. */
    public XmlElement getElement(int i) {
        Object child = children.elementAt(i);
        return child instanceof XmlElement ? (XmlElement) child : null;
    }

    /** Child i if it is text, else null (also past the last child). */
    public String getText(int i) {
        if (i >= size())
            return null;
        int type = getKind(i);
        return type == TEXT || type == CDSECT || type == IGNORABLE_WHITESPACE ? (String) children.elementAt(i) : null;
    }

    /** The one child element with this namespace and name; none or several throw RuntimeException. */
    public XmlElement getChild(String namespace, String name) {
        XmlElement found = null;
        for (int i = 0; i < size(); i++) {
            XmlElement e = getElement(i);
            // A null namespace matches any namespace; the name must not be null.
            if (e != null && name.equals(e.getName()) && (namespace == null || namespace.equals(e.getNamespace()))) {
                if (found != null)
                    throw new RuntimeException("Element " + name + " more than once");
                found = e;
            }
        }
        if (found == null)
            throw new RuntimeException("Element " + name + " not found");
        return found;
    }

    /** The name of this element itself; the argument is not used. */
    public String getName(int i) {
        return this instanceof XmlElement ? ((XmlElement) this).getName() : null;
    }

    /**
     * Every non-element child is written as escaped text, so a CDATA section comes out as plain
     * text.
     */
    public void writeContent(XmlSerializer out) throws IOException {
        for (int i = 0; i < size(); i++) {
            if (getKind(i) == ELEMENT)
                getElement(i).writeTo(out);
            else
                out.text((String) children.elementAt(i));
        }
    }
}
