/*
 * Binding for PermissionTipDialog: the constructor requires a TextView with id tv_title in the
 * source view and then throws, and unbind throws IllegalStateException without clearing anything.
 */
package com.cyteren.jy.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PermissionTipDialog_ViewBinding  implements Unbinder {
    @UiThread
    public PermissionTipDialog_ViewBinding(PermissionTipDialog target, View source) {
        TextView mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
