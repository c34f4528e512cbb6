/*
 * Checks painters and text layout directly on the toolkit classes, with the emulator started
 * headless so that fonts and images work.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.microemu.app.Headless;

/** The toolkit's painters and text rules, on the phone's fonts and images with no MIDlet running. */
class ToolkitRulesTest {

    @BeforeAll
    static void phone() {
        Headless.main(new String[0]);
    }

    @Test
    void paintersBuiltBareOrFromAnImagePaintAndABarWithoutItsImageLoads() throws Exception {
        Image area = Image.createImage(8, 8);
        Graphics g = area.getGraphics();
        // Painters built with no image or settings must paint an 8×8 area without throwing.
        new ImageBox().paint(0, 0, 8, 8, g);
        new TiledImage().paint(0, 0, 8, 8, g);
        new GradientBar().paint(0, 0, 8, 8, g);
        Image red = Image.createImage(4, 4);
        Graphics paint = red.getGraphics();
        paint.setColor(0xFF0000);
        paint.fillRect(0, 0, 4, 4);
        TiledImage tiles = new TiledImage(-1, red, 1, 0, 0, 0, true, new DimensionValue(0), new DimensionValue(0));
        tiles.onShow();
        // The red 4×4 tile repeats over the 8×8 area, so the pixel at 5,5 lies in a repeated copy
        // and must read as opaque red.
        tiles.paint(0, 0, 8, 8, g);
        int[] pixel = new int[1];
        area.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals(0xFFFF0000, pixel[0]);
        // Loading a bar whose image path is not found must not throw.
        new AnimatedBar().load(new StyleAttributes(null, 0, null, null, new short[] {280}, new Object[] {"/none.png"}), 0);
    }

    @Test
    void textWrapsAgainstEachLineWidthAndRewrapsOnANewFont() {
        // "auto" resolves to 0 for a size of 100.
        assertEquals(0, new DimensionValue("auto").resolve(100));
        Font font = Font.getDefaultFont();
        assertArrayEquals(new String[] {"aaaa", "bbbb cccc"},
                StringUtil.wrapText("aaaa bbbb cccc", font, font.stringWidth("aaaa "), 200, 2, null, 0));
        WrappedTextItem item = new WrappedTextItem(null, "some text");
        item.layoutText(200, 200, 200);
        Font big = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        item.updateFromStyle(new StyleAttributes(null, 0, null, null, new short[] {-13}, new Object[] {big}), true);
        item.layoutText(200, 200, 200);
        // After the style swaps in the large bold font, a fresh layout must measure the text in
        // that font.
        assertEquals(big.stringWidth("some text"), item.x);
    }
}
