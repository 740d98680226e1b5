/*
 * Sends messages to Logcat at debug level, or info level for info, with either the fixed tag jy or
 * the caller's tag; several method names lead to the same debug call.
 */
package util;

import android.util.Log;

/**
 * Debug logging of the app.
 */
public class LogUtils {

    public static final String TAG = "jy";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
