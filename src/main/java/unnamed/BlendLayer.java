/*
 * Paints a second painter's colors only where a first painter drew: each painter is rendered into
 * a fresh offscreen image, and their ARGB arrays and the blended result are cached. paint rebuilds
 * only the layers that animate marked dirty or all of them when the size changes, and otherwise
 * redraws the cached array. animate and onShow force a rebuild by zeroing cachedWidth, and onShow
 * also drops every buffer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BlendLayer extends Painter {
    private Painter first;
    private Painter second;
    private int[] pixels;
    private int[] snapshot;
    private int[] overlayPixels;
    private int cachedWidth;
    private int cachedHeight;
    private int color;
    private int alpha;
    private boolean firstDirty;
    private boolean secondDirty;

    public BlendLayer(Painter first, int color, Painter second, int alpha) {
        this.first = first;
        this.color = color;
        this.second = second;
        this.alpha = alpha;
    }

    /**
     * A null alpha is treated as 255; otherwise the value resolved against 255 is used.
     */
    public BlendLayer(Painter painter, int color, Painter other, DimensionValue alpha) {
        this(painter, color, other, alpha == null ? 255 : alpha.resolve(255));
    }

    public void paint(int x, int y, int width, int height, Graphics graphics) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] output = pixels;
        // Every cached array is laid out by width, so a missing result or a new size forces both
        // layers to be captured again.
        boolean sizeChanged = (output == null || width != cachedWidth || height != cachedHeight);
        if (sizeChanged || secondDirty || firstDirty) {
            int length = width * height;
            Image offscreen = Image.createImage(width, height);
            Graphics gfx = offscreen.getGraphics();
            int[] basePixels = snapshot;
            // The first layer is captured before the second is painted into the same image; the
            // white fill in between gives the second layer a cleared white background.
            if (sizeChanged || firstDirty) {
                first.paint(0, 0, width, height, gfx);
                if (basePixels == null || basePixels.length != length) {
                    basePixels = new int[length];
                    snapshot = basePixels;
                }
                offscreen.getRGB(basePixels, 0, width, 0, 0, width, height);
                firstDirty = false;
                if (sizeChanged || secondDirty) {
                    gfx.setColor(0xFFFFFF);
                    gfx.fillRect(0, 0, width, height);
                }
            }
            if (sizeChanged || secondDirty) {
                second.paint(0, 0, width, height, gfx);
                int[] overlay = overlayPixels;
                if (overlay == null || overlay.length != length) {
                    overlay = new int[length];
                    overlayPixels = overlay;
                }
                offscreen.getRGB(overlay, 0, width, 0, 0, width, height);
                secondDirty = false;
            }
            if (output == null || output.length != length) {
                output = new int[length];
                pixels = output;
            }
            int colorValue = gfx.getDisplayColor(color) | 0xFF000000;
            int whiteValue = gfx.getDisplayColor(0xFFFFFF) | 0xFF000000;
            for (int i = 0; i < length; i++) {
                int basePixel = basePixels[i];
                int baseAlpha = basePixel >>> 24;
                // Pixels the first layer left white, whatever their alpha, become fully
                // transparent; elsewhere the second layer's pixel is kept, with its alpha lowered
                // to the smaller of the base alpha and the alpha field. E.g. base alpha 255, alpha
                // 128 and overlay 0xFF336699 give 0x80336699.
                if ((basePixel | 0xFF000000) != whiteValue) {
                    int overlayPixel = overlayPixels[i];
                    int overlayAlpha = overlayPixel >>> 24;
                    int clampedAlpha = Math.min(baseAlpha, alpha);
                    if (overlayAlpha > clampedAlpha) {
                        overlayPixel = (overlayPixel | 0xFF000000) & (clampedAlpha << 24 | 0xFFFFFF);
                    }
                    output[i] = overlayPixel;
                } else {
                    output[i] = 0;
                }
            }
            pixels = output;
            cachedWidth = width;
            cachedHeight = height;
        }
        GraphicsUtil.drawRGB(output, x, y, width, height, true, graphics);
    }

    /**
     * Reports whether either painter changed and marks only that layer for capture on the next
     * paint.
     */
    public boolean animate() {
        boolean changed = false;
        if (first.animate()) {
            firstDirty = true;
            cachedWidth = 0;
            changed = true;
        }
        if (second.animate()) {
            secondDirty = true;
            cachedWidth = 0;
            changed = true;
        }
        return changed;
    }

    public void reset() {
        first.reset();
        second.reset();
    }

    /**
     * All three arrays are released, so the first paint after showing reallocates them and
     * captures both layers.
     */
    public void onShow() {
        cachedWidth = 0;
        first.onShow();
        second.onShow();
        pixels = null;
        snapshot = null;
        overlayPixels = null;
    }

    public void onHide() {
        first.onHide();
        second.onHide();
    }

    public BlendLayer() {}
}
