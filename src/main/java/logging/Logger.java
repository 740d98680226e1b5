/*
 * Writes one debug line of the form "name: value"; a null value prints as null.
 */
package logging;

import android.util.Log;

/**
 * Debug log of a step and its value, under the given tag.
 */
public class Logger {

    public static void log(String tag, String name, Object value) {
        Log.d(tag, name + ": " + value);
    }
}
