package unnamed;

/**
 * A plain list screen.
 */
public class ListScreen extends ChoiceBase {
    public ListScreen(String title, int type, Border style) {
        super(title, type, style);
    }

    public ListScreen(String title, int type, CheckableItem[] elements, Border style) {
        super(title, type, elements, style);
    }
}
