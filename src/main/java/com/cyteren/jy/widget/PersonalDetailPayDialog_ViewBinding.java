/*
 * Butter Knife binder for PersonalDetailPayDialog that only assigns its eight view fields from the
 * inflated layout. No click handlers are attached here, because the dialog's own constructor wires
 * all three buttons to one listener, so unbind just clears the fields and the target. A second
 * unbind throws.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class PersonalDetailPayDialog_ViewBinding implements Unbinder {
    public PersonalDetailPayDialog target;

    @UiThread
    public PersonalDetailPayDialog_ViewBinding(PersonalDetailPayDialog dialog, View source) {
        this.target = dialog;
        dialog.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        dialog.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        dialog.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        dialog.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);
        dialog.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
        dialog.mConfirm2 = Utils.findRequiredViewAsType(source, R.id.confirm2, "field 'mConfirm2'", TextView.class);
        dialog.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // Bound as a plain View because only its click listener is used.
        dialog.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonalDetailPayDialog dialog = this.target;
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes any later unbind fail fast. The click listeners set by the dialog
        // stay on the views, since this binder never added them.
        this.target = null;
        dialog.mIvHead = null;
        dialog.mTvTitle = null;
        dialog.mTvHint = null;
        dialog.mIvTriangle = null;
        dialog.mConfirm = null;
        dialog.mConfirm2 = null;
        dialog.mTvTip = null;
        dialog.mCancel = null;
    }
}
