// Stand-in for the hjq ToastUtils library (com.hjq.toast.ToastUtils), showing texts with android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows one short toast at a time, placed as the style says, from any thread.
 */
public final class ToastUtils {
    private static Application application;
    private static IToastStyle style;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void show(final CharSequence text) {
        // Before init a call is silently dropped here. The library throws an IllegalStateException
        // instead.
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        if (style != null && style.getGravity() != 0) {
            current.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        current.show();
    }
}
