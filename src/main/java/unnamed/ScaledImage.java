package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Picture item that rescales its source image to the width and height resolved from the two
 * DimensionValue sizers during layout.
 */
public class ScaledImage extends PictureItem {

    private DimensionValue widthSizer;
    private DimensionValue heightSizer;
    private Image image;

    public ScaledImage(String label, Image image, DimensionValue width, DimensionValue height, int layout, String altText) {
        this(label, image, width, height, layout, altText, null);
    }

    public ScaledImage(String label, Image image, DimensionValue width, DimensionValue height, int layout, String altText, StyleAttributes style) {
        super(label, image, layout, altText, style);
        this.image = image;
        widthSizer = width;
        heightSizer = height;
    }

    protected void layoutItem(int firstLineWidth, int availWidth, int availHeight) {
        // Check to see if the image needs resizing and do it if it does
        // Call super first, because the super may do some layout itself
        super.layoutItem(firstLineWidth, availWidth, availHeight);

        int iconWidth = 0, iconHeight = 0;

        if (image != null) {
            iconWidth = image.getWidth();
            iconHeight = image.getHeight();
        }

        int desiredWidth = iconWidth;
        int desiredHeight = iconHeight;

        if (widthSizer != null) {
            // Percentage sizers resolve against the available width or height, fixed ones against
            // 0; this.x and this.y below then hold the desired size, not a position.
            desiredWidth = widthSizer.resolve(widthSizer.isPercent() ? availWidth : 0);
        }

        if (heightSizer != null) {
            desiredHeight = heightSizer.resolve(heightSizer.isPercent() ? availHeight : 0);
        }

        this.y = desiredHeight;
        this.x = desiredWidth;

        // Without a source image there is nothing to scale, but the desired size above is still
        // recorded.
        if (image == null) return;

        Image icon = this.icon;

        // Create the image and replace it
        if ((iconWidth != desiredWidth || iconHeight != desiredHeight) &&
                (desiredWidth != icon.getWidth() || desiredHeight != icon.getHeight()) && desiredWidth > 1 && desiredHeight > 1) {

            // A 40x30 source needs 1200 ints here; the scaled buffer for 80x60 needs 4800.
            int[] imageARGBData = new int[iconWidth * iconHeight];
            image.getRGB(imageARGBData, 0, iconWidth, 0, 0, iconWidth, iconHeight);

            int[] scaledData = new int[(desiredWidth * desiredHeight)];
            ImageScaler.scale(imageARGBData, desiredWidth, desiredHeight, iconWidth, iconHeight, scaledData);
            // Alpha is kept so transparent pixels of the source stay transparent.
            this.icon = Image.createRGBImage(scaledData, desiredWidth, desiredHeight, true);
        } else if (iconWidth == desiredWidth && iconHeight == desiredHeight) {
            // At the source size the source itself is shown again, not an earlier scaled icon.
            this.icon = image;
        }
    }

    /**
     * Keeps the unscaled source so later layouts scale from it rather than from an already scaled
     * icon.
     */
    public void setIcon(Image image) {
        this.image = image;
        super.setIcon(image);
    }
}
