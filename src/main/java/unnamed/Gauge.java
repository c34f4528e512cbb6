package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A progress bar item that shows either a bounded value from 0 to maxValue or, when built
 * non-interactive with maxValue -1, an indefinite animation whose value is one of four states.
 */
public class Gauge extends Item {
	
	private static int defaultStyle = 1;

    private int value;
    private String valueText;
    private int maxValue;
    private boolean interactive;
    private int fillColor = 0xFF;
    private boolean trackColorSet;
    private int bgColor = 0xFFFFFF;
    private int fillStyle = 1; /* 0: plain fill, 1: striped fill */
    private int barMargin = 6;
    private int barWidth = 3;
    private int barColor = 0xFFFFFF;
    private Image image;
    private int imageY;
    private Image buffer;
    private boolean indefinite;
    private int animOffset;
    private boolean labelVisible = true;
    private int labelColor;
    private Font labelFont;
    private int labelWidth;
    private int labelAlign;

	public Gauge(String label, boolean interactive, int maxValue,
			int initialValue) {
		this(label, interactive, maxValue, initialValue, null);
	}
	
	/**
	 * An interactive gauge needs maxValue >= 0 and 0 <= initialValue <= maxValue. A
	 * non-interactive gauge also accepts maxValue -1, which makes it indefinite; initialValue must
	 * then be a state from 0 to 3. Anything else throws IllegalArgumentException.
	 */
	public Gauge(String label, boolean interactive, int maxValue, int initialValue, StyleAttributes style) {
		super(label, 0, 0, style);
		labelAlign = 0;  // left
		if (interactive) {
            if ((maxValue < 0)) {
                throw new IllegalArgumentException();
            }
            if ((initialValue < 0) || (initialValue > maxValue)) {
                throw new IllegalArgumentException();
            }
        } else {
            if (maxValue == -1) {
                indefinite = true;
                // This assignment is overwritten below by this.maxValue = maxValue, so an
                // indefinite gauge keeps maxValue -1 until layoutItem sets it.
                this.maxValue = 20;
                // states: 0 continuous idle, 1 incremental idle, 2 continuous running, 3 incremental updating
                if ((initialValue != 0) &&
                        (initialValue != 2) &&
                        (initialValue != 1) &&
                        (initialValue != 3)) {
                    throw new IllegalArgumentException();
                }
            } else {
                if (maxValue < 0) {
                    throw new IllegalArgumentException();
                }
                if ((initialValue < 0) || (initialValue > maxValue)) {
                    throw new IllegalArgumentException();
                }
            }
        }
        this.interactive = interactive;
        if (interactive) {
            interactionMode = 3;
        }
        this.maxValue = maxValue;
        // Recomputed here, so indefinite ends up true exactly when maxValue is -1, whichever
        // branch ran above.
        indefinite = (maxValue == -1);
        setValue(initialValue);
	}
	
	/**
	 * Sets the gauge value. For indefinite gauges the value is the animation state.
	 * @param newValue the new value or state.
	 */
	public void setValue(int newValue) {
        // For an indefinite gauge, newValue is a state. Registration with RenderThread follows the
        // state: the gauge is added when it enters state 2 while shown, and removed when it leaves
        // state 2.
        if (indefinite) {
            if ((value == 2) &&
                    (newValue != 2)) {

                // No longer running, so remove from list of animatables
                RenderThread.removeHandler(this);
            }

            if (newValue == 0) {
                // continuous idle: reset the animation
                animOffset = 0;
            } else if (newValue == 2) {
                if (shown && (value != 2)) {

                    // Start running, so let RenderThread handle animation
                    RenderThread.addHandler(this);
                }
            } else if (newValue == 1) {
                // incremental idle: reset the animation
                animOffset = 0;
            } else if (newValue == 3) {
                // incremental updating: advance one step
                animOffset ++;
                // Incremental updates walk animOffset through 0..maxValue. For example, with
                // maxValue 20 the 22nd update returns it to 0.
                if (animOffset > maxValue) {
                    // wrap around once the maximum is exceeded
                    animOffset = 0;
                }
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            // A bounded gauge clamps the value instead of throwing. With maxValue 10, a value of
            // -3 becomes 0 and 15 becomes 10.
            if (newValue < 0) {
                newValue = 0;
            } else if (newValue > maxValue) {
                newValue = maxValue;
            }
        }

        // set the display value
        value = newValue;
        valueText = Integer.toString(newValue);

        // Once value has been updated, rebuild the dynamic image
        if (pointerListener == null && isAnimatable()) {
            if (indefinite) {
                buildIndefinite();
            } else {
                // Only the striped style uses a prebuilt buffer; a plain fill is drawn directly in
                // paint.
                if ((image == null) && (fillStyle != 0)) {
                    buildFill();
                }
            }
        }

        if (shown) {
            requestRepaint();
        }
    }

    /**
     * Renders the filled part of the bar into buffer. The fill width is taken as a whole
     * percentage of the bar width, so it rounds down twice. Example: value 1, maxValue 3 and a 110
     * px bar give 33% of 110, which is 36 px. A maxValue of 0 gives an empty fill.
     */
    private void buildFill() {
        int fillWidth = (maxValue == 0 ? 0 : value * 100 / maxValue) * (x - labelWidth) / 100;

        // avoid creating an empty image
        if (fillWidth == 0) {
            // Image.createImage rejects a zero width, so an empty fill still gets a 1 px image.
            fillWidth = 1;
        }

        buffer = Image.createImage(fillWidth, y);

        Graphics graphics = buffer.getGraphics();
        if (image != null) {
            int offset = image.getWidth();
            int i;
            for (i = 0; i < fillWidth; i += offset) {
                graphics.drawImage(image, i, 0, Graphics.TOP | Graphics.LEFT);
            }
        } else if (fillStyle == 1) {
            graphics.setColor(fillColor);
            graphics.fillRect(0, 0, fillWidth, y);
            graphics.setColor(barColor);
            int offset = barMargin + barWidth;
            int pos = barMargin;
            while (pos < fillWidth) {
                graphics.fillRect(pos, 0, barWidth, y);
                pos = pos + offset;
            }
        } else {
            graphics.setColor(fillColor);
            graphics.fillRect(0, 0, fillWidth, y);
        }
    }
    
    /**
     * Redraws the indefinite animation into buffer. buffer must already exist; it is first created
     * in layoutItem, so a call before layout fails on the null buffer.
     */
    private void buildIndefinite() {
    	
        int fillWidth;

        Graphics g = buffer.getGraphics();

        // If the state is not running (idle), just draw a background
        // rectangle.
        if (value == 0 || value == 1) {

            // Screen not running, so just draw the background
            g.setColor(barColor);
            g.fillRect(0, 0, x, y);
        } else {

            if (value == 2) {
            	
                // Draw offset bars on the background image.
                g.setColor(fillColor);
                g.fillRect(0, 0, x, y);

                g.setColor(barColor);
                int offset = barMargin + barWidth;
                // Starting one period to the left lets a bar that is partly shifted in at the left
                // edge still be drawn as the offset advances.
                int pos = animOffset - offset;
                while (pos < x) {
                    g.fillRect(pos, 0, barWidth, y);
                    pos = pos + offset;
                }  
            } else {
            	
                // Draw the fillLines on the background
                fillWidth = ((animOffset * 100) / maxValue) * x / 100;
                g.setColor(barColor);
                g.fillRect(0, 0, x, y);
                g.setColor(fillColor);
                int offset = barMargin + barWidth;
                int pos = 0;
                while (pos < fillWidth) {
                    g.fillRect(pos, 0, barMargin, y);
                    pos = pos + offset;
                }
            }
        }
    }

	/**
	 * Return value.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Return max value.
	 */
	public int getMaxValue() {
		return maxValue;
	}
	
	/**
	 * Paint item.
	 * @param x The x coord of the drawing origin.
	 * @param y The y coord of the drawing origin.
	 * @param leftBorder The left edge of the drawing area.
	 * @param rightBorder The right edge of the drawing area.
	 * @param gr Graphics context.
	 */
	public void paintItem(int x, int y, int leftBorder, int rightBorder, Graphics gr) {
        // When the label sits on the left, the value text comes first and the bar is shifted right
        // by labelWidth.
        if (labelVisible && labelAlign == 0) {

            gr.setFont(labelFont);
            gr.setColor(labelColor);
            gr.drawString(valueText, x, y, Graphics.TOP | Graphics.LEFT);
            x += labelWidth;

        }

        if (indefinite) {
            if (image != null)  {
                gr.drawImage(image, x + animOffset, y + imageY,
                                    Graphics.TOP | Graphics.LEFT);
            } else if (buffer != null) {
                gr.drawImage(buffer, x, y + imageY,
                                     Graphics.TOP | Graphics.LEFT);
            }
        } else {

            if (image != null) {
	
	            if (value != 0) {
	                // An image gauge shows its value by clipping the image to the filled fraction,
	                // then restoring the previous clip.
	                int fillWidth = image.getWidth() * value / maxValue;
	                int cx = gr.getClipX();
	                int cy = gr.getClipY();
	                int cw = gr.getClipWidth();
	                int ch = gr.getClipHeight();
	                gr.clipRect(x, cy, fillWidth, ch);
	                gr.drawImage(image, x, y + imageY, Graphics.TOP | Graphics.LEFT);
	                gr.setClip(cx, cy, cw, ch);
	            }
            }
            else if (fillStyle == 0)
            {
            	// this.x is the item width. The parameter x is the drawing origin.
            	int wx = this.x;
            	if (labelVisible && labelAlign != 2) {
                    wx -= labelWidth;
                }
            	// The +1 keeps a 1 px sliver visible even when the value is 0.
            	int fillWidth = maxValue == 0 ? 0 : (wx * value / maxValue);
                gr.setColor(fillColor);
                gr.fillRect(x, y, fillWidth + 1, this.y);
            }
            else
            {
                gr.drawImage(buffer, x, y, Graphics.TOP | Graphics.LEFT);
            }
            
        }

        if (labelVisible == true) {
            if (labelAlign == 1) {
                gr.setFont(labelFont);
                gr.setColor(labelColor);
                gr.drawString(valueText, rightBorder, y, Graphics.TOP | Graphics.RIGHT);
            } else if (labelAlign == 2) {
                gr.setFont(labelFont);
                gr.setColor(labelColor);
                gr.drawString(valueText, leftBorder + ((rightBorder - leftBorder) >> 1), y, Graphics.TOP | Graphics.HCENTER);
            }
        }
	}

	/**
	 * Layout computed item dimensions.
	 * @param minWidth Minimum available width for item.
	 * @param maxWidth Maximum available width for item.
	 * @param maxHeight Maximum available height for item (unused).
	 */
	protected void layoutItem(int minWidth, int maxWidth, int maxHeight) {
		// Sets width x and height y for the item. The label is reserved room for the widest value
		// text, which is maxValue.
		labelWidth = 0;
        int labelHeight = 0;

        if (indefinite) {
            // Indefinite gauges never show the value label.
            labelVisible = false;
        }

        if (labelVisible) {
            if (labelFont == null) {
                labelFont = Font.getDefaultFont();
            }
            labelHeight = labelFont.getHeight();
            labelWidth = labelFont.stringWidth("" + maxValue) + labelGap;
        }

        // establish height
        if (preferredHeight > 0) {
            y = preferredHeight;
            if (image != null) {
                int imageHeight = image.getHeight();

                // The 0x30 test must come before the 0x20 test, because both bits set means
                // centred, while 0x20 alone means bottom.
                if ((layout & 0x30) == 0x30) {
                	// vertically centred image
                	imageY = (preferredHeight - imageHeight) / 2;
                } else if ((layout & 0x20) == 0x20) {
                	// bottom-aligned image
                	imageY = preferredHeight - imageHeight;
                }
            }
        } else if (image != null) {
        	y = image.getHeight();
        } else {
        	y = 10;
        }

        // The bar is never shorter than the label text.
        if (y < labelHeight) {
        	y = labelHeight;
        }

        // establish width
        if ((image != null) && !indefinite && preferredWidth == 0) {
        	x = image.getWidth() + labelWidth;
        } else if (preferredWidth > 0) {
        	x = preferredWidth + labelWidth;
        } else {
            if (expandWidth) {
            	x = maxWidth;
            } else if ((layout & 0x400) == 0x400) {
            	// A width of a third of the available space, with a floor of 10 px.
            	x = Math.max(maxWidth / 3, 10);
            } else {
            	x = minWidth;
            }
        }

        // Indefinite gauges reuse maxValue as the animation range. It is the number of image tiles
        // that fit, the pixel width, or 20 when there is no image.
        if (indefinite == true) {
            if (image != null) {
                if ((value != 0) &&
                        (value != 2)) {
                    maxValue = x / image.getWidth();
                } else {
                    maxValue = x;
                }
            } else {
                maxValue = 20;
            }

            int w = x - labelWidth;
            int h = y;
            // createImage cannot take a zero or negative size. This can happen when the label eats
            // the whole width.
            if ((w <= 0) || (h <= 0)) {
                throw new IllegalArgumentException();
            }

            buffer = Image.createImage(w, h);
            buildIndefinite();
        } else {
            if ((image == null) && (fillStyle != 0)) {
                buildFill();
            }
        }
	}

    /**
     * Type name of this item.
     */
	protected String getTypeName() {
		return "gauge";
	}

	/**
	 * Apply styles to this item instance.
	 * @param b the style attributes.
	 */
	public void loadAttributes(StyleAttributes b) {
		super.loadAttributes(b);

        Integer fillStyle = b.getInteger(21);
        if (fillStyle != null) {
            // The style flag is inverted: an attribute value of 0 selects striped (1), and
            // anything else selects plain (0).
            if (fillStyle.intValue() == 0) {
                this.fillStyle = 1;
            } else {
                this.fillStyle = 0;
            }
        }

        // label styles are skipped while maxValue is -1
        if (maxValue != -1) {
            Boolean showValue = b.getBoolean(25);
            if (showValue != null) {
                labelVisible = showValue.booleanValue();
            }
            if (b.getFont() != null) {
                labelFont = b.getFont();
            }
            labelColor = b.getFontColor();
        }
	}

    /**
     * Load colors for this control.
     * @param b the style attributes.
     * @param focus whether the control has gained focus.
     */
    public void loadColors(StyleAttributes b, boolean focus) {
        super.loadColors(b, focus);
        Integer color = b.getInteger(18);
        if (color != null) {
            fillColor = color.intValue();
        }

        Integer trackColor = b.getInteger(353);
        if (trackColor != null) {
            bgColor = trackColor.intValue();
            trackColorSet = true;
        }

    }

    /**
     * Handle key press (arrow left, right) on gauge.
     * @param keyCode Keycode
     * @param gameAction Game action type.
     * @return true if item handled key event.
     */
	protected boolean handleKeyPressed(int keyCode, int gameAction) {
		if (!interactive) {
            return false;
        }

        if (gameAction == Canvas.RIGHT) {
            if (value < maxValue) {
                // ++value changes the field before setValue, so setValue's check of the old value
                // sees the new one. This only matters for indefinite gauges, which are never
                // interactive.
                setValue(++value);
                notifyStateChanged();
                return true;
            } else {
                return true;
            }
        } else if (gameAction == Canvas.LEFT) {
            if (value > 0) {
                setValue(--value);
                notifyStateChanged();
                return true;
            } else {
                return true;
            }
        }
        return false;
	}

    /**
     * Handle pointer press on item.
     * @param cx pointer x position.
     * @param cy pointer y position.
     * @return true if item handled pointer press event.
     */
    protected boolean pointerPressed(int cx, int cy) {
        if (!indefinite && interactive && containsPoint(cx, cy)) {
            if (pointerListener != null) {
                if (pointerListener.onPressed(cx, cy)) {
                    return true;
                }
            }

            int w = x;
            if (labelVisible && labelAlign == 0) {
                w -= labelWidth;
                cx -= labelWidth;
            }
            
            cx = valueAt(cx, w);
            
            if (cx != value) {
                setValue(cx);
                notifyStateChanged();
            }
            return true;
        }
        return super.pointerPressed(cx, cy);
    }

    /**
     * The value at pointer position cx on a bar w pixels wide. Half of one step's width is added
     * so that the pointer snaps to the nearest step rather than the step to its left. With
     * maxValue 0 the only value is 0.
     */
    private int valueAt(int cx, int w) {
        int cw = maxValue == 0 ? 0 : w / (maxValue * 2);
        // The long cast widens only the subtraction; the result is cast back to int before it
        // is multiplied by maxValue.
        return ((int)((long)cx - (long)(contentX - cw)) * maxValue) / w;
    }

    /**
     * Handle pointer drag on item.
     * @param cx pointer x position.
     * @param cy pointer y position.
     * @return true if item handled pointer drag event.
     */
	protected boolean pointerDragged(int cx, int cy) {
		if (!indefinite && interactive && containsPoint(cx, cy)) {
            if (pointerListener != null) {
                // The drag handler forwards to onReleased, not onDragged.
                if (pointerListener.onReleased(cx, cy)) {
                    return true;
                }
            }

            int w = x;
            if (labelVisible && labelAlign == 0) {
                w -= labelWidth;
                cx -= labelWidth;
            }

            cx = valueAt(cx, w);

            if (cx != value) {
                setValue(cx);
                notifyStateChanged();
            }

            return true;
        }
        return super.pointerDragged(cx, cy);
	}


	/**
	 * Advances the animation of a running indefinite gauge.
	 * @return true if any part of the item needs to be repainted.
	 */
	public boolean animate() {
		boolean res = super.animate();
        if (pointerListener != null) {
            return res;
        }

        if ((indefinite == true) && (value == 2) && isAnimatable()) {

            animOffset ++;

            // Draw different (animOffset) based on gauge style
            if (image == null) {
                // Without an image, the offset cycles through one stripe period, so the stripes
                // appear to scroll. With an image, the image restarts fully off the left edge
                // after passing maxValue.
                if (animOffset > (barMargin + barWidth)) {
                    animOffset = 0;
                }
                buildIndefinite();
            } else {
                if (animOffset > maxValue) {
                    animOffset = -image.getWidth();
                }
            }
            // the gauge has moved so it needs a repaint
            return true;
        }

        // No update
        return res;
	}

	/**
	 * This method is called when the item becomes hidden.
	 */
	protected void hideNotify() {
		super.hideNotify();
		// If item is running remove from list of rendering handlers.
		if ((indefinite == true) && (value == 2)) {
			RenderThread.removeHandler(this);
		}
		shown = false;
	}
	
	/**
	 * This method is called when the item becomes visible.
	 */
	protected void showNotify() {
		super.showNotify();
		// If item is running add to list of rendering handlers.
		if ((indefinite == true) && (value == 2)) {
			RenderThread.addHandler(this);
		}
		shown = true;
	}
}
