package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.cyteren.jy.App;

public class ToastUtils2 {

    /**
     * One shared toast is reused, so a new message replaces the shown one instead of queueing
     * behind it.
     */
    public static Toast currentToast;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 展示Toast
     */
    public static void showToast(final String msg) {
        // Null or empty messages are ignored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            if (currentToast == null) {
                currentToast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
                currentToast.setGravity(Gravity.CENTER,0,0);
                currentToast.show();
            } else {
                // The text is swapped and the toast cancelled, then shown again 200 ms later on
                // the main thread.
                currentToast.setText(msg);
                currentToast.cancel();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.getCurrentToast().show();

                    }
                }, 200);
            }
        } catch (Exception e) {
            // If showing fails, a fresh toast is shown on a Looper prepared for this thread.
            // Looper.loop() then blocks the thread.
            Looper.prepare();
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    public static Toast getCurrentToast() {
        return currentToast;
    }
}
