/*
 * Paints a rectangle in one solid color by drawing a cached buffer of int pixels with drawRGB.
 * With useFallback off, it keeps a single row, repeats it with a scan length of 0 and clips
 * negative coordinates itself. With useFallback on, or after drawRGB has thrown once, it keeps a
 * full width-by-height buffer and draws it through GraphicsUtil.drawRGB. The buffer is rebuilt
 * only when the requested size changes, and onHide releases it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorFill extends Painter {
    private int color;
    /**
     * Cached color buffer holding one row of width pixels, or width times height pixels in
     * fallback mode; a 10 by 5 area needs 10 or 50 values.
     */
    private transient int[] pixels;
    private transient int width;
    private int height;
    /**
     * Set from PlatformUtil.supportsAlphaBlending in the color constructor, and switched on for
     * good once drawRGB fails.
     */
    private boolean useFallback;
    
    public void paint(final int x, final int y, int width, int height, final Graphics graphics) {
        if (this.useFallback && (width != this.width || height != this.height)) {
            this.width = width;
            this.height = height;
            final int[] pixels = new int[this.width * this.height];
            for (int i = pixels.length - 1; i >= 0; --i) {
                pixels[i] = this.color;
            }
            this.pixels = pixels;
        }
        // Without the fallback a single row is kept and repeated by a scan length of 0
        if (width != this.width) {
            this.width = width;
            final int[] row = new int[this.width];
            for (int j = row.length - 1; j >= 0; --j) {
                row[j] = this.color;
            }
            this.pixels = row;
        }
        if (this.useFallback) {
            GraphicsUtil.drawRGB(this.pixels, x, y, width, height, true, graphics);
            return;
        }
        // A negative x or y is cut off by shrinking width or height by the overhang. For example,
        // x = -4 with width 10 draws 6 pixels starting at x = 0. Nothing is drawn once the size
        // drops to zero or below.
        int clippedX = x;
        if (clippedX < 0) {
            width += clippedX;
            clippedX = 0;
        }
        if (width <= 0) {
            return;
        }
        int clippedY = y;
        if (clippedY < 0) {
            height += clippedY;
            clippedY = 0;
        }
        if (height <= 0) {
            return;
        }
        try {
            graphics.drawRGB(this.pixels, 0, 0, clippedX, clippedY, width, height, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.useFallback = true;
            this.width = width;
            this.height = height;
            final int[] pixels = new int[this.width * this.height];
            for (int j = pixels.length - 1; j >= 0; --j) {
                pixels[j] = this.color;
            }
            this.pixels = pixels;
            GraphicsUtil.drawRGB(pixels, clippedX, clippedY, width, height, true, graphics);
        }
    }
    
    public ColorFill(final int color) {
        this.useFallback = PlatformUtil.supportsAlphaBlending();
        this.color = color;
    }
    
    public void onHide() {
        this.pixels = null;
        // Resetting width forces the next paint to rebuild the buffer.
        this.width = 0;
    }
    
    /**
     * Leaves color at 0 and the fallback off.
     */
    public ColorFill() {
    }
}
