/*
 * Part of the stub server, which stands in for the app's own service (that service cannot be had).
 * Small real PNG images: the /nidohub/ pictures, the attachments the data file names "png", and
 * the thumbnails of image attachments (push key 2014).
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Pictures {
    private Pictures() { }

    /** The /nidohub/ name of a user's picture (push key 2026). */
    static String userPicture(int userId) { return "user" + userId + ".png"; }

    /** A 60x60 PNG: a plain background and a square whose colour depends on the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 60);
        int h = name == null ? 0 : name.hashCode();
        g.setColor(new Color((h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
        g.fillRect(15, 15, 30, 30);
        g.dispose();
        return encode(img);
    }

    /** A 40x40 PNG of an image attachment, or null when the bytes are not an image Java can read. */
    static byte[] thumbnail(String contentType, byte[] data) {
        if (contentType == null || !contentType.startsWith("image/")) return null;
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return null;
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, 40, 40, null);
            g.dispose();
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
