/*
 * Transition between two snapshots: one stays still while the other slides horizontally by
 * slideOffset. setup picks the starting offset from the direction. step moves the offset toward
 * its end and reports whether to continue. paint draws both snapshots at the current offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SlideImages extends Transition {
    /**
     * Horizontal shift of the moving snapshot. It runs from distance down to 0 going forward, and
     * from 0 up to distance going back.
     */
    private int slideOffset;

    public SlideImages() {
        super();
        this.usesSnapshots = true;
    }

    protected void setup(final StyleAttributes border) {
        super.setup(border);
        if (this.forward) {
            this.slideOffset = this.distance;
        } else {
            this.slideOffset = 0;
        }
    }

    // Moves by a third of the remaining offset, at least 2 pixels per step
    protected boolean step() {
        // With distance 90 going forward, the offset moves 90, 60, 40, 27, 18, 12, 8, 6, 4, 2, 0,
        // and the following call returns false.
        int delta = (this.forward ? this.slideOffset : this.distance - this.slideOffset) / 3;
        if (delta < 2) {
            delta = 2;
        }
        if (this.forward) {
            if (this.slideOffset > 0) {
                this.slideOffset -= delta;
                return true;
            }
        } else if (this.slideOffset < this.distance) {
            this.slideOffset += delta;
            return true;
        }
        return false;
    }

    public void paint(final Graphics graphics) {
        Image stillImage;
        Image slidingImage;
        int stillX;
        int stillY;
        int slidingX;
        int slidingY;
        // Going forward, the first snapshot stays still while the second slides in. Going back,
        // the second stays still while the first slides toward distance.
        if (this.forward) {
            stillImage = this.firstImage;
            slidingImage = this.secondImage;
            stillX = this.firstX;
            stillY = this.firstY;
            slidingX = this.secondX;
            slidingY = this.secondY;
        } else {
            stillImage = this.secondImage;
            slidingImage = this.firstImage;
            stillX = this.secondX;
            stillY = this.secondY;
            slidingX = this.firstX;
            slidingY = this.firstY;
        }
        graphics.drawImage(stillImage, stillX, stillY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(slidingImage, this.slideOffset + slidingX, slidingY, Graphics.TOP | Graphics.LEFT);
    }
}
