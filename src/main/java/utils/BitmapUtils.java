/*
 * Decodes an image file in two passes over the same options object. The first pass reads only the
 * image size. The second decodes it subsampled so the result is no smaller than the requested
 * size, keeping memory near what the view needs.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Decoding of image files at about the size they are shown.
 */
public class BitmapUtils {

    /**
     * The image file at path, subsampled by a power of two to no less than reqWidth x reqHeight;
     * options (may be null) give further decode options. null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight,
                                             BitmapFactory.Options options, Bitmap.Config config) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The caller's options object is reused and left changed: inJustDecodeBounds, inSampleSize
        // and, when config is given, inPreferredConfig stay set after the call.
        BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sampleSize = 1;
        // When the bounds pass fails or a requested size is zero or less, sampling stays 1.
        // Example: a 4000x3000 file for 1000x700 doubles to 2, then to 4 (1000x750), and stops
        // before 8 (500 wide), so it decodes at a quarter.
        if (opts.outWidth > 0 && opts.outHeight > 0 && reqWidth > 0 && reqHeight > 0) {
            while (opts.outWidth / (sampleSize * 2) >= reqWidth && opts.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        if (config != null) {
            opts.inPreferredConfig = config;
        }
        return BitmapFactory.decodeFile(path, opts);
    }
}
