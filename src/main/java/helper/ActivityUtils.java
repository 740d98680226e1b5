/*
 * Gives true for a null, finishing or destroyed activity, meaning nothing should be shown on it;
 * the three methods are aliases of one check.
 */
package helper;

import android.app.Activity;

/**
 * Whether an activity can still show things: false once it is finishing or destroyed.
 */
public class ActivityUtils {

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDead(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isBlocked(Activity activity) {
        return isDestroyed(activity);
    }
}
