/*
 * Holds static SDK settings for the whole process: feature flags, theme resource ids that other
 * code can overwrite, and image loading that is handed to ImageDispatcher.
 */
package app.chat.media;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import app.session.ImageDispatcher;
import app.util.FinishListener;

/**
 * Configures and extends the default behaviours of the SDK.
 *
 */

public final class SdkConfig {

    public static boolean debugMode;
    /**
     * Shared by every caller in the process. Caching, fading and animation default to on, and
     * logging to off.
     */
    public static boolean cacheEnabled = true;
    public static boolean fadeEnabled = true;
    public static boolean animateEnabled = true;
    public static boolean loggingEnabled = false;

    public static void loadImage(Context context, String imageName, FinishListener callback) {
        ImageDispatcher.loadWithCallback(context, imageName, callback);
    }

    /**
     * SDK theme resources
     */
    public static final class ThemeRes {

        /**
         * Each id defaults to -1 until code assigns a drawable or color resource.
         */
        @DrawableRes
        public static int drawableBackground = -1;

        @ColorRes
        public static int colorPrimary = -1;
        @ColorRes
        public static int colorSecondary = -1;
        @ColorRes
        public static int colorText = -1;
        @ColorRes
        public static int colorHint = -1;
        @ColorRes
        public static int colorBorder = -1;
        @ColorRes
        public static int colorDivider = -1;
        @ColorRes
        public static int colorError = -1;
        @ColorRes
        public static int colorLink = -1;
        @ColorRes
        public static int colorAccent = -1;

        /**
         * Defaults to CENTER; LEFT is the only other choice.
         */
        public static Alignment alignment = Alignment.CENTER;

        public enum Alignment {
            LEFT,
            CENTER
        }

    }
}
