/*
 * Keeps one LoadingDialog over whichever activity is last in App's list, so the caller needs no
 * context. show reuses the dialog while the top activity stays the same. When the top activity
 * changes, the old dialog is dismissed and a new one is built for the new activity. dismiss only
 * hides the dialog; the object is kept for the next show.
 */
package app.login;

import android.app.Activity;

import com.cyteren.jy.App;

import java.util.List;

import app.dialog2.LoadingDialog;

/**
 * A loading indicator that needs no context: show() puts a LoadingDialog over the activity in
 * the foreground (the last one App keeps), dismiss() takes it away again.
 */
public class PollingTask {

    public LoadingDialog dialog;

    public void show() {
        Activity activity = topActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog is tied to one activity's window and cannot move to another, so a changed top
        // activity needs a new dialog.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dismiss();
            dialog = new LoadingDialog(activity);
            dialog.setOwnerActivity(activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Activity topActivity() {
        App app = App.getInstance();
        if (app == null) {
            return null;
        }
        List<Activity> activities = app.activities;
        // The most recently added activity is treated as the top one; an empty list means there is
        // no screen to show on.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
