/*
 * Reads the screen width in pixels from the given context's display metrics.
 */
package utils;

import android.content.Context;

/**
 * Sizes taken from a context.
 */
public class ContextUtils {

    /**
     * The screen width in pixels: how far a swiped card travels.
     */
    public static int wrap(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
