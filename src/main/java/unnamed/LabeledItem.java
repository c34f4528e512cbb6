package unnamed;

/**
 * An item whose label is stored here in a field and changed through setLabel.
 */
public class LabeledItem extends BaseItem {
    String label;

    public LabeledItem() {
        super();
    }

    /**
     * Constructs an item with the specified name in the specified group
     *
     * @param name Name of the item
     * @param parent The <code>ItemGroup</code> that the item is added to
     */
    public LabeledItem(String name, ItemGroup parent) {
        // The label is set apart, through setLabel.
        super(name, parent);
    }

    /**
     * Sets the label attached to this <code>Item</code>
     *
     * @param label New label for the <code>Item</code>
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return Label attached to this <code>Item</code>
     */
    public String getLabel() {
        return label;
    }
}
