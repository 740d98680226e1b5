/*
 * Brief confirmation dialog. show moves the window up by a dimension resource, shows it, and posts
 * dismiss to the main looper 2.5 seconds later. show and dismiss both do nothing once the activity
 * is finishing or destroyed, so the delayed dismiss does nothing if the activity ends first. Width
 * is the screen width minus 77dp on each side.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import utils.DisplayUtils;

public class UploadSuccessDialog extends Dialog {
    public View view;
    public Activity activity;

    public Handler handler;

    public UploadSuccessDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        if (null == view) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_view_upload_success, null);
        }
        setCanceledOnTouchOutside(true);
        setContentView(view);

        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(77f) * 2;

        params.width = width;
        window.setAttributes(params);

        // A main-looper handler lets the delayed dismiss run on the UI thread whatever thread
        // calls show.
        handler = new Handler(Looper.getMainLooper());

    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            Window window = getWindow();

            if (window == null) {
                return;
            }

            WindowManager.LayoutParams params = window.getAttributes();
            // This changes the window's own attributes object before super.show adds the window
            // with those attributes, so no setAttributes call is needed.
            params.y = -(int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);

            super.show();
            // The posted callback calls this class's dismiss, which checks again that the activity
            // is alive and the dialog is showing before closing it.
            handler.postDelayed(this::dismiss, 2500L);
        }

    }

}
