/*
 * Butter Knife binder for PayDialog that fills its four view fields from the inflated layout and
 * routes confirm taps to onViewClicked. unbind clears those fields again and detaches the click
 * handler, so it may be called only once.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PayDialog_ViewBinding implements Unbinder {
    public PayDialog target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    public View confirmView;

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        View confirmButton = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(confirmButton, R.id.confirm, "field 'mConfirm'", TextView.class);
        this.confirmView = confirmButton;
        // The debouncing listener drops a second tap that arrives right after the first, before it
        // can reach onViewClicked.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayDialog dialog = this.target;
        if (dialog == null) {
            // A second unbind fails because target was cleared the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        dialog.mTvBalance = null;
        dialog.mTvProject = null;
        dialog.mTvCoin = null;
        dialog.mConfirm = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
