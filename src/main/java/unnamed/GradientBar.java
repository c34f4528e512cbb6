/*
 * Fills an area with horizontal lines whose colors step from startColor to endColor between two
 * resolved row offsets, drawing with the given stroke style and restoring a solid stroke
 * afterwards. The color table and the offsets are cached and rebuilt only when the height changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GradientBar extends Painter {
    private int startColor;
    private int endColor;
    private int strokeStyle;
    private DimensionValue topBound;
    private DimensionValue bottomBound;
    private int cachedTop;
    private int cachedBottom;
    private int[] colors;
    private int cachedHeight;

    public GradientBar(int startColor, int endColor, int strokeStyle, int topValue, int bottomValue) {
        this(startColor, endColor, strokeStyle, new DimensionValue(topValue, true), new DimensionValue(bottomValue, true));
    }

    public GradientBar(int startColor, int endColor, int strokeStyle, DimensionValue topBound, DimensionValue bottomBound) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeStyle = strokeStyle;
        this.topBound = topBound;
        this.bottomBound = bottomBound;
    }

    public void paint(int x, int y, int width, int height, Graphics graphics) {
        graphics.setStrokeStyle(strokeStyle);
        int top = cachedTop;
        int bottom = cachedBottom;
        int[] cache = colors;
        // When both bounds resolve to the same row, the table spans the full height and rows run
        // from the cached top (0 at first) to the bottom edge; e.g. bounds 20 and 80 instead give
        // 60 colors, row r using cache[r - 20].
        if (cache == null || cachedHeight != height) {
            int span = height;
            int topPx = topBound.resolve(height);
            int bottomPx = bottomBound.resolve(height);
            if (topPx != bottomPx) {
                cachedTop = topPx;
                cachedBottom = bottomPx;
                span = bottomPx - topPx;
                top = topPx;
                bottom = bottomPx;
            } else {
                cachedBottom = height;
                bottom = height;
            }
            cache = GraphicsUtil.gradient(startColor, endColor, span);
            colors = cache;
            cachedHeight = height;
        }
        // Setting startColor first gives the extra bottom line a defined color even when the loop
        // draws no rows.
        graphics.setColor(startColor);
        for (int row = top; row < bottom; row++) {
            graphics.setColor(cache[row - top]);
            graphics.drawLine(x, y + row, x + width, y + row);
        }
        // An extra line is drawn on the bottom row itself, in the last color set, while that row
        // lies inside the area.
        if (bottom < height)
            graphics.drawLine(x, y + bottom, x + width, y + bottom);
        graphics.setStrokeStyle(Graphics.SOLID);
    }

    public GradientBar() {
        this(0, 0, 0, 0, 0);
    }
}
