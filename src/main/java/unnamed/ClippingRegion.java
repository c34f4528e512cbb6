package unnamed;

/**
 * The smallest rectangle holding every area marked for repainting since the last reset.
 */
public class ClippingRegion {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean empty = true;

    /**
     * The first area sets the bounds and each later one widens them. (0,0,10,10) then (20,5,5,5)
     * gives left 0, top 0, right 25, bottom 10, so the width is 25 and the height 10. The getters
     * mean nothing while containsRegion is false.
     */
    public void include(int x, int y, int w, int h) {
        if (empty) {
            left = x;
            top = y;
            right = x + w;
            bottom = y + h;
            empty = false;
        } else {
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x + w);
            bottom = Math.max(bottom, y + h);
        }
    }

    public boolean containsRegion() {
        return !empty;
    }

    public int getLeftX() {
        return left;
    }

    public int getTopY() {
        return top;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public void reset() {
        // Only the flag is cleared. The old bounds are overwritten by the next include.
        empty = true;
    }
}
