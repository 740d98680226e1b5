/*
 * Binds the picture and button views from its layout and wires both the button and the close icon
 * to dismiss, so neither performs any other action. setImage and setButtonText only change those
 * views and need initView to have bound them. The image is given as a drawable resource id.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

/**
 * Shows a member offer picture with one button; the button and the close icon dismiss it.
 */
public class VipDialog extends BaseDialog {
    public ImageView mIvImage;
    public TextView mTvButton;

    public VipDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initView() {
        mIvImage = findViewById(R.id.iv_image);
        mTvButton = findViewById(R.id.tv_button);
        mTvButton.setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setImage(@DrawableRes int image) {
        mIvImage.setImageResource(image);
    }

    public void setButtonText(String buttonText) {
        mTvButton.setText(buttonText);
    }
}
