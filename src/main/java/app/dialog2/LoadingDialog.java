/*
 * Small centred loading dialog whose hint text and white progress spinner come from one inflated
 * layout. The constructor calls setup with a 120 by 120 dp size, scaled by display density, and
 * turns off dimming. setMessage both updates the hint and shows the dialog, so it is the entry
 * point for displaying it. show and dismiss are skipped while the owning activity is finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.widget.materialprogressview.MaterialProgressView;

import utils.DisplayUtils;

public class LoadingDialog extends Dialog {

    public View rootView;
    public TextView hintText;
    public Context context;
    public MaterialProgressView progressView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_loading_theme);
        // With a density of 3.0 the 120 dp sides become 360 px each. false keeps outside touches
        // from cancelling.
        this.setup(context, 120, 120, false);
    }

    /**
     * The root view is inflated only once, so a second setup call reuses it and resizes the
     * window. A width or height of 0 or less keeps the theme's size.
     */
    public final void setup(Context context, int width, int height, boolean backCancelable) {
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
        }
        this.context = context;
        this.hintText = this.rootView.findViewById(R.id.loadingHintText);
        progressView = rootView.findViewById(R.id.progress_view);
        progressView.setColorSchemeColors( ContextCompat.getColor(context, R.color.white));
        this.setContentView(this.rootView);
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = DisplayUtils.getDensity();
        if (width > 0) {
            layoutParams.width = (int) (width * density);
        }
        if (height > 0) {
            layoutParams.height = (int) (height * density);
        }
        layoutParams.gravity = Gravity.CENTER;
        // 0.0 keeps the screen behind the dialog undimmed.
        window.setDimAmount(0.0F);
        window.setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(backCancelable);
    }


    @Override
    public void dismiss() {
        // Dismissing does nothing if setup never ran, the dialog is hidden, or an Activity context
        // is finishing. The spinner is hidden before the window goes.
        if (this.context != null && this.isShowing()) {
            if (this.context instanceof Activity && ((Activity)this.context).isFinishing()) {
                return;
            }
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }
            super.dismiss();
        }
    }

    /**
     * A null or empty message hides the hint line instead of showing blank text.
     */
    public void setMessage(String message) {
        if (this.hintText != null && !TextUtils.isEmpty(message)) {
            this.hintText.setText(message);
            this.hintText.setVisibility(View.VISIBLE);
            this.hintText.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        } else if (this.hintText != null) {
            this.hintText.setVisibility(View.GONE);
        }
        // Shows the dialog only when it is not already showing and the context is not a finishing
        // Activity, so repeated calls just replace the text.
        if (this.context != null && !this.isShowing()) {
            if (this.context instanceof Activity && ((Activity)this.context).isFinishing()) {
                return;
            }
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            super.show();
        }

    }

}
