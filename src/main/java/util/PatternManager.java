/*
 * Converts lock patterns between cell lists and digit strings and stores them in the prefs.
 * serialize writes each cell's index in drawing order; fromString reads the digits back as row
 * index/3 and column index%3. verifyPattern rebuilds the stored pattern and compares it with the
 * drawn one by their strings.
 */
package util;

import android.text.TextUtils;

import com.cyteren.jy.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

import utils.SpUtils;

/**
 * Keeps the app-lock pattern in the prefs under "AppLock" (the key AppLockManager checks), as the
 * cell indexes 0..8 in drawing order, e.g. "0125".
 */
public class PatternManager {

    public static final String KEY = "AppLock";

    public static String serialize(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        // A null pattern gives the empty string, the same value clear writes.
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                sb.append(cell.getIndex());
            }
        }
        return sb.toString();
    }

    public static List<LockPatternView.Cell> fromString(String value) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        if (value == null) {
            return pattern;
        }
        for (int i = 0; i < value.length(); i++) {
            // Characters other than 0..8 are skipped; e.g. 5 gives row 1, column 2, while 9 or a
            // letter adds nothing.
            int index = value.charAt(i) - '0';
            if (index >= 0 && index <= 8) {
                pattern.add(LockPatternView.Cell.of(index / 3, index % 3));
            }
        }
        return pattern;
    }

    public void savePattern(List<LockPatternView.Cell> pattern) {
        SpUtils.putString(KEY, serialize(pattern));
    }

    public boolean hasPattern() {
        return !TextUtils.isEmpty(SpUtils.getString(KEY, ""));
    }

    public boolean isSamePattern(List<LockPatternView.Cell> first, List<LockPatternView.Cell> second) {
        // An empty first pattern never matches, so after clear no drawing verifies.
        if (first == null || second == null || first.isEmpty()) {
            return false;
        }
        return serialize(first).equals(serialize(second));
    }

    public boolean verifyPattern(List<LockPatternView.Cell> pattern) {
        // The stored pattern goes first, so with nothing stored the result is false.
        return isSamePattern(fromString(SpUtils.getString(KEY, "")), pattern);
    }

    public void clear() {
        // Empty text makes hasPattern and AppLockManager report no lock.
        SpUtils.putString(KEY, "");
    }
}
