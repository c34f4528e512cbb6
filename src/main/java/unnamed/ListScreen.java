/*
 * Adds no behaviour of its own: both constructors pass the title, choice type, optional initial
 * elements and style straight to ChoiceBase.
 */
package unnamed;

/**
 * A plain list screen.
 */
public class ListScreen extends ChoiceBase {
    public ListScreen(String title, int type, StyleAttributes style) {
        super(title, type, style);
    }

    public ListScreen(String title, int type, CheckableItem[] elements, StyleAttributes style) {
        super(title, type, elements, style);
    }
}
