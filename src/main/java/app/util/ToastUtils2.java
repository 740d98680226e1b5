/*
 * Shows toasts and keeps one current toast in the shared currentToast field. Every public show
 * method except showToast(String) reaches the private show with its own duration and gravity. show
 * moves calls from other threads to the main thread, falls back to the App instance for a missing
 * context and cancels the previous toast. showToast(String) works apart from show: it reuses the
 * current toast object and shows it again after 200 ms.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.cyteren.jy.App;

public class ToastUtils2 {

    /**
     * The last toast made; replaced by each private show call and read by showToast(String) and
     * getCurrentToast.
     */
    public static Toast currentToast;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 展示Toast
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            // The first call creates a centred short toast from the App instance.
            if (currentToast == null) {
                currentToast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
                currentToast.setGravity(Gravity.CENTER,0,0);
                currentToast.show();
            } else {
                // Later calls reuse whatever toast is current, keeping its gravity and duration,
                // change its text and cancel it before showing it again.
                currentToast.setText(msg);
                currentToast.cancel();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the delayed runnable runs, so a toast made by
                        // another call within the 200 ms is shown instead.
                        ToastUtils2.getCurrentToast().show();

                    }
                }, 200);
            }
        } catch (Exception e) {
            // If showing fails, a fresh toast is shown from the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String msg) {
        show(App.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        // NO_GRAVITY keeps the system's default position, and the offsets are ignored.
        show(context, msg, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void show(Context context, int resId) {
        // The string is looked up at once; an unknown id throws Resources.NotFoundException.
        show(context, text(context, resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showCenterToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Shown at the bottom, yOffset pixels above the edge.
     */
    public static void showWithOffset(Context context, String msg, int yOffset) {
        show(context, msg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    }

    public static void showAtOffset(Context context, String msg, int yOffset) {
        showWithOffset(context, msg, yOffset);
    }

    public static void showWithYOffset(Context context, String msg, int yOffset) {
        showWithOffset(context, msg, yOffset);
    }

    public static void showWide(Context context, String msg, int yOffset) {
        showWithOffset(context, msg, yOffset);
    }

    private static String text(Context context, int resId) {
        // A null context falls back to the App instance.
        Context ctx = context != null ? context : App.getInstance();
        return ctx.getString(resId);
    }

    /**
     * Null or empty messages are ignored. Calls from a background thread are posted to the main
     * thread.
     */
    private static void show(final Context context, final String msg, final int duration,
                             final int gravity, final int xOffset, final int yOffset) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The reposted call comes back here on the main thread and then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, duration, gravity, xOffset, yOffset);
                }
            });
            return;
        }
        // The application context is used so the toast keeps no reference to an Activity.
        Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx == null) {
            ctx = App.getInstance();
        }
        if (currentToast != null) {
            currentToast.cancel();
        }
        Toast toast = Toast.makeText(ctx, msg, duration);
        // The offsets take effect only with an explicit gravity.
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        currentToast = toast;
        toast.show();
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }
}
