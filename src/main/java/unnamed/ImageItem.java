/*
 * Shows an image, or its alternative text in the style's font when there is no image, and lets an
 * image wider than the available width be scrolled sideways. layoutItem sets the item size in x
 * and y and records how far the image overflows; paintItem clips to the visible width and draws
 * the image shifted by offsetX. Key and drag handlers move offsetX within the range from minus the
 * overflow up to zero, and setIcon chooses between a full relayout and a repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends Item {
	protected String altText;
	protected Image icon;
	protected int offsetY;
	/**
	 * Horizontal scroll of the image, kept between -overflowWidth and 0.
	 */
	protected int offsetX;
	protected int altTextColor;
	protected int iconWidth;
	protected int iconHeight;
	protected Font altTextFont;
	/**
	 * Pixels by which the image is wider than the available width at the last layout; 0 means it
	 * fits and no scrolling or clipping is done.
	 */
	protected int overflowWidth;
	/**
	 * -1 means use the natural height; any other value overrides the height computed in
	 * layoutItem.
	 */
	protected int fixedHeight = -1;

	public ImageItem(String label, Image image, int layout, String altText) {
		this(label, image, layout, altText, 0, null);
	}

	public ImageItem(String label, Image image, int layout, String altText,
			StyleAttributes style) {
		this(label, image, layout, altText, 0, style);
	}

	public ImageItem(String label, Image image, int layout, String altText,
			int appearanceMode, StyleAttributes style) {
		super(label, layout, appearanceMode, style);
		this.icon = image;
		this.altText = altText;
	}

	/**
	 * A new image resets horizontal scroll; a size change or no image forces relayout, otherwise
	 * only a repaint if shown.
	 */
	public void setIcon(Image image) {
		this.icon = image;
		offsetX = 0;
		if (image == null
				|| (iconWidth != image.getWidth() || iconHeight != image
						.getHeight())) {
			invalidate();
		} else if (shown) {
			requestRepaint();
		}
	}

	/**
	 * When the image overflows, the current clip is saved, narrowed to the item width this.x
	 * starting at globalX, and restored after drawing. Centered images use the midpoint between x
	 * and right: x 10 and right 110 draw at 60.
	 */
	public void paintItem(int globalX, int globalY, int left,
			int right, Graphics g) {
		if (icon != null) {
			int clipX = 0;
			int clipY = 0;
			int clipWidth = 0;
			int clipHeight = 0;
			if (overflowWidth != 0) {
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipWidth = g.getClipWidth();
				clipHeight = g.getClipHeight();
				g.clipRect(globalX, clipY, this.x, clipHeight);
			}
			int y = globalY + offsetY;
			int x = globalX + offsetX;
			if (hasLayout) {
				if (centerAligned) {
					g.drawImage(icon, x + (right - x) / 2, y, Graphics.TOP | Graphics.HCENTER);
				} else if (rightAligned) {
					g.drawImage(icon, right, y, Graphics.TOP | Graphics.RIGHT);
				} else {
					g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
			}
			if (overflowWidth != 0) {
				g.setClip(clipX, clipY, clipWidth, clipHeight);
			}
		} else if (altText != null) {
			g.setColor(altTextColor);
			g.setFont(altTextFont);
			g.drawString(altText, globalX, globalY, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Width and height go into this.x and this.y. For a 300 px wide image with availWidth 240,
	 * overflowWidth becomes 60, the width is capped at 240 and overflowMode is set to 3.
	 */
	protected void layoutItem(int firstLineWidth, int availWidth, int availHeight) {
		overflowWidth = 0;
		iconWidth = 0;
		if (icon != null) {
			int w = icon.getWidth();
			int h = icon.getHeight();
			this.iconWidth = w;
			this.iconHeight = h;
			this.y = icon.getHeight();
			this.x = icon.getWidth();
			if (this.x > availWidth) {
				overflowWidth = this.x - availWidth;
				this.x = availWidth;
				this.overflowMode = 3;
			}
		} else if (altText != null) {
			// Falls back to the default font when applyStyle has not supplied one.
			if (altTextFont == null) {
				altTextFont = Font.getDefaultFont();
			}
			this.y = altTextFont.getHeight();
			this.x = altTextFont.stringWidth(altText);
		} else {
			this.y = 0;
			this.x = 0;
		}
		if (fixedHeight != -1) {
			this.y = fixedHeight;
		}
	}

	protected String getTypeName() {
		return "img";
	}

	public void applyStyle(StyleAttributes style, boolean updateFonts) {
		super.applyStyle(style, updateFonts);
		if (updateFonts) {
			altTextColor = style.getFontColor();
			altTextFont = style.getFont();
		}
	}

	// Scrolls an image that is wider than the available width
	protected boolean handleKeyInput(int keyCode, int gameAction) {
		// Right scrolls the image left by 10 px and Left scrolls it back, each clamped to the
		// range; with overflow 25, Right moves offsetX from 0 to -10, -20, then -25. Keys 6 and 4
		// are excluded and fall through to the base handler.
		if (overflowWidth != 0) {
			if (gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6
					&& offsetX + overflowWidth > 0) {
				int next = offsetX - 10;
				if (next + overflowWidth < 0) {
					next = -overflowWidth;
				}
				offsetX = next;
				return true;
			}
			if (gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4
					&& offsetX < 0) {
				int next = offsetX + 10;
				if (next > 0) {
					next = 0;
				}
				offsetX = next;
				return true;
			}
		}
		return super.handleKeyInput(keyCode, gameAction);
	}

	protected boolean handlePointerDrag(int x, int y) {
		if (overflowWidth != 0 && containsPoint(x, y)) {
			// Shifts by the distance from the pointer to the item's half width: width 240, pointer
			// x 100 and offsetX -30 give -30 + (120 - 100) = -10, then clamped to the range. It
			// returns true only when the offset actually changes.
			int next = offsetX + ((this.x >> 1) - x);
			if (next + overflowWidth < 0) {
				next = -overflowWidth;
			} else if (next > 0) {
				next = 0;
			}
			if (next != offsetX) {
				offsetX = next;
				return true;
			}
		}
		return super.handlePointerDrag(x, y);
	}
}
