/*
 * Binds the MemberCenterFragment pay button, price list and image into its fields, and routes taps
 * on the pay button to onViewClicked. unbind clears those fields and the button's listener, and
 * may run only once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MemberCenterFragment_ViewBinding implements Unbinder {
    public MemberCenterFragment target;

    public View viewPayNow;

    @UiThread
    public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
        this.target = target;

        // The pay button is fetched untyped first. The same view is then cast into mTtPayNow, kept
        // in viewPayNow for unbind, and given the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'mTtPayNow' and method 'onViewClicked'");
        target.mTtPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'mTtPayNow'", TextView.class);
        viewPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCenterFragment target = this.target;
        // A repeated unbind throws, since the first call nulled target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTtPayNow = null;
        target.rvPrice = null;
        target.ivImg1 = null;

        viewPayNow.setOnClickListener(null);
        viewPayNow = null;
    }
}
