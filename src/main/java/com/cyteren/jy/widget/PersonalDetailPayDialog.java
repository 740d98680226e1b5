/*
 * Reusable 280dp dialog with an avatar, title, hint, tip and up to two buttons. The show-style
 * methods only fill and toggle views; the caller must still call show. Every button goes through
 * one shared handler that dismisses the dialog and reports confirm as 0, confirm2 as 1 and cancel
 * through cancel(). show and dismiss are guarded by the host activity's state, so calls made while
 * it is finishing or destroyed do nothing.
 */
package com.cyteren.jy.widget;

import utils.ImageOptions;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

import listener.DialogCallback;
import listener.ClickListener;

import utils.DisplayUtils;

public class PersonalDetailPayDialog extends Dialog {
    public Activity activity;
    public DialogCallback listener;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.iv_triangle)
    public ImageView mIvTriangle;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.confirm2)
    public TextView mConfirm2;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.cancel)
    public View mCancel;

    public PersonalDetailPayDialog(Activity activity) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_personal_detail_pay, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        // Every tap dismisses first; with no listener set, that is the only effect.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClicked(View view) {
                dismiss();
                if (listener != null) {
                    if (view.getId() == R.id.confirm) {
                        listener.onConfirm(0);
                    } else if (view.getId() == R.id.confirm2) {
                        listener.onConfirm(1);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        mConfirm2.setOnClickListener(clickListener);
        // Only the buttons close it; an outside touch does not.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtils.dp2px(280.0F);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Text-only variant. It hides the avatar and pushes the title down 24dp; no other method
     * restores either, so later calls on the same instance keep them. confirm2 gets its text but
     * its visibility is left as it was.
     */
    public void showConfirmDialog(String title, String leftText, String rightText, String hint) {
        mIvHead.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) mTvTitle.getLayoutParams()).topMargin = DisplayUtils.dp2px(24.0F);
        mTvTitle.setText(title);
        // An empty left label hides the first button entirely.
        if (TextUtils.isEmpty(leftText)) {
            mConfirm.setVisibility(View.GONE);
        } else {
            mConfirm.setVisibility(View.VISIBLE);
            mConfirm.setText(leftText);
        }
        mConfirm2.setText(rightText);
        if (TextUtils.isEmpty(hint)) {
            mTvHint.setVisibility(View.GONE);
            mIvTriangle.setVisibility(View.GONE);
        } else {
            mTvHint.setText(hint);
            mTvHint.setVisibility(View.VISIBLE);
            mIvTriangle.setVisibility(View.GONE);
        }
        mTvTip.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Also skips when not showing, so a repeated dismiss, such as the one in the click
        // handler, does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Calling show while already visible does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    /**
     * Single-button variant where the hint is always made visible, even if empty. The triangle is
     * hidden in this and every other variant.
     */
    public void showWithHint(String avatarUrl, String title, String confirmText, String hint) {
        Glide.with(activity).load(avatarUrl)
                .apply(ImageOptions.getAvatarOptions())
                .into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmText);
        mConfirm2.setVisibility(View.GONE);
        mTvHint.setText(hint);
        mTvHint.setVisibility(View.VISIBLE);
        mIvTriangle.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
    }

    /**
     * The tip appears only when non-empty, and the hint is always hidden here.
     */
    public void showWithTip(String avatarUrl, String title, String confirmText, String tip) {
        Glide.with(activity).load(avatarUrl)
                .apply(ImageOptions.getAvatarOptions())
                .into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmText);
        mConfirm2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        mTvHint.setVisibility(View.GONE);
        mIvTriangle.setVisibility(View.GONE);
    }

    /**
     * Same as showWithHint, except that an empty hint hides the hint view instead of showing it
     * blank.
     */
    public void showWithOptionalHint(String avatarUrl, String title, String confirmText, String hint) {
        Glide.with(activity).load(avatarUrl)
                .apply(ImageOptions.getAvatarOptions())
                .into(mIvHead);
        mTvTitle.setText(title);
        mConfirm.setText(confirmText);
        mConfirm2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(hint);
            mTvHint.setVisibility(View.VISIBLE);
            mIvTriangle.setVisibility(View.GONE);
        } else {
            mTvHint.setVisibility(View.GONE);
            mIvTriangle.setVisibility(View.GONE);
        }
        mTvTip.setVisibility(View.GONE);
    }

    /**
     * Two-button variant that shows confirm2 again after a single-button call hid it. mConfirm's
     * visibility is not touched, so it stays hidden if showConfirmDialog hid it earlier.
     */
    public void showWithTwoButtons(String avatarUrl, String title, String hint, String firstText, String secondText) {
        Glide.with(activity).load(avatarUrl)
                .apply(ImageOptions.getAvatarOptions())
                .into(mIvHead);
        mTvTitle.setText(title);
        mTvHint.setText(hint);
        mTvHint.setVisibility(View.VISIBLE);
        mIvTriangle.setVisibility(View.GONE);
        mConfirm.setText(firstText);
        mConfirm2.setText(secondText);
        mConfirm2.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.GONE);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
