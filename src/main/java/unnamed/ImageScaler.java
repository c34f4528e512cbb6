/*
 * Resizes a pixel array by nearest-neighbour sampling, writing row by row into dst, which must
 * hold dw*dh values.
 */
package unnamed;

public final class ImageScaler {
    private ImageScaler() {
    }

    // Nearest-neighbour scaling using 10-bit fixed-point steps
    public static final void scale(int[] src, int dw, int dh, int sw, int sh, int[] dst) {
        // For example, with sw 100 and dw 50, (100<<10)/50 = 2048, so each destination pixel
        // advances two source pixels.
        int intScaleX = (sw << 10) / dw;
        int intScaleY = (sh << 10) / dh;
        int ptrDst = 0;

        for(int y = 0; y < dh; ++y) {
            int ptrSrc = (y * intScaleY >> 10) * sw;
            int sx = 0;

            for(int x = 0; x < dw; ++x) {
                dst[ptrDst + x] = src[ptrSrc + (sx >> 10)];
                sx += intScaleX;
            }

            ptrDst += dw;
        }

    }
}
