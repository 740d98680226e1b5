package utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chinese ID-card numbers (18 digits, the last a check digit or X; or the old 15 digits), and the
 * decoding of nicknames, which the server may send URL-encoded or with \\uXXXX escapes.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * The 18-digit pattern limits the year to 18xx, 19xx or 20xx, the month to 01-12 and the day
     * to 01-31; the last character may be a digit, X or x.
     */
    private static final Pattern ID_18 = Pattern.compile("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]");
    private static final Pattern ID_15 = Pattern.compile("[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}");
    /**
     * The lookarounds keep a candidate from being cut out of a longer run of digits, so 19 digits
     * in a row give no match.
     */
    private static final Pattern ID_IN_TEXT = Pattern.compile("(?<!\\d)[1-9]\\d{16}[0-9Xx](?![0-9Xx])");
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * True for a well-formed 18-digit number with the right check digit, or a 15-digit one.
     */
    public static boolean isValid(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Trimmed first, so surrounding spaces don't make the length test fail.
        String id = idCard.trim();
        if (id.length() == 15) {
            // The 15-digit form has no check digit, so only its pattern is tested.
            return ID_15.matcher(id).matches();
        }
        if (id.length() != 18 || !ID_18.matcher(id).matches()) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its WEIGHTS entry, and the sum mod 11 picks
        // the expected last character. Example: a sum of 23 gives 23 % 11 = 1, so the number must
        // end in CHECK_CODES[1], '0'. A lowercase x is upper-cased before the compare.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    public static boolean isIdCard(String text) {
        return text != null && isValid(text.trim());
    }

    /**
     * True when text contains a valid 18-digit number anywhere.
     */
    public static boolean containsIdCard(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Matcher matcher = ID_IN_TEXT.matcher(text);
        // A pattern hit that fails the check digit is skipped and the search goes on, so one bad
        // number does not hide a valid one later in the text.
        while (matcher.find()) {
            if (isValid(matcher.group())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The readable form of a nickname; null gives "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        // Percent-decoding runs only when a % is present, because it would also turn + into a
        // space. A malformed escape keeps the original text.
        if (result.contains("%")) {
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                result = text;
            }
        }
        if (result.contains("\\u")) {
            Matcher matcher = UNICODE_ESCAPE.matcher(result);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement(
                        String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
            }
            matcher.appendTail(sb);
            result = sb.toString();
        }
        return result;
    }

    public static String format(String text) {
        return decode(text);
    }

    public static String formatName(String text) {
        return decode(text);
    }

    public static String formatText(String text) {
        return decode(text);
    }

    public static String formatNickname(String text) {
        return decode(text);
    }
}
