/*
 * Paints a full-screen splash: the content area is filled with one fixed color, and
 * "/loading_image.png" is drawn centered on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends CanvasScreen {
    public LoadingScreen() {
        super();
        this.setFullScreen(true);
    }

    protected void paintContent(final Graphics graphics) {
        graphics.setColor(14606046);
        graphics.fillRect(0, 0, this.getWidth(), this.getContentHeight());
        // The image is loaded again on every paint; if it is missing or fails to load, only the
        // background shows.
        try {
            final Image image = Image.createImage("/loading_image.png");
            graphics.drawImage(image, this.getWidth() / 2, this.getContentHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        } catch (Exception ex) {
        }
    }
}
