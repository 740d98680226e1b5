/*
 * Static helpers of the voice screen: one decides whether an activity may still be touched, the
 * other forwards profile updates to UserManager's store.
 */
package session;

import android.app.Activity;

import com.cyteren.jy.bean.UserInfo;

import user.UserManager;

/**
 * Session checks of the voice screen.
 */
public class UserSession {

    /**
     * True once the activity is finishing or destroyed; callers touch its views only when false.
     */
    public static boolean isAvailable(Activity activity) {
        // A null activity counts the same as a finishing one, so a caller that acts only on false
        // never reaches a null activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Keeps the updated info of the logged-in user.
     */
    public static void saveUserInfo(UserInfo info) {
        // Goes through saveUserInfo, so a zero uid in info is stored as the logged-in user's.
        UserManager.getInstance().saveUserInfo(info);
    }
}
