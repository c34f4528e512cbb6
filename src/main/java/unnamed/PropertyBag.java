/*
 * Ordered set of named property values, kept in two parallel vectors: PropertyInfo definitions and
 * the values themselves. addProperty appends to both, so index i in one always matches index i in
 * the other. Reads go by position, or by a linear search of names through getValueByName.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * ordered set of named, typed property values
 */
public class PropertyBag implements ItemStore {
    String typeName;
    String name;

    /**
     * setItem replaces only the value at an index, and its definition stays as it was.
     */
    Vector propertyDefs = new Vector();
    Vector values = new Vector();

    public PropertyBag(String type, String name) {
        this.typeName = type;
        this.name = name;
    }

    /**
     * Values are matched by name, not position, so two bags with the same pairs in a different
     * order are equal. A name missing from the other bag makes the lookup throw, and the catch
     * turns that into false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof PropertyBag))
            return false;

        PropertyBag other = (PropertyBag)o;
        int count = values.size();

        if (count != other.values.size())
            return false;

        try {
            for (int i = 0; i < count; i++) {
                Object otherValue = other.getValueByName(((PropertyInfo)(propertyDefs.elementAt(i))).name);
                if (values.elementAt(i) == null ? otherValue != null : !values.elementAt(i).equals(otherValue))
                    return false;
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public Object getItem(int pos) {
        return values.elementAt(pos);
    }

    public Object getValueByName(String name) {
        for (int i = 0; i < values.size(); i++) {
            if (name.equals(((PropertyInfo)propertyDefs.elementAt(i)).name))
                return values.elementAt(i);
        }

        // An unknown name raises an exception instead of returning null, because null is a valid
        // stored value.
        throw new RuntimeException("illegal property: "+name);
    }

    public int size() {
        return values.size();
    }

    /**
     * Copies the definition at pos into to; the element type is shared, not copied, and options is
     * unused.
     */
    public void getPropertyInfo(int pos, Hashtable options, PropertyInfo to) {
        PropertyInfo from = (PropertyInfo)propertyDefs.elementAt(pos);

        to.name = from.name;
        to.namespace = from.namespace;
        to.flags = from.flags;
        to.type = from.type;
        to.elementType = from.elementType;
    }

    /**
     * The copy has its own vectors but shares the PropertyInfo and value objects with this bag.
     */
    public PropertyBag copy() {
        PropertyBag clone = new PropertyBag(this.typeName, this.name);

        for (int i = 0; i < values.size(); i++)
            clone.addProperty((PropertyInfo)propertyDefs.elementAt(i), values.elementAt(i));

        return clone;
    }

    public void setItem(int index, Object value) {
        values.setElementAt(value, index);
    }

    public PropertyBag addProperty(String propName, Object val) {
        PropertyInfo propType = new PropertyInfo();
        propType.name = propName;
        // A null value has no class, so it is typed as Object.
        propType.type = val == null ? PropertyInfo.OBJECT_TYPE : val.getClass();
        return addProperty(propType, val);
    }

    public PropertyBag addProperty(PropertyInfo propType, Object val) {
        propertyDefs.addElement(propType);
        values.addElement(val);
        return this;
    }

    /**
     * For example, a bag named p holding a=1 gives "p{a=1; }".
     */
    public String toString() {
        StringBuffer sb =  new StringBuffer("" + name +"{");
        for (int k = 0; k < this.size(); k++) {
            sb.append("" + ((PropertyInfo)propertyDefs.elementAt(k)).name + "=" + getItem(k) + "; ");
        }
        sb.append("}");

        return sb.toString();
    }
}
