/*
 * Receives the current time and a clipping region to add repaint areas to.
 */
package unnamed;

public interface TimedListener {
    public void update(long currentTime, ClippingRegion dirty);
}
