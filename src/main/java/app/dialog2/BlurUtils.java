/*
 * Produces a blurred, downscaled copy of a bitmap: blur shrinks the source into a mutable
 * ARGB_8888 bitmap and runs three pairs of separable box passes over its pixel array; boxBlur
 * slides a running channel sum along each row or column, with clamp repeating edge pixels and
 * index mapping line and position to an array offset.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down by scale, then box-blurred with the radius in pixels of the
 * small image (three passes each way, close to a Gaussian blur). The result keeps the small size;
 * as a background it is stretched back.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, int radius, float scale) {
        // Each side is rounded and kept at least 1, e.g. a 1080x1920 source at scale 0.1 gives
        // 108x192.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            // The horizontal pass writes buffer and the vertical pass writes back into pixels, so
            // after each pair the result is in pixels again.
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from in to out.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with 2*radius+1 clamped samples: with radius 2,
            // pixel 0 counts three times, plus pixels 1 and 2.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += (p >>> 24) & 0xff;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16
                        | (g / count) << 8 | (b / count));
                // Slides the window one step: drop the sample at i-radius, add the one at
                // i+radius+1, both clamped to the line's ends.
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += ((entering >>> 24) & 0xff) - ((leaving >>> 24) & 0xff);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
