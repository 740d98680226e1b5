/*
 * Fills BindWithdrawActivity's view fields and attaches its click handlers from a root view, and
 * undoes that wiring in unbind. Both clickable views forward to the activity's onViewClicked,
 * which tells them apart by view id.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class BindWithdrawActivity_ViewBinding implements Unbinder {

    public BindWithdrawActivity target;
    public View backView;
    public View confirmView;

    @UiThread
    public BindWithdrawActivity_ViewBinding(final BindWithdrawActivity activity, View source) {
        target = activity;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has another type, so a layout mismatch shows up at bind time.
        activity.mTxtTitle = Utils.findRequiredViewAsType(source, 2131363590, "field 'mTxtTitle'", TextView.class);
        activity.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        activity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        activity.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);

        backView = Utils.findRequiredView(source, 2131362483, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores any click that arrives before the main thread runs its
        // re-enable step, so a rapid double tap on confirm does not open the confirmation twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.bt_bind_confirm, "method 'onViewClicked'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWithdrawActivity activity = target;
        // A second call throws, because the first call cleared target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.mTxtTitle = null;
        activity.etAccount = null;
        activity.etName = null;
        activity.etCardId = null;

        // Each listener is removed so the view no longer points at the activity.
        backView.setOnClickListener(null);
        backView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
