/*
 * Poster dialog that reuses the dialog_vip layout and hides its button. Only the close icon
 * dismisses it; a tap on the picture goes to the listener and does not close the dialog. setImage
 * writes to mIvImage, which initView assigns, so it needs the view set up first.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

/**
 * Shows one poster picture; tapping the picture reports to the listener, the close icon dismisses.
 */
public class AdvertisingDialog extends BaseDialog {
    public ImageView mIvImage;
    public View.OnClickListener onImageClickListener;

    public AdvertisingDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initView() {
        mIvImage = findViewById(R.id.iv_image);
        findViewById(R.id.tv_button).setVisibility(View.GONE);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Reading the field at click time lets setOnImageClickListener be called before or after
        // initView, and a null listener makes the tap do nothing.
        mIvImage.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onClick(v);
            }
        });
    }

    public void setImage(Bitmap image) {
        mIvImage.setImageBitmap(image);
    }

    public void setOnImageClickListener(View.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
