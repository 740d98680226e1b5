/*
 * Bottom-anchored, full-width dialog whose content is built once, on the first show that finds its
 * activity alive; show checks the weakly held activity, creates and sizes the content that first
 * time, then hands over to Dialog.show.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet whose content a subclass builds in createContentView. The content is built at the
 * first show, so the subclass's fields set after construction are in place by then.
 *
 * @param <V> the content view type
 */
public abstract class BasicPopup<V extends View> extends Dialog {

    /**
     * Held weakly, so the popup alone keeps no activity reachable; getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public boolean contentCreated;

    public BasicPopup(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        activityRef = new WeakReference<>(activity);
        setCanceledOnTouchOutside(true);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    @NonNull
    public abstract V createContentView();

    @Override
    public void show() {
        Activity activity = getActivity();
        // Returning here leaves contentCreated false, so a later show can still build the content.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flag is set first, so repeated shows neither recreate the content nor reapply the
        // window attributes.
        if (!contentCreated) {
            contentCreated = true;
            setContentView(createContentView());
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
        super.show();
    }
}
