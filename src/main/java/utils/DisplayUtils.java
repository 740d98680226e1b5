/*
 * Converts dp to pixels and reports screen size from display metrics. The no-argument forms use
 * the application's metrics through App.getInstance(), so they work without an activity.
 */
package utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyteren.jy.App;

/**
 * Sizes in pixels from the app's display metrics.
 */
public class DisplayUtils {

    public static DisplayMetrics getMetrics() {
        return getMetrics(App.getInstance());
    }

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return getMetrics().density;
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive sizes: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }
}
