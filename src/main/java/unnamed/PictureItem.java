package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image item with a style; ScaledImage scales its picture.
 */
public class PictureItem extends ImageItem {
    /**
     * Passes everything to ImageItem and adds no behaviour of its own.
     */
    public PictureItem(String label, Image image, int layout, String altText, StyleAttributes style) {
        super(label, image, layout, altText, style);
    }
}
