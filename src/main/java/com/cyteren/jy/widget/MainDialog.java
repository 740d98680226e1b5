/*
 * Alert dialog on BaseDialog built from popup_dialog. Callers fill in the title, content and tip,
 * each made visible only when set, adjust the confirm button and cancel visibility, and register a
 * DialogCallback. Each setter dereferences a bound view, so it works only once the @BindView
 * fields are filled. A click on either button first dismisses the dialog, then reports confirm as
 * onConfirm(0) and cancel as cancel().
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyteren.jy.R;

import utils.DisplayUtils;

import app.dialog2.BaseDialog;

import listener.DialogCallback;
import listener.ClickListener;

public class MainDialog extends BaseDialog {
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_content) public TextView mTvContent;
    @BindView(R.id.tv_tip) public TextView mTvTip;
    @BindView(R.id.cancel) public View mCancel;
    @BindView(R.id.confirm) public Button mConfirm;
    public DialogCallback listener;

    /**
     * Returns the TextView so callers can style it further after making it visible.
     */
    public TextView showTitle(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return mTvTitle;
    }

    public TextView showContent(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
        return mTvContent;
    }

    public TextView showTip(CharSequence tip) {
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(tip);
        return mTvTip;
    }

    /**
     * GONE removes the cancel view from the layout instead of just hiding it.
     */
    public void setCancelVisible(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(CharSequence confirmText) {
        mConfirm.setText(confirmText);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
   public void setConfirmBackground(@DrawableRes int res){
       mConfirm.setBackgroundResource(res);
   }
    public void setConfirmTextSize(float size){
        mConfirm.setTextSize(size);
    }

    public MainDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog;
    }

    /**
     * A single listener serves both buttons; with no listener set, a click only closes the dialog.
     */
    @Override
    public void initView() {
        ClickListener itemClickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so the callback runs with the dialog already
                // closing.
                dismiss();
                if (null != listener) {
                    // Only the confirm id maps to onConfirm(0); the cancel view takes the else
                    // branch.
                    if (v.getId() == R.id.confirm)
                        listener.onConfirm(0);
                    else
                        listener.cancel();
                }
            }
        };
        mCancel.setOnClickListener(itemClickListener);
        mConfirm.setOnClickListener(itemClickListener);
        // Fixes the dialog width at 280 dp, converted to pixels for the current density.
        setWidth(DisplayUtils.dp2px(280.0f));
    }
}
