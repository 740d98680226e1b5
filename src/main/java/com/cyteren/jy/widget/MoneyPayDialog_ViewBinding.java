/*
 * Connects a MoneyPayDialog to its layout. It fills the amount text, payment list and confirm
 * button, and sends clicks on confirm and close to onViewClicked. unbind clears those fields and
 * both listeners, and it throws if it is called twice.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MoneyPayDialog_ViewBinding implements Unbinder {
    public MoneyPayDialog target;

    public View confirmView;
    public View closeView;

    @UiThread
    public MoneyPayDialog_ViewBinding(MoneyPayDialog target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);
        View view;
        // confirm is both a field and a click target, so it is found once here. castView then
        // checks that it is a TextView before storing it in the dialog.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        // The debouncing listener drops rapid repeat taps on confirm before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyPayDialog target = this.target;
        // Once target is null, a repeated unbind fails here instead of dereferencing views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.rvPayment = null;
        target.confirm = null;

        // Listeners are cleared before the references are dropped, so neither view keeps an
        // anonymous listener that holds the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
