/*
 * Base for screen-change animations. prepare records the direction, sets the travel distance to
 * the screen width and zeroes both positions. When usesSnapshots is set, it also paints both
 * screens into off-screen images. It then calls setup for subclass settings.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animation between pictures of the screen left and the screen shown.
 */
public abstract class Transition extends ScreenAnimation {
    protected boolean usesSnapshots;
    protected boolean forward;
    protected int distance;
    protected int firstX;
    protected int firstY;
    protected int secondX;
    protected int secondY;
    protected Image firstImage;
    protected Image secondImage;

    protected void prepare(StyleAttributes style, int w, int h, SizedComponent from, SizedComponent to, boolean forward) {
        this.forward = forward;
        distance = w;
        firstX = firstY = secondX = secondY = 0;
        if (usesSnapshots) {
            firstImage = snapshot(from, w, h);
            secondImage = snapshot(to, w, h);
        }
        setup(style);
    }

    protected void setup(StyleAttributes style) {
    }

    private static Image snapshot(SizedComponent screen, int w, int h) {
        Image image = Image.createImage(w, h);
        // Only a CanvasScreen is painted, after being resized to the image. Any other screen gives
        // a blank full-size image.
        if (screen instanceof CanvasScreen) {
            CanvasScreen layer = (CanvasScreen) screen;
            layer.sizeChanged(w, h);
            layer.paint(image.getGraphics());
        }
        return image;
    }
}
