/*
 * Connects UnbindPayWayDialog's five view fields to views found by id in a source view, and later
 * clears them. The constructor fills the fields; unbind empties them once and throws if called
 * again, because target is nulled on the first call.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UnbindPayWayDialog_ViewBinding implements Unbinder
{
    public UnbindPayWayDialog target;

    @UiThread
    public UnbindPayWayDialog_ViewBinding(UnbindPayWayDialog target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", Button.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UnbindPayWayDialog target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvTip = null;
        target.mCancel = null;
        target.mConfirm = null;
    }
}
