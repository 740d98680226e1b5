/*
 * Base for dialogs tied to an Activity. The constructor inflates the layout from getLayoutId,
 * binds views with ButterKnife, calls initView, then sizes the window from width and height. show
 * only runs while the activity is neither finishing nor destroyed and the dialog is not showing;
 * dismiss has the same activity check and needs the dialog to be showing. Calling either in any
 * other state does nothing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.cyteren.jy.R;

import utils.DisplayUtils;

public abstract class BaseDialog extends Dialog {

    public Activity activity;
    /**
     * Applied to the window only in the constructor, so set it before then, for example in
     * initView. setWidth after construction changes the field but not the window.
     */
    public int width = DisplayUtils.dpToPx(280.0F);
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(@NonNull Activity context) {
        this(context, R.style.CommonDialogTheme);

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
            super.show();
        }
    }

    public BaseDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;

        View view = LayoutInflater.from(context).inflate( getLayoutId(),null);
        setContentView(view);
        // Binding must come after setContentView and before initView, so that bound views exist
        // when initView uses them. initView runs inside the superclass constructor, before any
        // subclass field initializers.
        ButterKnife.bind(this,view);

        setCanceledOnTouchOutside(false);

        initView();

        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);


    }


    @LayoutRes
    public abstract int getLayoutId();


    public abstract void initView();

    public void setWidth(int width) {
        this.width = width;
    }
}
