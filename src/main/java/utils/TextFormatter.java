/*
 * Checks user text against a banned-word list. On a hit it shows the given message as a toast and
 * returns true, so callers stop publishing; all the other public checks call
 * containsIllegalContent. The list is rebuilt from BUILT_IN and the stored config on every call,
 * so new server words apply at once.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ToastUtils2;

/**
 * Banned-word check of texts users publish (nicknames, signatures, posts, comments, labels).
 * The words are a built-in list plus any the server config stores, comma separated, under
 * SpUtils "sensitiveWords". A text containing one (ignoring case and spaces) is refused: the
 * given message is shown and true is returned.
 */
public class TextFormatter {

    public static final String KEY_WORDS = "sensitiveWords";

    private static final List<String> BUILT_IN = Arrays.asList(
            "赌博", "博彩", "毒品", "冰毒", "大麻", "色情", "裸聊", "约炮", "嫖娼", "援交",
            "卖淫", "代孕", "枪支", "办证", "发票", "洗钱", "传销", "诈骗");

    private static List<String> getWords() {
        List<String> words = new ArrayList<>(BUILT_IN);
        String extra = SpUtils.getString(KEY_WORDS, "");
        if (!TextUtils.isEmpty(extra)) {
            // Splits on either an ASCII or a full-width comma and drops empty pieces, so "abc,
            // ，XYZ" adds abc and XYZ.
            for (String word : extra.split("[,，]")) {
                word = word.trim();
                if (word.length() > 0) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * The first banned word in text, or null.
     */
    private static String findBannedWord(String text) {
        // Null or empty text never matches, so no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The text has its whitespace stripped and its case folded, so with XYZ listed, "x y z" is
        // caught; the words themselves are only lowercased.
        String normalized = text.replaceAll("\\s+", "").toLowerCase();
        // Built-in words are checked first, and the first match ends the search.
        for (String word : getWords()) {
            if (normalized.contains(word.toLowerCase())) {
                return word;
            }
        }
        return null;
    }

    public static boolean containsIllegalContent(Context context, String text, String message) {
        if (findBannedWord(text) == null) {
            return false;
        }
        // The toast is shown here, so a caller only needs to stop when it gets true.
        ToastUtils2.show(context, message);
        return true;
    }

    public static boolean hasIllegalText(Context context, String text, String message) {
        return containsIllegalContent(context, text, message);
    }

    public static boolean containsSensitiveWords(Context context, String text, String message) {
        return containsIllegalContent(context, text, message);
    }

    public static boolean containsBannedWord(Context context, String text, String message) {
        return containsIllegalContent(context, text, message);
    }

    public static boolean hasIllegalContent(Context context, String text, String message) {
        return containsIllegalContent(context, text, message);
    }

    public static boolean isSensitive(Context context, String text, String message) {
        return containsIllegalContent(context, text, message);
    }
}
