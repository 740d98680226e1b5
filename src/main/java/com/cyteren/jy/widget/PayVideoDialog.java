/*
 * Fixed-width (280dp) confirmation dialog that shows an avatar and a coin price for unlocking, and
 * runs a caller-supplied listener when the user confirms. The caller must call setData before
 * showing the dialog, because setData stores the listener and fills the views. Tapping outside
 * does not close it; only cancel or confirm do.
 */
package com.cyteren.jy.widget;

import utils.ImageOptions;
import utils.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

public class PayVideoDialog extends Dialog {
    public Activity activity;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    public View.OnClickListener confirmListener;

    public PayVideoDialog(@NonNull Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        // Inflated with a null parent, so the dialog window's parameters decide the size rather
        // than the root's layout parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail_account_pay, null);
        ButterKnife.bind(this, rootView);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        // Without a window the width stays at the theme default.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.dp2px(280.0F);
        dialogWindow.setAttributes(lp);
    }

    /**
     * coinPrice is only put into the button text; the listener receives the clicked view, not the
     * price.
     */
    public void setData(String avatarUrl, int coinPrice, View.OnClickListener listener) {
        this.confirmListener = listener;
        Glide.with(activity).load(avatarUrl)
                .apply(ImageOptions.getAvatarOptions())
                .into(mIvHead);
        mConfirm.setText("付费解锁（" + coinPrice + "聚缘币）");
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.cancel) {
            // Dismisses first and then calls the listener, so the listener runs after the dialog
            // is already closing; a null listener just closes the dialog.
            if (id == R.id.confirm) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        } else {
            dismiss();
        }
    }
}
