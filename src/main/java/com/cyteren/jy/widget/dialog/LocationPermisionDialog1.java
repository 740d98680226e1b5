/*
 * Two-button dialog on BaseDialog with the dialog_location_permision1 layout, whose TextView
 * fields the binding class fills. A tap on either button dismisses it, and only the confirm button
 * reports result 1 to the DialogCallback, if one is set.
 */
package com.cyteren.jy.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

import listener.DialogCallback;
import listener.ClickListener;

public class LocationPermisionDialog1 extends BaseDialog {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    /**
     * When null, both buttons just close the dialog.
     */
    public DialogCallback listener;

    public LocationPermisionDialog1(@NonNull Activity context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_permision1;
    }

    @Override
    public void initView() {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissal comes first, so either button closes the dialog even without a
                // callback.
                dismiss();
                if (listener != null) {
                    dismiss();
                    switch (v.getId()) {
                        // Cancel sends nothing to the callback.
                        case R.id.tv_cancel:
                            break;
                        case R.id.tv_confirm:
                            listener.onResult(1);
                            break;
                    }
                }
            }
        };

        tvCancel.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
