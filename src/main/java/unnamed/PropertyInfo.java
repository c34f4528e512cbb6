/*
 * A holder of fields that a PropertyBag fills in. type stays OBJECT_TYPE until it is set. The five
 * constants are Class objects taken from sample instances, ready to be compared with type.
 */
package unnamed;

/**
 * Name, namespace, flags and type of one property of a PropertyBag.
 */
public class PropertyInfo {
    public static final Class OBJECT_TYPE = new Object().getClass();
    public static final Class STRING_TYPE = "".getClass();
    public static final Class INT_TYPE = new Integer(0).getClass();
    public static final Class LONG_TYPE = new Long(0).getClass();
    public static final Class BOOLEAN_TYPE = new Boolean(true).getClass();

    public String name;
    public String namespace;
    public int flags;
    public Object type = OBJECT_TYPE;
    public PropertyInfo elementType;
}
