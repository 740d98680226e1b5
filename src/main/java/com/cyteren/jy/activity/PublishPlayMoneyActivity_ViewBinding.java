/*
 * Connects PublishPlayMoneyActivity to its layout: it assigns the four view fields and attaches
 * click listeners to the back, send and select views. Each listener forwards the clicked view to
 * the activity's onClick, which switches on the view id. unbind reverses every step, and it may
 * run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PublishPlayMoneyActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks the bindings as already cleared.
     */
    private PublishPlayMoneyActivity target;

    private View viewBack;
    private View viewSend;
    private View viewSelect;

    @UiThread
    public PublishPlayMoneyActivity_ViewBinding(final PublishPlayMoneyActivity activity, View source) {
        target = activity;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        activity.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        activity.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks. The clicked view is passed on so that
        // onClick can tell the three sources apart by id.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        viewSend = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick'");
        viewSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        viewSelect = Utils.findRequiredView(source, R.id.ll_select, "method 'onClick'");
        viewSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishPlayMoneyActivity activity = target;
        // A second unbind throws here, because target was set to null by the first.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.mTvTitle = null;
        activity.mIvAvatar = null;
        activity.mTvMoney = null;
        activity.mTvContent = null;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // into the activity after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewSelect.setOnClickListener(null);
        viewSelect = null;
    }
}
