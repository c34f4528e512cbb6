/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * Small real PNG images: the /nidohub/ pictures, the attachments the data file names "png", and
 * the thumbnails of image attachments (push key 2014).
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Pictures {
    private Pictures() { }

    /** The /nidohub/ name of a user's picture (push key 2026). */
    static String userPicture(int userId) { return "user" + userId + ".png"; }

    /** A 60x60 PNG: a white background and a square whose colour depends on the name. */
    static byte[] png(String name) {
        int h = name == null ? 0 : name.hashCode();
        int colour = h & 0xffffff;
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 60; x++) {
                img.setRGB(x, y, x >= 15 && x < 45 && y >= 15 && y < 45 ? colour : 0xffffff);
            }
        }
        return encode(img);
    }

    /** A 40x40 PNG of an image attachment, or null when the bytes are not an image Java can read. */
    static byte[] thumbnail(String contentType, byte[] data) {
        if (contentType == null || !contentType.startsWith("image/")) return null;
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return null;
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 40; y++) {
                for (int x = 0; x < 40; x++) {
                    img.setRGB(x, y, src.getRGB(x * src.getWidth() / 40, y * src.getHeight() / 40));
                }
            }
            return encode(img);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
