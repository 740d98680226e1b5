/*
 * Fills the dialog's two TextView fields from a source view by id; findRequiredViewAsType throws
 * if a view is missing or of another type. unbind nulls both fields and its own target, so a
 * second call throws IllegalStateException.
 */
package com.cyteren.jy.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class LocationPermisionDialog1_ViewBinding implements Unbinder {
    public LocationPermisionDialog1 target;

    @UiThread
    public LocationPermisionDialog1_ViewBinding(LocationPermisionDialog1 target, View source) {
        this.target = target;

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationPermisionDialog1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
