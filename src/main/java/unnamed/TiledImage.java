package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class represents a painting object implementing a tiled background image with the required
 * background color too.
 *
 */
public class TiledImage extends Painter {
	
	private Image image;
	private int backgroundColor, tileMode, align, spacingX, spacingY;
	private String imagePath;
	private boolean loaded, repeat;
	
	// Dimension values for dynamically offset image
	private DimensionValue xOffset,yOffset;

	
	/**
	 * Creates a new TiledImage object.
	 * Tiling modes: 1 tiles rows and columns from the upper-left corner, 2 repeats the image along
	 * a single row, any other value repeats it along a single column.
	 */
	public TiledImage(int inBackgroundColor, String inImagePath, int inTileMode,
            int inAlign, int inSpacingX, int inSpacingY, boolean inRepeatImage,
            DimensionValue inXOffset, DimensionValue inYOffset)
	{
		spacingX = inSpacingX;
		spacingY = inSpacingY;
		backgroundColor = inBackgroundColor;
		tileMode = inTileMode;
		imagePath = inImagePath;
		align = inAlign;
		repeat = inRepeatImage;
        
		xOffset = inXOffset;
		yOffset = inYOffset;
	}
	
	
	/**
	 * Creates a new TiledImage object. Requires an image instance instead of an image path.
	 */
	public TiledImage(int inBackgroundColor, Image inImage, int inTileMode,
            int inAlign, int inSpacingX, int inSpacingY, boolean inRepeatImage,
            DimensionValue inXOffset, DimensionValue inYOffset)
	{
		spacingX = inSpacingX;
		spacingY = inSpacingY;
		backgroundColor = inBackgroundColor;
		tileMode = inTileMode;
		image = inImage;
		align = inAlign;
		repeat = inRepeatImage;
        
		xOffset = inXOffset;
		yOffset = inYOffset;
        
		// Consider the image as already loaded
		imagePath = null;
		// An image passed in is never reloaded, and onShow keeps it.
		loaded = true;
	}

	
	/**
	 * Sets up this painter for painting and performs painting.
	 */
	public void paint(int x0, int y0, int width, int height, Graphics g) {
		
		if (!loaded) {
			try {
				// A failed load leaves image null and only the background is painted; loaded stops
				// retrying until onShow.
				image = Styles.loadImage(imagePath, this, false);
			} catch (IOException e) {
			}
			
			loaded = true;
		}
		
		int x = x0, y = y0;
		
		// Paint background
		if (backgroundColor != -1) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}
        
        // Offsets are resolved against the painted area size.
        x += xOffset.resolve(width);
        y += yOffset.resolve(height);
		
		if (image != null) {
			// The tile pitch includes spacing; e.g. a 10px image with 2px spacing steps by 12.
			final int w = image.getWidth() + spacingX, h = image.getHeight() + spacingY;
			
			// Calculate number of columns to start painting with
			int cols = (width + spacingX) / w - 1;
			
			if (cols < 0)
				cols = 0;
			
			int maxx = w - spacingX + cols * w;
			
			// With repeat set, one more tile is added to cover a partial remainder.
			if (maxx < width && repeat) {
				maxx += w;
				++cols;
			}
			
			// Calculate number of rows to start painting with
			int rows = (height + spacingY) / h - 1;
			
			if (rows < 0)
				rows = 0;
			
			int maxy = h - spacingY + rows * h;
			
			if (maxy < height && repeat) {
				maxy += h;
				++rows;
			}
			
			if (tileMode == 2) {
				// Adjust X location
				if ((align & Graphics.HCENTER) == Graphics.HCENTER)
					x += (width - maxx) / 2 + (w - spacingX) / 2;
				else if ((align & Graphics.RIGHT) == Graphics.RIGHT)
					x += width - maxx + (w - spacingX);
				
				// Adjust Y location
				if ((align & Graphics.VCENTER) == Graphics.VCENTER)
					y += height / 2;
				else if ((align & Graphics.BOTTOM) == Graphics.BOTTOM)
					y += height;
				
				// Draw the images along a single row
				for (int j=0; j<=cols; j++) {
					// In this mode the align anchor is passed to drawImage, so the position is the
					// anchor point.
					g.drawImage(image, x, y, align);
					x += w;
				}
			} else if (tileMode == 1) {
				// Adjust Y location
				if ((align & Graphics.VCENTER) == Graphics.VCENTER)
					y += (height - maxy) / 2;
				else if ((align & Graphics.BOTTOM) == Graphics.BOTTOM)
					y += height - maxy;
				
				// Adjust X location
				if ((align & Graphics.HCENTER) == Graphics.HCENTER)
					x += (width - maxx) / 2;
				else if ((align & Graphics.RIGHT) == Graphics.RIGHT)
					x += width - maxx;
                
				int tileX = x, tileY = y;
                
				for (int i=0; i<=rows; i++) {
					for (int j=0; j<=cols; j++) {
						// Grid tiles are anchored top-left, and the whole grid is shifted by
						// align.
						g.drawImage(image, tileX, tileY, Graphics.TOP | Graphics.LEFT);
						tileX += w;
					}
					tileY += h;
					tileX = x;
				}
			} else {
				// Adjust X location
				if ((align & Graphics.HCENTER) == Graphics.HCENTER)
					x += width / 2;
				else if ((align & Graphics.RIGHT) == Graphics.RIGHT)
					x += width;
				
				// Adjust Y location
				if ((align & Graphics.VCENTER) == Graphics.VCENTER)
					y += (height - maxy) / 2 + (h - spacingY) / 2;
				else if ((align & Graphics.BOTTOM) == Graphics.BOTTOM)
					y += height - maxy + (h - spacingY);
				
				// Draw the images along a single column
				for (int i=0; i<=rows; i++) {
					g.drawImage(image, x, y, align);
					y += h;
				}
			}
		}
	}
	

	public void onShow() {
	    
		// A path-based image is released and reloaded on the next paint; one passed in is kept.
		if (imagePath != null) {
			loaded = false;
			image = null;
		}
	}
	
	
	public TiledImage() {
		this(0, (Image) null, 0, 0, 0, 0, false, new DimensionValue(0), new DimensionValue(0));
	}
	
}
