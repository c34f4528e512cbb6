package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bar of frameCount cells where a window of windowSize cells is drawn with the fill image,
 * optionally with an overlay inside it; other cells use the base image.
 */
public class AnimatedBar extends DrawableElement {
    private int frameCount; // number of frames in total
    private int windowSize; // number of frames that are displayed at one time
    private Image baseImage;
    private Image fillImage;
    private Image overlayImage;

    // animation state
    private int offset;

    // relative window start of the overlay, -1 means no overlay displayed
    private int overlayStart;
    private int overlayLength; // window length inside moving window

    private int imageWidth;

    // animation state
    private boolean looping;
    private int travel;

    // current status
    private transient Gauge source;

    // in the case of looping animation, when the last timer
    // update occured, and time until next frame
    private long lastTime; // last time bar moved
    private long interval; // time before next move

    // when true time has passed and we should move the bar
    private boolean advance;

    public AnimatedBar() {
        frameCount = 8;
        windowSize = 3;
        baseImage = null;
        fillImage = null;
        overlayImage = null;

        offset = 0;

        overlayStart = -1;
        overlayLength = -1;

        imageWidth = 10;

        advance = false;
        interval = 0;
    }

    protected void setup(Item parent, int alignment, int w, int h) {
        source = (Gauge)parent;

        // Looping mode applies only to an indefinite gauge (max -1) whose value is 2; otherwise
        // the window position follows the gauge value.
        looping = source.getMaxValue() == -1 &&
                source.getValue() == 2;

        if (!looping)
            travel = frameCount - windowSize;

        this.x = w;
        this.y = imageWidth;
    }

    protected void readAttributes(StyleAttributes style) {
        super.readAttributes(style);

        String img = style.getString(280);

        if (img != null) {
            // If the image fails to load, baseImage stays null and the default width is kept.
            try {
                baseImage = Image.createImage(img);
                imageWidth = baseImage.getWidth();
            }
            catch (IOException e) {}
        }

        Integer val = style.getInteger(282);
        if (val != null)
            frameCount = val.intValue();

        img = style.getString(281);
        if (img != null) {
            try {
                fillImage = Image.createImage(img);
            }
            catch (IOException e) {}
        }

        val = style.getInteger(283);
        if (val != null)
            windowSize = val.intValue();

        img = style.getString(284);
        if (img != null) {
            try {
                overlayImage = Image.createImage(img);
            }
            catch (IOException e) {}

            // The overlay leaves one fill cell at each window end, e.g. window 5 gives an overlay
            // at relative 1 with length 3; windows of 2 or less get no overlay.
            if (windowSize > 2) {
                overlayStart = 1;
                overlayLength = windowSize - 2;
            }
        }
    }

    public void update(long currentTime, ClippingRegion dirty) {
        if (looping && (currentTime - lastTime) > interval) {
            advance = true;

            // Wraps offset before paint increments it, so offset can briefly equal frameCount,
            // which imageAt still maps back with modulo.
            offset = offset % frameCount;

            lastTime = currentTime;

            markDirty(target, dirty);
        }
    }

    protected void paint(Item item, int offsetX, int offsetY, int w, int h,
                         Graphics g) {
        Image img = null;

        if (advance) {
            offset++;
            advance = false;
        }

        if (!looping)
            offset = (((source.getValue() * 100 /
                    source.getMaxValue())) * travel)/100;

        // Each cell is an equal share of the width; any remainder pixels at the right stay
        // unpainted.
        int frameWidth = x/frameCount;
        int cur = 0;

        for (int k = 0; k < frameCount; k++) {
            cur = frameWidth * k;

            img = imageAt(g, k);

            if (img != null)
                g.drawImage(img, offsetX + cur, offsetY, 0);
        }
    }

    private Image imageAt(Graphics g, int frame) {
        int start = offset;
        int end = (offset + windowSize - 1) % frameCount;
        Image img = null;

        // When the window wraps past the last frame, start exceeds end and membership becomes an
        // either/or test.
        if (start <= end) {
            if (frame >= start && frame <= end) {
                if (overlayStart != -1) {
                    if ((img = overlayAt(start, g, frame)) != null)
                        return img;
                }
                return fillImage;
            }
        }
        else if (frame >= start || frame <= end) {
            if (overlayStart != -1) {
                if ((img = overlayAt(start, g, frame)) != null)
                    return img;
            }
            return fillImage;
        }

        return baseImage;
    }

    public Image overlayAt(int start, Graphics g, int frame) {
        int overlayBegin = (start + overlayStart)%frameCount;
        int overlayEnd = (start + overlayStart + (overlayLength - 1))%frameCount;

        // the overlay range may wrap around the last frame
        if (overlayBegin <= overlayEnd) {
            if (frame >= overlayBegin && frame <= overlayEnd)
                return overlayImage;
        }
        else if (frame >= overlayBegin || frame <= overlayEnd)
            return overlayImage;

        return null;
    }

    protected boolean accepts(Item item, StyleAttributes style) {
        return item instanceof Gauge;
    }
}
