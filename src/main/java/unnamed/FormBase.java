package unnamed;

/**
 * A screen whose header can be set as a message.
 */
public abstract class FormBase extends Controller {
    public FormBase(String title, StyleAttributes style) {
        super(title, style, true);
    }

    /**
     * The header is simply the screen title.
     */
    public void showTitle(String message) {
        setTitle(message);
    }
}
