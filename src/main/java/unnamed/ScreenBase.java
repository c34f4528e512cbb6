package unnamed;

/**
 * A screen whose header can be set as text.
 */
public abstract class ScreenBase extends Controller {
    public ScreenBase(String title, StyleAttributes style) {
        // Every screen of this kind passes true as the third argument.
        super(title, style, true);
    }

    /**
     * Subclasses decide how the header shows the text.
     */
    public abstract void showTitle(String text);
}
