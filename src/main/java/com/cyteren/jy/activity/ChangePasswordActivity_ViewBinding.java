/*
 * Connects ChangePasswordActivity's annotated fields and its onViewClicked handler to the views of
 * the inflated layout. The constructor looks up each view by id, casts it and assigns it to the
 * matching target field. It gives iv_image and btn_save a debouncing listener that forwards to
 * onViewClicked. unbind undoes this by nulling the target's fields and detaching both listeners,
 * and it may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.EditItemView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    public ChangePasswordActivity target;

    public View imageClickView;
    public View saveClickView;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        imageClickView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mOriginalPwd = Utils.findRequiredViewAsType(source, R.id.original_pwd, "field 'mOriginalPwd'", EditItemView.class);
        target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPwd'", EditItemView.class);
        target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd, "field 'mConfirmPwd'", EditItemView.class);
        // btn_save has no field on the activity, only a click handler. The view is still stored in
        // saveClickView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangePasswordActivity instance = target;
        // A second unbind finds target null and throws instead of silently nulling fields again.
        if (instance == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        instance.mIvImage = null;
        instance.mTxtTitle = null;
        instance.mOriginalPwd = null;
        instance.mNewPwd = null;
        instance.mConfirmPwd = null;

        // Detaching the listeners stops later taps from calling onViewClicked on an activity whose
        // view fields are now null.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
