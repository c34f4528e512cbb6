package unnamed;

/**
 * SMS credit record pushed as model type 8: model id (left), credit left (bottom), credit total
 * (right) and SMS account state (spacing, 1 = valid).
 */
public class ViewConfig {
    private int left;
    private int bottom;
    private int right;
    private int spacing;

    /**
     * Reads keys 4000 to 4003 in order; a missing int key gives Bundle's absent value, -99999 in
     * BundleTest, not 0.
     */
    public static ViewConfig load(Bundle b) {
        ViewConfig c = new ViewConfig();
        c.left = b.getInt(4000);
        c.bottom = b.getInt(4001);
        c.right = b.getInt(4002);
        c.spacing = b.getInt(4003);
        return c;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getSpacing() {
        return spacing;
    }
}
