/*
 * Copies a string, fixed at construction, to the system clipboard as plain text, then shows a
 * toast saying the user ID was copied.
 */
package app.util;

import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本粘贴板
 */

public class ClipboardHelper {
    public Context context;
    public String text;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public ClipboardHelper(Context context, String text) {
        this.context = context;
        this.text = text;
    }
    public void copyToClipboard(){
        // clipboardManager and clipData are assigned anew on each call.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipData = ClipData.newPlainText("text",text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils2.showToast(context,"用户ID已复制");
    }

}
