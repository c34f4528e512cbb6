package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * This is a class performing graphics utilities and calculations, like gradients, colors and clipped
 * drawing of pixel data.
 *
 */
public final class GraphicsUtil {
    
    /**
     * Constant used for alpha calculations, as the maximum value of alpha.
     */
    static int alphaMax = 255;
    
    // Constants for 3x3 kernel
    public static byte[][] blurKernel3 = new byte[][]{{1,2,1},{2,4,2},{1,2,1}};

    // Constants for 5x5 kernel
    public static byte[][] blurKernel5 = new byte[][]{
        {0,1,2,1,0},
        {1,3,5,3,1},
        {2,5,9,5,2},
        {1,3,5,3,1},
        {0,1,2,1,0}
    };
    
    
    /**
     * Generates a gradient from one color to another color.
     */
	public static final int[] gradient(int minColor, int maxColor, int length) {
		
        // A non-positive length yields an empty array rather than throwing.
        if (length <= 0)
            return new int[0];
        
		int[] gc = new int[length];
        
        fillGradient(minColor, maxColor, gc);
		
		return gc;
	}
    
    
    /**
     * Fills a gradient from one color to another color.
     * Same algorithm as above but works on the provided array.
     */
    public static final void fillGradient(int minColor, int maxColor, int[] gc) {
		
        final int len = gc.length;
		if (len == 0)
			return;
		
		// Handle special case of len = 1
		if (len == 1) {
			// With one entry there is no step to divide by, so the start color is used.
			gc[0] = minColor;
			return;
		}
		
		// Calculate RGBA increase steps
		final int alphaz = minColor >>> 24, redz = minColor >>> 16 & 0xff,
            greenz = minColor >>> 8 & 0xff, bluez = minColor & 0xff,
            aget = maxColor >>> 24, rget = maxColor >>> 16 & 0xff,
            gget = maxColor >>> 8 & 0xff, bget = maxColor & 0xff;
		
		// Channels use 8.8 fixed point; e.g. red 0 to 255 over len 3 steps by (255<<8)/2 = 32640,
		// giving 127 then 255.
		int a = (aget - alphaz << 8) / (len - 1),
            r = (rget - redz << 8) / (len - 1),
			g = (gget - greenz << 8) / (len - 1),
			b = (bget - bluez << 8) / (len - 1),
            az = alphaz << 8, rz = redz << 8,
            gz = greenz << 8, bz = bluez << 8;
		
		gc[0] = minColor;
		for (int i=1; i<len; i++) {
			az += a;
			rz += r;
			gz += g;
			bz += b;
			// Each channel is shifted back from 8.8 fixed point and masked into its ARGB byte.
			gc[i] = az << 16 & 0xff000000 | rz << 8 & 0xff0000 |
                gz & 0xff00 | bz >>> 8;
		}
    }
    
    
    /**
     * Inverts the red, green and blue components of a color, keeping its alpha.
     */
    public static int invertColor(int color) {
        
        // Each channel becomes 255 minus itself; e.g. 0xFF102030 becomes 0xFFEFDFCF.
        return (color & 0xff000000) |
            (255 - ((color & 0x00ff0000) >> 16)) << 16 |
            (255 - ((color & 0x0000ff00) >> 8)) << 8 |
            (255 - (color & 0x000000ff));
    }
    
    
    /**
     * Draws a 32bit (ARGB) data array clipped to the current clip of the graphics.
     */
	public static void drawRGB(int[] rgbData, int x, int y,
    int width, int height, boolean processAlpha, Graphics g) {
		
		drawRGBClipped(rgbData, x, y, width, height,
            processAlpha, g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
	}
    
    
	/**
     * This method is equivalent to drawRGB except that it calculates the desired clipping itself
     * rather than delegating it to the implementation of the javax.microedition.lcdui.Graphics.drawRGB(int[],
     * int, int, int, int, int, int, boolean) method. It allows to achieve a form of clipping
     * even if the graphics object you are using doesn't apply clipping to its drawRGB method.
     * The length of a row in the pixel array is the given width.
     *
     * @param rgbData - an array of ARGB pixels
     * @param x - the x position of the area to draw
     * @param y - the y position of the area to draw
     * @param width - the width of the area to draw
     * @param height - the height of the area to draw
     * @param processAlpha - the boolean value that indicates whether or not drawing must
     * be 'alpha aware' or not
     * @param clipX - the x position of the clipping area
	 * @param clipY - the y position of the clipping area
	 * @param clipWidth - the width of the clipping area
	 * @param clipHeight - the height of the clipping area
	 * @param g - the graphics to draw to.
     */
	public static void drawRGBClipped(int[] rgbData, int x, int y,
    int width, int height, boolean processAlpha, int clipX, int clipY, int clipWidth, int clipHeight,
    Graphics g) {
		
		// Areas lying entirely outside the clip draw nothing.
		if (x + width < clipX || x > clipX + clipWidth || y + height < clipY ||
            y > clipY + clipHeight)
			// Rejected
			return;
        
		int dataoff = 0, dw = width;
		if (x < clipX) {
			// Skipping columns moves the data offset; the scan length stays width, so rows remain
			// aligned.
			dataoff = clipX - x;
			dw -= dataoff;
			x = clipX;
		}
		if (x + dw > clipX + clipWidth)
			dw = clipX + clipWidth - x;
        
		if (dw <= 0)
			return;
		
		int dh = height;
		if (y < clipY) {
			// Skipping rows advances the offset by whole rows of width pixels.
			dataoff += (clipY - y) * width;
			dh -= clipY - y;
			y = clipY;
		}
		if (y + dh > clipY + clipHeight)
			dh = clipY + clipHeight - y;
		
		if (dh <= 0)
			return;

		// Uses the full width as scan length, with only dw by dh pixels taken from the offset.
		g.drawRGB(rgbData, dataoff, width, x, y, dw, dh, processAlpha);
	}
	
}
