/*
 * initView finds the three views and makes both confirm and an outside tap close the dialog.
 * setData then fills the views, so it must be called after they are found.
 */
package com.cyteren.jy.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.BaseDialog;

/**
 * Explains a female user's verification badge: goddess-certified (status 1) or face-verified.
 */
public class FemaleStatusDialog extends BaseDialog {

    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvContent;

    public FemaleStatusDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_female_status;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.confirm).setOnClickListener(v -> dismiss());
    }

    public void setData(String avatar, String nickname, int goddessStatus) {
        Glide.with(activity).load(avatar).placeholder(R.mipmap.default_avatar).into(ivAvatar);
        tvName.setText(nickname);
        // Only goddessStatus 1 gives the goddess text; every other value, 0 included, shows the
        // real-person text.
        tvContent.setText(goddessStatus == 1 ? "TA已通过女神认证，照片与本人一致" : "TA已通过真人认证，照片与本人一致");
    }
}
