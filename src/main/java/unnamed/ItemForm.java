/*
 * Builds a form's column by handing each item to append, which adds it to the shared content
 * container, makes this form its owner and returns the item's index. deleteAll empties the column
 * and scrolls back to the top.
 */
package unnamed;

/**
 * A form: a screen holding a column of items.
 */
public abstract class ItemForm extends FormBase {
    public ItemForm(String title, StyleAttributes style) {
        super(title, style);
    }

    public int append(Item item) {
        content.add(item);
        item.owner = this;
        return content.size() - 1;
    }

    /**
     * A null style leaves the item's current style unchanged.
     */
    public int addItem(Item item, StyleAttributes style) {
        if (style != null) {
            item.setStyle(style);
        }
        return append(item);
    }

    /**
     * Adds a row of text.
     */
    public int addText(String text) {
        return append(new WrappedTextItem(null, text));
    }

    public int addLabel(String text, StyleAttributes style) {
        return append(new WrappedTextItem(null, text, style));
    }

    public void deleteAll() {
        content.removeAll();
        scrollY = 0;
    }
}
