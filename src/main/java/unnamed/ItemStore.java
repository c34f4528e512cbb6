package unnamed;

import java.util.Hashtable;

/**
 * Indexed list of property values; the description of each property can be copied out.
 */
public interface ItemStore
{
   /**
    * The value of the property at index.
    */
   Object getItem(int index);

   /**
    * The number of properties.
    */
   int size();
   
   /**
    * Sets the value of the property at index.
    */
   void setItem(int index, Object item);

   /**
    * Copies the description (name, namespace, type) of the property at the given index into the
    * last argument.
    */
   void getPropertyInfo(int index, Hashtable options, PropertyInfo info);
}
