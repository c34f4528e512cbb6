package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP envelope whose body is a PropertyBag (the call) going out and a typed value tree coming
 * back. Values are written and read through the Marshal mapped to their xsi:type.
 */
public class RequestSender extends SoapEnvelope {
    /** "{namespace}name" to Marshal, and class name to {namespace, name, Marshal}. */
    private Hashtable byType = new Hashtable();
    private Hashtable byClass = new Hashtable();

    /**
     * The primitive handler registers itself at construction, before any mapType call from
     * outside.
     */
    public RequestSender(int version) {
        super(version);
        new PrimitiveHandler().register(this);
    }

    public void mapType(String ns, String name, Class type, Marshal marshal) {
        // For example, namespace "urn:x" with name "int" gives the key "{urn:x}int". A later
        // mapType with the same key or class replaces the earlier entry.
        byType.put("{" + ns + "}" + name, marshal);
        byClass.put(type.getName(), new Object[] {ns, name, marshal});
    }

    public void setBody(Object body) {
        bodyOut = body;
    }

    /** The first value of the reply element, or null. */
    public Object getResult() {
        ItemStore reply = bodyIn instanceof ItemStore ? (ItemStore) bodyIn : null;
        return reply == null || reply.size() == 0 ? null : reply.getItem(0);
    }

    public void parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        // Expects the parser at the Body start tag and moves it to the first child. The loop stops
        // at Body's end tag.
        p.nextTag();
        // Every child element is read, but only the first becomes bodyIn. The others are consumed
        // and dropped.
        while (p.getEventType() == XmlPullParser.START_TAG) {
            Object value = readValue(p);
            if (bodyIn == null)
                bodyIn = value;
            p.nextTag();
        }
    }

    /**
     * Reads the element at its start tag up to its end tag: through the Marshal of its xsi:type,
     * else as a PropertyBag of its child elements, else as its text.
     */
    private Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
        String type = p.getAttributeValue(xsi, "type");
        if (type != null) {
            // "xsd:int" splits into the prefix xsd and the name int. A type with no colon is
            // resolved against the default namespace.
            int colon = type.indexOf(':');
            String ns = p.getNamespace(colon == -1 ? "" : type.substring(0, colon));
            Marshal marshal = (Marshal) byType.get("{" + ns + "}" + type.substring(colon + 1));
            // A type with no registered Marshal falls through to generic reading instead of
            // failing.
            if (marshal != null)
                return marshal.readValue(p, ns, type.substring(colon + 1), null);
        }
        PropertyBag bag = null;
        StringBuffer text = new StringBuffer();
        String ns = p.getNamespace();
        String name = p.getName();
        p.next();
        // Once any child element appears, the result is a bag, and any text collected alongside it
        // is discarded.
        while (p.getEventType() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                if (bag == null)
                    bag = new PropertyBag(ns, name);
                String child = p.getName();
                bag.addProperty(child, readValue(p));
            } else if (p.getText() != null) {
                text.append(p.getText());
            }
            p.next();
        }
        // An element with no children and no text yields an empty string, not null.
        return bag != null ? (Object) bag : text.toString();
    }

    public void writeBody(XmlSerializer out) throws IOException {
        PropertyBag body = (PropertyBag) bodyOut;
        out.startTag(body.getTypeName(), body.getName());
        // The body always gets the id o0 and is marked as the encoding root.
        out.attribute(null, "id", "o0");
        out.attribute(enc, "root", "1");
        writeProperties(out, body);
        out.endTag(body.getTypeName(), body.getName());
    }

    /** One unqualified element per property, typed by its mapping; null as xsi:nil. */
    private void writeProperties(XmlSerializer out, PropertyBag bag) throws IOException {
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < bag.size(); i++) {
            bag.getPropertyInfo(i, null, info);
            Object value = bag.getItem(i);
            out.startTag(info.namespace, info.name);
            // The lookup uses the exact class name, so a subclass does not pick up its parent's
            // mapping.
            Object[] mapping = value == null ? null : (Object[]) byClass.get(value.getClass().getName());
            if (value == null) {
                out.attribute(xsi, "nil", "true");
            } else if (value instanceof PropertyBag) {
                PropertyBag inner = (PropertyBag) value;
                out.attribute(xsi, "type", out.getPrefix(inner.getTypeName(), true) + ":" + inner.getName());
                // Nested bags are written recursively, typed by their own namespace and name.
                writeProperties(out, inner);
            } else if (mapping != null) {
                out.attribute(xsi, "type", out.getPrefix((String) mapping[0], true) + ":" + mapping[1]);
                ((Marshal) mapping[2]).writeValue(out, value);
            } else {
                // A value with no mapping is written as untyped text through toString.
                out.text(value.toString());
            }
            out.endTag(info.namespace, info.name);
        }
    }
}
