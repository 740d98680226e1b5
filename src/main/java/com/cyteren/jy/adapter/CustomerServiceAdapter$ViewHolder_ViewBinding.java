/*
 * Connects the three text views of a customer-service row to the holder's public fields and clears
 * them again. ButterKnife.bind in the holder's constructor finds this class by its name and its
 * (holder, View) constructor, so neither may change.
 */
package com.cyteren.jy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class CustomerServiceAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public CustomerServiceAdapter$ViewHolder_ViewBinding(CustomerServiceAdapter.ViewHolder target, View source) {
        this.viewHolder = target;
        // findRequiredViewAsType throws when an id is missing or is not a TextView, and the quoted
        // field name appears in that message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceAdapter.ViewHolder target = this.viewHolder;

        // A second unbind finds the reference already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.viewHolder = null;
            target.mTvTitle = null;
            target.mTvContact = null;
            target.mBtnCopy = null;
        }
    }

    public CustomerServiceAdapter.ViewHolder viewHolder;
}
