// Stand-in for NIM UIKit com.netease.nim.uikit.emoji.MoonUtil (no emoji images here: the text is shown as written).
package com.netease.nim.uikit.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    /**
     * The align argument is ignored here; UIKit uses it to place the emoji image spans within the
     * line.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(new SpannableString(value == null ? "" : value));
        }
    }
}
