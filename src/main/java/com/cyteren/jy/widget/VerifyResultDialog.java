/*
 * Binds an icon, a title and a content view from its layout, with the confirm button only
 * dismissing. showResult fills all three and shows the dialog in one call, so the views must
 * already be bound. setContentGravity changes only the alignment of the explanation text.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

/**
 * Shows a verification state: an icon, a title and an explanation, closed with one button.
 */
public class VerifyResultDialog extends BaseDialog {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;

    public VerifyResultDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify_result;
    }

    @Override
    public void initView() {
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.confirm).setOnClickListener(v -> dismiss());
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    /**
     * icon must be a drawable resource id. title and content replace whatever an earlier call set,
     * so one instance can show different states in turn.
     */
    public void showResult(@DrawableRes int icon, CharSequence title, CharSequence content) {
        iconView.setImageResource(icon);
        titleView.setText(title);
        contentView.setText(content);
        show();
    }
}
