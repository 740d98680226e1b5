/*
 * Shows an AlertDialog with a title, a message, a cancel button and a confirm button that starts
 * target with extras; nothing appears when the activity is null, finishing or destroyed.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * A notice dialog whose confirm button opens the screen that lifts the limit (e.g. the member
 * center or verification).
 */
public class DialogHelper {

    public void showDialog(final Activity activity, String title, String message, final Class<?> target,
                           final Bundle extras) {
        // Showing a dialog on such an activity can fail, so the call is dropped instead.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null target, confirm only closes the dialog.
                        if (target == null) {
                            return;
                        }
                        Intent intent = new Intent(activity, target);
                        if (extras != null) {
                            // The bundle's entries become extras of the intent that opens target.
                            intent.putExtras(extras);
                        }
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
