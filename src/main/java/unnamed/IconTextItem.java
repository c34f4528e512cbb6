package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A wrapped text item with an optional image; the alignment values Graphics.LEFT, RIGHT, TOP
 * and BOTTOM place it left of, right of, above and below the text.
 */
public class IconTextItem extends WrappedTextItem {
	/** The image to be placed in this item */
	protected Image image;
	/** Where the image is placed with relation to the text */
	protected int imageAlignment;
	/** The height of the image, accounting for vertical/horizontal spacing */
	protected int imageHeight;
	/** The width of the image, accounting for horizontal spacing */
	protected int imageWidth;
	/** How much text is offset by putting the image on the side */
	protected int textOffset;
	/** TRUE if the text component of this Item should be painted using the base class */
	protected boolean useDefaultLayout;
	/** The x-position at which to paint the image */
	protected int imageX;
	/** The y-position at which to paint the image */
	protected int imageY;

	/**
	 * Creates a new IconTextItem with no text label
	 */
	public IconTextItem(String text, Image image) {

		this(null,text,image,null);
	}
	/**
	 * Creates a new IconTextItem with no text label
	 */
	public IconTextItem(String text, Image image, StyleAttributes style){

		this(null,text,image,style);
	}
	/**
	 * Creates a new IconTextItem
	 */
	public IconTextItem(String label, String text, Image image, StyleAttributes style) {

		super(label, text, 3, style);
		// The image starts on the left.
		this.imageAlignment = Graphics.LEFT;
		this.useDefaultLayout = true;

		if(image != null) {
			setImage(image);
		}
	}
	protected String getHtmlTag() 
	{
		
		return "icon";
	}
	/*
       Lays out text and image
    */
	protected void layoutText(int firstLineWidth, int availWidth, int availHeight) {

		// If there's no image, just use the default layout
		if(image == null) {
			imageWidth = 0;

			if(useDefaultLayout) {
				super.layoutText(firstLineWidth, availWidth, availHeight);
				textOffset = 0;
			}
			else {
				// With no image and no default layout, the item has zero size.
				x = 0;
				y = 0;
			}
		}
		// Otherwise, layout text normally with rewidth to make room for image
		else {
			int dx = image.getWidth();
			int dy = image.getHeight();
			int imgX = 0;
			int imgY = 0;
			imageWidth = dx;
			imageHeight = dy;

			// Image above or below the text (anything except LEFT and RIGHT)
			if(imageAlignment != Graphics.LEFT && imageAlignment != Graphics.RIGHT) {

				// For above or below, the gap goes under the image, and the width is whichever is
				// larger, text or image.
				dy += verticalGap;
				imageHeight = dy;
				if(useDefaultLayout) {
					super.layoutText(firstLineWidth, availWidth, availHeight);
				}
				else {
					y = 0;
					x = 0;
				}
				// The height becomes the text height plus the image height and its gap.
				y += dy;

				if(dx > x) {
					x = dx;
				}
			}
			else { 
				dx += horizontalGap;
				imageWidth = dx;
				// For side placement the image width plus gap is taken off the text area; if that
				// leaves no room, the full availWidth is restored for the text.
				firstLineWidth -= dx;
				availWidth -= dx;

				if(useDefaultLayout) {
					if(availWidth <= 0) {
						availWidth += dx;
					}
					super.layoutText(firstLineWidth, availWidth, availHeight);
				}
				else {
					x = 0;
					// The custom layout takes the image height as its own, so the text gets no
					// offset.
					y = dy;
				}

				if(dy > y) {
					
					// Bits 0x30 give the vertical alignment: 0 or 48 centres, 32 aligns to the
					// bottom, and anything else aligns to the top.
					int s = layoutFlags & 0x30;
					

					if((s == 48) || (s == 0)) {
						// A taller image moves the text down; for example a 40 px image beside 20
						// px of text that is centred gives an offset of 10.
						textOffset = (dy - y) / 2;
					}
					else if(s == 32) {
						textOffset = dy - y;
					}
					else {
						textOffset = 0;
					}
					y = dy;
				}
				else if(y > dy) {

					textOffset = 0;
					int s = layoutFlags & 0x30;

					if((s == 48) || (s == 0)) {
						// A shorter image moves instead of the text. For example, 40 px of text
						// beside a 20 px centred image gives imgY 10.
						imgY = (y - dy) / 2;
					}
					else if(s == 32) {
						imgY = y - dy;
					}
				}
				else {
					textOffset = 0;
				}

				if(expand && imageAlignment == Graphics.RIGHT) {
					// An expanded item with a right image fills the line, so the image sits at the
					// right edge.
					x = firstLineWidth;
				}

				// The total width includes the image strip.
				x += dx;
			}

			if(imageAlignment != Graphics.LEFT) {
				if(imageAlignment == Graphics.RIGHT) {
					// firstLineWidth has already had the image strip taken off, so the image
					// starts right after the text area.
					imgX = firstLineWidth;
				}
				else {
					if(expand) {
						// The image is centred, for example (100 - 40) >> 1 = 30.
						imgX = (availWidth - dx) >> 1;
					}
					else {
						// A non-expanded item centres the image over its own width x.
						imgX = (x - dx) >> 1;
					}

					if(imageAlignment == Graphics.BOTTOM) {
						// Images below the text are placed under it.
						imgY += y - dy;
					}
				}
			}

			imageX = imgX;
			imageY = imgY;
		}
	}
	/*
       Updates the size of this item
    */
	protected void fitWidth(int w) {
		// If the image is above or below the text, center it in the new width
		if(imageAlignment == Graphics.TOP || imageAlignment == Graphics.BOTTOM) {
			// Get the total remaining width
			int diff = w - x;
			// Center the image between remaining space
			imageX += diff / 2;
		}
		// If the image is on the right, shift it to the right edge
		else if(imageAlignment == Graphics.RIGHT) {
			imageX = w - imageWidth;
		}

		super.fitWidth(w);
	}
	/*
       Paints the image and the text
    */
	public void paintText(int textX, int textY, int textLeft, int textRight, Graphics g) {
		
		if(image != null) {
        	// The image offsets are relative to the text origin passed in.
        	g.drawImage(image, imageX +textX, imageY +textY, Graphics.TOP | Graphics.LEFT);

			// If the image is on the left, shift the text to the right
			if(imageAlignment == Graphics.LEFT) {
				textX += imageWidth;
				textLeft += imageWidth;
				// textOffset is used only for side images; TOP moves the text by the full image
				// height including the gap.
				textY += textOffset;
			}
			// If the image is on the right, decrease the remaining width
			else if(imageAlignment == Graphics.RIGHT) {
				textRight -= imageWidth;
				textY += textOffset;
			}
			// If the image is above the text, shift the text down
			else if(imageAlignment == Graphics.TOP) {
				textY += imageHeight;
			}
		}
		// If not disabled, use base class' paint method (which uses the settings above)
		if(useDefaultLayout) {
			super.paintText(textX, textY, textLeft, textRight, g);
		}
	}
	/*
       Applies a style to this IconTextItem
    */
	public void applyStyle(StyleAttributes style) {

		super.applyStyle(style);
	}
	/*
       Updates this IconTextItem from a style
    */
	public void updateFromStyle(StyleAttributes style, boolean force) {

		super.updateFromStyle(style, force);
	}
	/*
       Loads a new image to this item given its path
    */
	public void loadImagePath(String path) {

		try {
			// A failed load or a null image leaves the current image unchanged.
			Image newImage = Styles.loadImage(path,this,false);

			if(newImage != null) {
				setImage(newImage);
			}
		}catch(IOException e){}
	}
	/*
       Sets the image used to paint this IconTextItem
    */
	public void setImage(Image image) {

		setImageWithStyle(image, null);
	}
	/*
       Sets the image and style used to paint this IconTextItem
    */
	public void setImageWithStyle(Image image, StyleAttributes style)
	{
		// don't bother resetting during initialization
		if(image == this.image)
		{
			if((style == null) || (style == currentStyle)) {
				return;
			}
		}

		// if a new style is given, set it first
		if(style != null)
			applyStyle(style);

		this.image = image;

		// if we're changing the size, relayout
		if(isLaidOut() && ((image == null) ||
				(style != null) || (imageWidth != image.getWidth()) || (imageHeight != image.getHeight()))) {
			// A possible change in size needs a new layout. Otherwise the item only repaints, and
			// only when shown.
			invalidate();
		}
		// if we're just changing the image or it's not actually different,
    	// don't relayout, just repaint
		else if(shown)
		{
			requestRepaint();
		}
	}
	/*
       Changes the alignment of the image Item
    */
	public void setAlignment(int alignment) {

		this.imageAlignment = alignment;
		// A new alignment changes where the image and text go, so the layout is invalidated.
		invalidate(false);
	}
}
