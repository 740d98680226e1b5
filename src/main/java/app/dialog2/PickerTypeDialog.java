/*
 * Dialog for choosing photo or video. The photo row reports 19 to the listener, the video row
 * reports 20, and both then dismiss; cancel only dismisses. Width is the screen width minus 42dp
 * on each side, and height wraps its content. show and dismiss do nothing while the activity is
 * finishing, show also does nothing when the dialog is already showing, and dismiss also does
 * nothing when it is not.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import utils.DisplayUtils;

public class PickerTypeDialog extends Dialog {


    public View view;
    public OnTypeSelectedListener listener;
    public Activity activity;

    public PickerTypeDialog(@NonNull Activity context, OnTypeSelectedListener listener) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        if (null == view) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_type, null);
        }
        this.listener = listener;
        // The listener must be non-null, because onPhotoClick and onVideoClick call it directly.
        view.findViewById(R.id.ll_photo).setOnClickListener(this::onPhotoClick);
        view.findViewById(R.id.ll_video).setOnClickListener(this::onVideoClick);
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        setCanceledOnTouchOutside(true);
        setContentView(view);


        Window window = getWindow();
        if (null == window) {
            return;
        }
        // For example, assuming dp2px scales by a density of 3, 42dp is 126px, so a 1080px screen
        // gives 1080 - 252 = 828px.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(42.0F) * 2;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onVideoClick(View view) {
        listener.onTypeSelected(20);
        dismiss();
    }

    private void onPhotoClick(View view) {
        listener.onTypeSelected(19);

        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }


    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
