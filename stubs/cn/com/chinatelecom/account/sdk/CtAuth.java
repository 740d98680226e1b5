// Stand-in for the China Telecom one-tap login SDK entry point (cn.com.chinatelecom.account.sdk.CtAuth).
package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The real SDK asks the carrier's gateway over mobile data for the SIM's number. There is no
 * carrier here: mobile data reads as off, and pre-login and the auth page always answer with a
 * failure result, so the app falls back to its SMS-code login.
 */
public class CtAuth {
    /** Result code the stand-in reports: anything but 0 is a failure to the app. */
    public static final int RESULT_UNAVAILABLE = 80000;

    private static final String FAILURE =
            "{\"result\":" + RESULT_UNAVAILABLE + ",\"msg\":\"one-tap login is not available\"}";

    private static volatile CtAuth instance;

    public static CtAuth getInstance() {
        if (instance == null) {
            synchronized (CtAuth.class) {
                if (instance == null) {
                    instance = new CtAuth();
                }
            }
        }
        return instance;
    }

    /**
     * The real SDK registers the app id with the carrier here; the stand-in has no one to tell.
     */
    public void init(Context context, String appId, String appSecret, boolean debug) {
    }

    /**
     * No carrier network is reachable here, so mobile data counts as disabled.
     */
    public boolean isMobileDataEnabled() {
        return false;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        deliverFailure(listener);
    }

    public void openAuthActivity(Context context, AuthPageConfig config, ResultListener listener) {
        deliverFailure(listener);
    }

    /**
     * The auth page is never opened, so there is nothing to close.
     */
    public void finishAuthActivity() {
    }

    private void deliverFailure(final ResultListener listener) {
        if (listener == null) {
            return;
        }
        // The real SDK answers later on the main thread, never inside the request call.
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(FAILURE));
    }
}
