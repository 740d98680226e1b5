/*
 * Dialog like MainDialog but built from popup_dialog_two with a second confirm button. Setters
 * reveal the title, the content and each confirm button along with its text. A single click
 * listener dismisses the dialog, then reports confirm as onConfirm(0), confirm2 as onConfirm(1)
 * and the cancel view as cancel().
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cyteren.jy.R;

import utils.DisplayUtils;

import app.dialog2.BaseDialog;

import listener.DialogCallback;
import listener.ClickListener;

//两个确认按钮加一个取消按钮
public class MainTwoDialog extends BaseDialog {
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_content) public TextView mTvContent;
    @BindView(R.id.tv_tip) public TextView mTvTip;
    @BindView(R.id.cancel) public View mCancel;
    @BindView(R.id.confirm) public Button mConfirm;
    @BindView(R.id.confirm2) public Button mConfirm2;
    /**
     * When null, clicks only close the dialog.
     */
    public DialogCallback listener;

    /**
     * Setting the text also forces the button visible, whatever its layout default.
     */
    public void setConfirmText(CharSequence confirmText) {
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(confirmText);
    }

    /**
     * Same as setConfirmText for the second button; its clicks report index 1.
     */
    public void setConfirm2Text(CharSequence confirm2Text) {
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(confirm2Text);
    }



    public void setContentText(CharSequence content) {
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
    }

    public void setTitleText(CharSequence title) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }


    public MainTwoDialog(Activity context) {
        super(context);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_dialog_two;
    }

    /**
     * Buttons are told apart by view id after dismissing; any id other than the two confirm
     * buttons, meaning the cancel view, maps to cancel().
     */
    @Override
    public void initView() {
        ClickListener itemClickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (null != listener) {
                    if (v.getId() == R.id.confirm)
                        listener.onConfirm(0);
                    else if (v.getId() == R.id.confirm2) {
                        listener.onConfirm(1);
                    }else
                        listener.cancel();
                }
            }
        };
        mCancel.setOnClickListener(itemClickListener);
        mConfirm.setOnClickListener(itemClickListener);
        mConfirm2.setOnClickListener(itemClickListener);
        // Fixes the width at 280 dp, converted to pixels for the current density.
        setWidth(DisplayUtils.dp2px(280.0f));
    }
}
