package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Slide transition. The second snapshot slides over the first until the offset reaches its end.
 */
public class SlideImages extends Transition {
    private int slideOffset;

    public SlideImages() {
        super();
        this.usesSnapshots = true;
    }

    /**
     * Forward starts offset at full distance and moves toward 0, backward does the opposite.
     */
    protected void setup(final Border border) {
        super.setup(border);
        if (this.forward) {
            this.slideOffset = this.distance;
        } else {
            this.slideOffset = 0;
        }
    }

    // Moves by a third of the remaining offset, at least 2 pixels per step
    protected boolean step() {
        int n = (this.forward ? this.slideOffset : this.distance - this.slideOffset) / 3;
        if (n < 2) {
            n = 2;
        }
        if (this.forward) {
            if (this.slideOffset > 0) {
                this.slideOffset -= n;
                return true;
            }
        } else if (this.slideOffset < this.distance) {
            this.slideOffset += n;
            return true;
        }
        return false;
    }

    public void paint(final Graphics graphics) {
        Image image;
        Image image2;
        int n6;
        int n7;
        int n8;
        int n9;
        if (this.forward) {
            image = this.firstImage;
            image2 = this.secondImage;
            n6 = this.firstX;
            n7 = this.firstY;
            n8 = this.secondX;
            n9 = this.secondY;
        } else {
            image = this.secondImage;
            image2 = this.firstImage;
            n6 = this.secondX;
            n7 = this.secondY;
            n8 = this.firstX;
            n9 = this.firstY;
        }
        graphics.drawImage(image, n6, n7, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(image2, this.slideOffset + n8, n9, Graphics.TOP | Graphics.LEFT);
    }
}
