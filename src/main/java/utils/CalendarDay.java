/*
 * Checks that a form value is an unsigned run of digits short enough to parse as an int.
 */
package utils;

import android.text.TextUtils;

/**
 * Checks of form values.
 */
public class CalendarDay {

    /**
     * True for a non-empty string of digits that fits an int, e.g. "12".
     */
    public static boolean isNumeric(String value) {
        // At most nine digits, so 999999999 passes and parses without overflow, while "1234567890"
        // is refused even though it would fit.
        if (TextUtils.isEmpty(value) || value.length() > 9) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
