/*
 * Butter Knife binder for PayVideoDialog. It binds the avatar and confirm fields and attaches
 * debounced click handlers to both confirm and cancel, each forwarding to onViewClicked. Cancel
 * has no field of its own, only a click handler, so its view is held here for unbinding.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PayVideoDialog_ViewBinding implements Unbinder {
    public PayVideoDialog target;
    public View confirmView;
    /**
     * Kept only so unbind can detach the cancel handler; the dialog has no field for it.
     */
    public View cancelView;

    @UiThread
    public PayVideoDialog_ViewBinding(final PayVideoDialog target, View source) {
        this.target = target;
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        View confirmButton = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(confirmButton, R.id.confirm, "field 'mConfirm'", TextView.class);
        this.confirmView = confirmButton;
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View cancelButton = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        this.cancelView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayVideoDialog dialog = this.target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeat unbind throw instead of touching null views.
        this.target = null;
        dialog.mIvHead = null;
        dialog.mConfirm = null;
        // Both listeners are removed so the views stop calling into the released dialog.
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
