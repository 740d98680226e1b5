/*
 * Converts IM message times from milliseconds to rounded seconds.
 */
package utils;

/**
 * Time conversions of IM messages.
 */
public class SdkCallback {

    /**
     * Milliseconds to whole seconds, rounded half up: 1500 gives 2; a negative value stays negative.
     */
    public static long toSeconds(long millis) {
        if (millis < 0) {
            return -1;
        }
        // Adding 500 before dividing rounds: 1499 gives 1 and 1500 gives 2.
        return (millis + 500) / 1000;
    }
}
