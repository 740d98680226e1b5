/*
 * Debounces clicks. onClick ignores a click while the given Activity is finishing, or when it
 * comes within MIN_CLICK_INTERVAL ms of the last accepted click. Otherwise it calls all four empty
 * hooks in a fixed order, so whichever one a subclass overrides runs.
 */
package listener;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click within MIN_CLICK_INTERVAL ms, and every click once its
 * activity (when given) is finishing. Subclasses override the one method they wrote: onViewClick,
 * onSingleClick, onClicked or onNoDoubleClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500;

    public Context context;
    private long lastClickTime;

    public ClickListener() {
    }

    public ClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null or non-Activity context skips this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // lastClickTime of 0 means no click has been accepted yet, so the first click always
        // passes. If a click was accepted at 1000 ms, one at 1300 ms is dropped and one at 1500 ms
        // passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Only accepted clicks move the window, so rapid tapping cannot keep extending it.
        lastClickTime = now;
        onViewClick(v);
        onSingleClick(v);
        onClicked(v);
        onNoDoubleClick(v);
    }

    public void onViewClick(View v) {
    }

    public void onSingleClick(View v) {
    }

    public void onClicked(View v) {
    }

    public void onNoDoubleClick(View v) {
    }
}
