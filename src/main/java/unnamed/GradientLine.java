package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a vertical gradient one horizontal line per pixel row and caches the color table for the
 * last height drawn.
 */
public class GradientLine extends Painter {
    
    private int startColor;
    
    private int endColor;
    
    private int strokeStyle;
    
    private DimensionValue startRamp;
    
    private DimensionValue endRamp;
    
    private int[] colors;
    
    private int cachedHeight;
    
    private int firstIndex;
    
    private int lastIndex;

    /**
     * Constructor for a vertical gradient drawn as horizontal lines, with
     * the gradient band bounded by absolute or relative positions.
     *
     * @param startColor The color at the beginning of gradient (e.g.: 0xff000000)
     * @param endColor The color at the end of gradient (e.g.: 0xffffffff)
     * @param strokeStyle The stroke style passed to Graphics.setStrokeStyle
     * @param startValue The start position of the gradient band (it depends on relative param)
     * @param endValue The end position of the gradient band (it depends on relative param)
     * @param relative Whether such start/end values are relative or absolute
     * values
     */
    public GradientLine(
            final int startColor,
            final int endColor,
            final int strokeStyle,
            final int startValue,
            final int endValue,
            final boolean relative) {
        this(startColor,
                endColor,
                strokeStyle,
                new DimensionValue(startValue, relative),
                new DimensionValue(endValue, relative));
    }

    /**
     * Constructor for a vertical gradient drawn as horizontal lines.
     * 
     * @param startColor The color at the beginning of gradient (e.g.: 0xff000000)
     * @param endColor The color at the end of gradient (e.g.: 0xffffffff)
     * @param strokeStyle The stroke style passed to Graphics.setStrokeStyle
     * @param startRamp This specifies where the gradient band starts
     * @param endRamp This specifies where the gradient band ends
     */
    public GradientLine(
            final int startColor,
            final int endColor,
            final int strokeStyle,
            final DimensionValue startRamp,
            DimensionValue endRamp) {
        super();
        
        this.startColor = startColor;
        this.endColor = endColor;
        this.strokeStyle = strokeStyle;
        
        // The band is used only if both ends are given and they differ when resolved against 100;
        // otherwise the gradient covers the full height.
        if (startRamp != null && endRamp != null
                && startRamp.resolve(100) != endRamp.resolve(100)) {
            this.startRamp = startRamp;

            // An end placed before the start is pushed out to 100% (relative).
            if (endRamp.resolve(100) < startRamp.resolve(100)) {
                endRamp = new DimensionValue(100, true);
            }
            this.endRamp = endRamp;
        }
    }

    public void paint(
            int x,
            int y,
            final int width,
            final int height,
            final Graphics graphics) {
        if (height <= 0) {
            return;
        }
        
        graphics.setStrokeStyle(strokeStyle);
        
        int start, end, rampHeight;
        // These default to the cached bounds, which are used when the color table is reused.
        start = firstIndex;
        end = lastIndex;
        rampHeight = height;
        // The color table is rebuilt only when the height changes; a new width reuses it.
        if (colors == null || cachedHeight != height) {
            if (startRamp != null) {
                firstIndex = startRamp.resolve(height);
                lastIndex = endRamp.resolve(height);
                // Example: relative 25 to 75 at a height of 200 gives rows 50 to 150, so 100
                // colors.
                rampHeight = lastIndex - firstIndex;
                start = firstIndex;
                end = lastIndex;
            } else {
                lastIndex = height;
                end = height;
            }
            colors = GraphicsUtil.gradient(
                    startColor,
                    endColor,
                    rampHeight);
            cachedHeight = height;
        }

        // Rows above the band use startColor; rows below the band keep the last band color.
        graphics.setColor(startColor);
        for (int i = 0; i < height; i++) {
            if (i >= start && i < end) {
                graphics.setColor(colors[i - start]);
            }
            graphics.drawLine(x, y, x + width, y);
            y++;
        }
        
        // Resets the stroke so that later drawing is not affected.
        graphics.setStrokeStyle(Graphics.SOLID);
    }

    public GradientLine() {
    }
}
