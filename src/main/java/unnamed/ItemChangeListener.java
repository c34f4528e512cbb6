package unnamed;

/*
 * Listener for <code>Item</code> notifications.
 */
public interface ItemChangeListener {

    /** Notifies this object that an <code>Item</code> has changed
     * @param i The <code>Item</code> that has changed
     */
    public void itemChanged(Item i);
}
