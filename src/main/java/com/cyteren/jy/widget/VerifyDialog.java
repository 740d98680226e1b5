/*
 * Prompt leading to FaceAuthenticationActivity, passing eventCode and requesting a result under
 * code 373 from the fragment when one was given, else from the activity. show uses the saved
 * verifyStatus to decide whether to display the prompt or to launch the activity at once without
 * showing it.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;
import utils.SpUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;

import app.dialog2.BaseDialog;

/**
 * @function 获取人脸认证弹窗
 */
public class VerifyDialog extends BaseDialog {

    public Activity activity3;
    public int eventCode;
    public Fragment fragment;

    /**
     * activity3 is taken from the fragment, so the fragment must be attached when this runs.
     */
    public VerifyDialog(@NonNull Fragment context, int eventCode) {
        super(context.getActivity());
        this.fragment = context;
        activity3 = context.getActivity();
        this.eventCode = eventCode;
    }

    public VerifyDialog(@NonNull Activity context, int eventCode) {
        super(context);
        activity3 = context;
        this.eventCode = eventCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify;
    }

    @Override
    public void initView() {
        // setWidth comes from BaseDialog; 280dp is converted to pixels for the current density.
        setWidth(DisplayUtils.dp2px(280));
    }

    /**
     * Confirm launches authentication; both buttons then dismiss the dialog.
     */
    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.confirm) {

            Intent intent = new Intent(activity3, FaceAuthenticationActivity.class);
            intent.putExtra("eventCode", eventCode);
            if (fragment == null) {
                activity3.startActivityForResult(intent, 373);
            } else {
                fragment.startActivityForResult(intent, 373);
            }
        }
        dismiss();
    }

    @Override
    public void show() {
        // Skip the prompt and go straight to face authentication unless the status is 0 or -1
        int verifyStatus = SpUtils.getInt("verifyStatus", 0);
        // For example, a stored status of 1 launches the activity directly, while the default 0,
        // used when nothing is stored, shows the prompt.
        if (verifyStatus == 0 || verifyStatus == -1) {
            super.show();
        } else {
            Intent intent = new Intent(activity3, FaceAuthenticationActivity.class);
            intent.putExtra("eventCode", eventCode);
            if (fragment == null) {
                activity3.startActivityForResult(intent, 373);
            } else {
                fragment.startActivityForResult(intent, 373);
            }
        }
    }
}
