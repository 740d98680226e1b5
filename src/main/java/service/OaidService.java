/*
 * Answers every identifier query with a fixed result: init does nothing, both isSupported forms
 * return false and getOaid returns null, so callers always take their own id path.
 */
package service;

import android.content.Context;

/**
 * The device's advertising id (OAID). It comes from the phone maker's identifier service, which
 * this build has none of: the id is reported unsupported, and the app then uses its own
 * installation id (DeviceUtils).
 */
public class OaidService {

    public static void init(Context context) {
        // No identifier service to connect to.
    }

    public static boolean isSupported() {
        return false;
    }

    /**
     * The context is ignored; this form only delegates, so either call style gets the same false.
     */
    public static boolean isSupported(Context context) {
        return isSupported();
    }

    /**
     * null, as the id is unsupported.
     */
    public static String getOaid(Context context) {
        return null;
    }
}
