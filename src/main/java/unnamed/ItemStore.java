package unnamed;

import java.util.Hashtable;

/**
 * Indexed item store that can be filled from storage by item type, options and sort order.
 */
public interface ItemStore
{
   /**
    * Get data item at specified index
    * @param index int
    * @return Object
    */
   Object getItem(int index);

   /**
    * Get number of items in store
    * @return int
    */
   int size();
   
   /**
    * Set item
    * @param index int
    * @param item Object
    */
   void setItem(int index, Object item);

   /**
    * Load records from storage
    * @param type int storable item type
    * @param options Hashtable
    * @param orderBy ValueType
    */
   void loadItems(int type, Hashtable options, ValueType orderBy);
}
