/*
 * Binds ChatRedActivity's views and click handlers from an inflated layout and releases them
 * again. The constructor finds each required view, stores it in the activity's fields, and sends
 * clicks on the three buttons to the activity's onClick through debouncing listeners. unbind
 * clears the same fields and listeners and can succeed only once, because it nulls target first.
 */
package com.cyteren.jy.message.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatRedActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    public ChatRedActivity target;

    /**
     * Click sources kept here so unbind can detach their listeners; bt_complete and btn_back have
     * no field on the activity, so this is the only reference to them.
     */
    public View btnRight;

    public View btComplete;

    public View btnBack;

    @UiThread
    public ChatRedActivity_ViewBinding(ChatRedActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The right button is both a bound field and a click source, so it is looked up once and
        // then cast. The description string is used in the error raised when the view is missing
        // from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onClick'");
        target.mBtRight = Utils.castView(view, R.id.btn_right, "field 'mBtRight'", TextView.class);
        btnRight = view;
        // Debounced so a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        btComplete = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
        btComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatRedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a failure part way through still leaves the binding marked
        // as released.
        this.target = null;

        target.mTvTitle = null;
        target.mBtRight = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvCoin = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        btnRight.setOnClickListener(null);
        btnRight = null;
        btComplete.setOnClickListener(null);
        btComplete = null;
        btnBack.setOnClickListener(null);
        btnBack = null;
    }
}
