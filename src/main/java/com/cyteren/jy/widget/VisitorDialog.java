/*
 * Binds the avatar, text, member button and share button from its layout. The member and share
 * buttons each call their own listener if one is set and otherwise just dismiss.
 * setMemberClickListener, setOnConfirmListener and setOnPayClickListener all write the same field,
 * so the last one called wins. setShareText decides whether the share button shows at all.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

/**
 * Members-only dialog shown when a non-member opens a locked user: the user's avatar, a text, the
 * "become a member" button and, when set, a share button that earns membership.
 */
public class VisitorDialog extends BaseDialog {

    public int gender;
    public ImageView ivAvatar;
    public TextView tvContent;
    public TextView tvConfirm;
    public TextView tvShare;
    public View.OnClickListener memberClickListener;
    public View.OnClickListener shareClickListener;

    public VisitorDialog(@NonNull Activity activity, int gender) {
        super(activity);
        this.gender = gender;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_visitor;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm);
        tvShare = findViewById(R.id.tv_share);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // A set listener replaces the dismissal, so the dialog stays open unless that listener
            // closes it.
            if (memberClickListener != null) {
                memberClickListener.onClick(v);
            } else {
                dismiss();
            }
        });
        tvShare.setOnClickListener(v -> {
            if (shareClickListener != null) {
                shareClickListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void setMemberClickListener(View.OnClickListener listener) {
        this.memberClickListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.memberClickListener = listener;
    }

    public void setOnPayClickListener(View.OnClickListener listener) {
        // Writes the same field as setMemberClickListener and setOnConfirmListener; whichever is
        // called last is used.
        this.memberClickListener = listener;
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setAvatar(String avatar) {
        // Loading is skipped once the activity is destroyed, because Glide rejects a destroyed
        // activity. The default avatar shows while the image loads.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(avatar).placeholder(R.mipmap.default_avatar).into(ivAvatar);
        }
    }

    /**
     * Sets avatar, text and member button label together. The avatar loads asynchronously, while
     * the two texts apply immediately.
     */
    public void setContent(String avatar, String content, String buttonText) {
        setAvatar(avatar);
        tvContent.setText(content);
        tvConfirm.setText(buttonText);
    }

    /**
     * An empty text hides the share button.
     */
    public void setShareText(String text) {
        tvShare.setText(text);
        tvShare.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
