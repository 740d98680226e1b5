/*
 * Connects SystemMessageActivity's view fields to the views in the inflated layout by id. It fails
 * with a message naming the field when a required view is missing or has the wrong type, and wires
 * the back image's click to onViewClicked. unbind nulls every field and detaches that listener; it
 * may run only once.
 */
package com.cyteren.jy.message.system;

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

public class SystemMessageActivity_ViewBinding implements Unbinder {
    public SystemMessageActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    public View ivImageView;

    @UiThread
    public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
        this.target = target;

        View view;
        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
        // A single lookup serves both the field and the click handler, so the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'tvEmptyContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMessage = null;
            target.ivImage = null;
            target.txtTitle = null;
            target.btnRight = null;
            target.emptyView = null;
            target.mIvEmpty = null;
            target.tvEmptyContent = null;

        ivImageView.setOnClickListener(null);
        ivImageView = null;

    }
}
