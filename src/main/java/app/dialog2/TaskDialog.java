/*
 * Fixed-width task dialog, 280 dp converted to pixels, whose cancel button closes it. Both show
 * and dismiss do nothing once the activity is finishing or destroyed, and they act only when the
 * showing state changes.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyteren.jy.R;

import utils.DisplayUtils;

public class TaskDialog extends Dialog {
    public Activity activity;

    public TaskDialog(Activity activity){
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_task, null);
        setContentView(view);
        // The cancel button goes through the guarded dismiss below, not straight to
        // Dialog.dismiss.
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set here; the height stays as the theme gives it.
        params.width = DisplayUtils.dp2px(280.0F);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (isShowing()) super.dismiss();
    }

    private void onCancelClick(View v){
        dismiss();
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (!isShowing()) super.show();
    }
}
