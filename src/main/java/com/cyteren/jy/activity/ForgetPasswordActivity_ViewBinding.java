/*
 * Connects a ForgetPasswordActivity to its layout using ButterKnife's Unbinder. The constructor
 * finds ten required views by id and stores them on the activity's fields. For back_img, bt_code
 * and tv_reset it also keeps the view here and installs a debounced click listener. unbind is
 * allowed once; it nulls those fields, detaches the three listeners and drops the references.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    public ForgetPasswordActivity target;
    public View backImgView;
    public View btCodeView;
    public View tvResetView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target=target;
        // findRequiredView throws, using this description, when the id is missing from the layout;
        // the text names the field and both handlers bound to the view.
        View view=Utils.findRequiredView(source,R.id.back_img,"field 'backImg', method 'onClick', and method 'onViewClicked'");
        target.backImg=Utils.castView(view,R.id.back_img,"field 'backImg'",LinearLayout.class);
        this.backImgView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each click runs onClick first and then onViewClicked on the same view; the real
                // handling is in onViewClicked.
                target.onClick(v);
                target.onViewClicked(v);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source,R.id.top_view,"field 'topView'",RelativeLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone,"field 'mPhone'",EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code,"field 'edtCode'",EditText.class);
        // The local variable is reused for each clickable view, so every view is saved in its own
        // field before reassignment, which lets unbind reach all three.
        view = Utils.findRequiredView(source,R.id.bt_code,"field 'btCode', method 'onClick', and method 'onViewClicked'");
        target.btCode = Utils.castView(view,R.id.bt_code,"field 'btCode'",TextView.class);
        this.btCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                target.onViewClicked(v);
            }
        });
        target.linearVerify=Utils.findRequiredViewAsType(source,R.id.linear_verify,"field 'linearVerify'",LinearLayout.class);
        target.linearRoot=Utils.findRequiredViewAsType(source, R.id.linear_root,"field 'linearRoot'",LinearLayout.class);
        target.edtPwd=Utils.findRequiredViewAsType(source,R.id.edt_pwd,"field 'edtPwd'",EditText.class);
        view=Utils.findRequiredView(source,R.id.tv_reset,"field 'tvReset', method 'onClick', and method 'onViewClicked'");
        target.tvReset=Utils.castView(view,R.id.tv_reset,"field 'tvReset'",TextView.class);
        this.tvResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                target.onViewClicked(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source,R.id.ll_content,"field 'llContent'",LinearLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity forgetPasswordActivity=target;
        // A null target means the bindings were already cleared, so a second call throws.
        if(forgetPasswordActivity==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        forgetPasswordActivity.backImg= null;
        forgetPasswordActivity.topView = null;
        forgetPasswordActivity.mPhone = null;
        forgetPasswordActivity.edtCode = null;
        forgetPasswordActivity.btCode = null;
        forgetPasswordActivity.linearVerify=null;
        forgetPasswordActivity.linearRoot = null;
        forgetPasswordActivity.edtPwd = null;
        forgetPasswordActivity.tvReset=null;
        forgetPasswordActivity.llContent = null;
        // The listeners capture target, so they are detached; otherwise the views would keep the
        // activity reachable and keep calling into it.
        backImgView.setOnClickListener(null);
        backImgView =null;
        btCodeView.setOnClickListener(null);
        btCodeView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
