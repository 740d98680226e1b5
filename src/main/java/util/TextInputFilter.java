/*
 * Removes line breaks, surrogate halves, the range 0x2600..0x27BF and two single marks from typed
 * or pasted text, keeping the rest in order.
 */
package util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of one-line profile texts: drops line breaks and emoji (characters outside the
 * basic plane and the emoji symbol blocks).
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Each surrogate half is dropped on its own, so a character above the basic plane goes
            // whole.
            boolean drop = c == '\n' || c == '\r' || Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
            // The builder starts at the first dropped character, holding the text before it; e.g.
            // ab, newline, cd gives abcd, while clean input allocates nothing.
            if (drop && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed.
        return kept;
    }
}
