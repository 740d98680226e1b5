/*
 * Connects SystemMessageViewHolder's fields to the views of one inflated row. It fails with a
 * message naming the field when a required view is missing or has the wrong type. unbind nulls
 * every field and may run only once.
 */
package com.cyteren.jy.message.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SystemMessageViewHolder_ViewBinding implements Unbinder {
    public SystemMessageViewHolder target;

    @UiThread
    public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View source) {
        this.target = target;

        // Each lookup checks the view's type, so the layout must declare these exact classes, such
        // as RoundedImageView here and RoundAngleImageView for the photo.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundAngleImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvIntent = Utils.findRequiredViewAsType(source, R.id.tv_intent, "field 'tvIntent'", TextView.class);
        target.llIntent = Utils.findRequiredViewAsType(source, R.id.ll_intent, "field 'llIntent'", LinearLayout.class);
        target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tvPositive'", TextView.class);
        target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tvNegative'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvTitle = null;
        target.ivPhoto = null;
        target.tvTime = null;
        target.tvIntent = null;
        target.llIntent = null;
        target.llAction = null;
        target.tvPositive = null;
        target.tvNegative = null;
        target.tvTips = null;
    }
}
