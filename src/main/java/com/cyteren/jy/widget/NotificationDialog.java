/*
 * Confirm/cancel dialog on BaseDialog, using the dialog_notification layout at 280dp wide. Each
 * tap goes to the optional DialogCallback: cancel calls cancel() and confirm calls onConfirm(0).
 * The dialog is dismissed after either tap.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

import listener.DialogCallback;

public class NotificationDialog extends BaseDialog {

    public DialogCallback listener;


    @OnClick({com.cyteren.jy.R.id.cancel, com.cyteren.jy.R.id.confirm})
    public void onclick(View v) {
        // With no listener set, either button only dismisses.
        if (listener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case com.cyteren.jy.R.id.cancel:
                listener.cancel();
                break;
            case com.cyteren.jy.R.id.confirm:
                // The argument is always 0 here because this dialog has no choice to report.
                listener.onConfirm(0);
                break;
        }
        dismiss();
    }

    public NotificationDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    public void initView() {
        // The 280dp width is converted to pixels for the current screen density.
        setWidth(DisplayUtils.dp2px(280.0F));
    }



    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
