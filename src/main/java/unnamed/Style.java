package unnamed;

/**
 * A named style of the style sheet; the attribute map itself is StyleAttributes.
 */
public class Style extends StyleAttributes {

    public Style(String name, int layout, Painter background, Widget border, short[] keys, Object[] values) {
        super(name, layout, background, border, keys, values);
    }

    /**
     * Lets the background drop what it cached, e.g. buffers sized for the last screen.
     */
    public void reset() {
        // Without a background there is nothing to drop; the attributes stay as they are.
        if (background != null) {
            background.reset();
        }
    }
}
