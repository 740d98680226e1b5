/*
 * Shows the location-permission layout as a full-screen, non-cancelable dialog tied to an
 * activity. The constructor inflates the layout, binds its views with ButterKnife and sizes the
 * window to the screen width with bottom gravity and a slide animation. show and dismiss only act
 * while the activity is neither finishing nor destroyed. They also skip showing twice or
 * dismissing a hidden dialog.
 */
package app.dialog;

import utils.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.cyteren.jy.R;

public class LocationPermissionDialog extends Dialog {
    public Activity activity;

    public LocationPermissionDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_location_permision, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        setCancelable(false);
        Window window = getWindow();
        // Without a window, the layout, gravity, animation and width steps are all skipped.
        if (null == window) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_top_to_bottom_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Replaces the MATCH_PARENT width set above with the screen width from DisplayUtils.
        lp.width = DisplayUtils.getScreenWidth();
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Once the activity is finishing or destroyed, dismiss does nothing at all, even while the
        // dialog is still showing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Refuses to show for a null, finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (!isShowing()) {
            super.show();
        }
    }

}
