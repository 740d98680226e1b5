/*
 * Shared bitmap format constant: ARGB_8888, four bytes per pixel with alpha.
 */
package config;

import android.graphics.Bitmap;

/**
 * Pixel formats for decoding bitmaps.
 */
public class DecodeConfig {

    public static final Bitmap.Config DEFAULT = Bitmap.Config.ARGB_8888;
}
