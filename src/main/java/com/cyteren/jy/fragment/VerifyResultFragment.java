/*
 * Shows the verification verdict and acts on the confirm button. newInstance puts the status and
 * remark into the arguments, and onCreateView builds the page once, reads them back and renders
 * through showStatus. updateVerifyStatus lets the host change the status later and renders again
 * if the view already exists. On confirm, a refusal sends the host back to step 1, and any other
 * status finishes the host with RESULT_OK.
 */
package com.cyteren.jy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;

import utils.SpUtils;

/**
 * Last step of the real-person verification: shows the server's verdict. verifyStatus 1 passed,
 * 2 refused (with the server's remark, and a way to start again), 3 waits for review.
 */
public class VerifyResultFragment extends BaseFragment {

    public View rootView;
    public ImageView mIvStatus;
    public TextView mTvStatus;
    public TextView mTvContent;
    public TextView mBtnConfirm;
    public int verifyStatus;
    public String remark;

    /**
     * Status and remark travel in the arguments Bundle so they are available when onCreateView
     * runs; remark may be null.
     */
    public static VerifyResultFragment newInstance(int verifyStatus, String remark) {
        VerifyResultFragment fragment = new VerifyResultFragment();
        Bundle args = new Bundle();
        args.putInt("verifyStatus", verifyStatus);
        args.putString("remark", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_verify_result, container, false);
            mIvStatus = rootView.findViewById(R.id.iv_status);
            mTvStatus = rootView.findViewById(R.id.tv_status);
            mTvContent = rootView.findViewById(R.id.tv_content);
            mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
            mBtnConfirm.setOnClickListener(v -> onConfirmClicked());
            // Read after the views are found, because showStatus needs both the views and the
            // values. A missing status reads as 0 and falls into the default branch.
            if (getArguments() != null) {
                verifyStatus = getArguments().getInt("verifyStatus", 0);
                remark = getArguments().getString("remark");
            }
            showStatus();
        }
        return rootView;
    }

    /**
     * Called by the host when a later progress reply brings a new status.
     */
    public void updateVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
        if (rootView != null) {
            showStatus();
        }
    }

    public final void showStatus() {
        // Any value other than 1 or 2, including 0 and 3, gets the default branch.
        switch (verifyStatus) {
            case 1:
                mIvStatus.setImageResource(R.mipmap.home_icon_verify);
                mTvStatus.setText("认证成功");
                mTvContent.setText("你已通过真人认证");
                mBtnConfirm.setText("完成");
                break;
            case 2:
                mIvStatus.setImageResource(R.mipmap.icon_unverify);
                mTvStatus.setText("认证失败");
                mTvContent.setText(TextUtils.isEmpty(remark) ? "认证未通过，请重新认证" : remark);
                mBtnConfirm.setText("重新认证");
                break;
            default:
                mIvStatus.setImageResource(R.mipmap.icon_no_verify);
                mTvStatus.setText("审核中");
                mTvContent.setText("资料已提交，请耐心等待审核结果");
                mBtnConfirm.setText("完成");
                break;
        }
    }

    private void onConfirmClicked() {
        // Outside a FaceAuthenticationActivity the button does nothing.
        if (!(getActivity() instanceof FaceAuthenticationActivity)) {
            return;
        }
        FaceAuthenticationActivity host = (FaceAuthenticationActivity) getActivity();
        if (verifyStatus == 2) {
            // -1 makes the host start again at step 1 whatever the server's progress says.
            SpUtils.putInt("verifyStatus", -1);
            host.showStep(1);
        } else {
            // Both a pass and a pending review end the host with RESULT_OK.
            host.setResult(Activity.RESULT_OK);
            host.finish();
        }
    }
}
