package unnamed;

/**
 * A plain list screen.
 */
public class CommandConstants extends ChoiceBase {
    public CommandConstants(String title, int type, Border style) {
        super(title, type, style);
    }

    public CommandConstants(String title, int type, CheckableItem[] elements, Border style) {
        super(title, type, elements, style);
    }
}
