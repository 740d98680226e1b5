/*
 * Dialog listing a profile's impression tags with their counts, with a confirm button that opens
 * AppraiseAddActivity. setDetail builds the summary text from the detail's comment tabs.
 * openAppraise requires both user and home info, passes them as extras keyed by simple class name,
 * and starts the screen for a result. It then dismisses and calls the submit listener.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import android.widget.TextView;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.AppraiseAddActivity;
import com.cyteren.jy.bean.HomeInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;

import java.util.List;

import app.dialog2.BaseDialog;

/**
 * The impressions other users left on a profile (tag and count), and the way to rate the user
 * (AppraiseAddActivity).
 */
public class AppraiseDialog extends BaseDialog {

    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * The request code is passed to startActivityForResult, so the result reaches the host
     * activity's onActivityResult under this code, not this dialog.
     */
    public static final int REQUEST_APPRAISE = 0x1531;

    public DetailBean detailBean;
    public UserInfo currentUser;
    public OnSubmitListener submitListener;
    public TextView tvContent;

    public AppraiseDialog(@NonNull Activity activity, DetailBean detailBean) {
        super(activity);
        setDetail(detailBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_appraise;
    }

    @Override
    public void initView() {
        tvContent = findViewById(R.id.tv_content);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm).setOnClickListener(v -> openAppraise());
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.currentUser = userInfo;
    }

    public void setDetail(DetailBean detailBean) {
        this.detailBean = detailBean;
        StringBuilder text = new StringBuilder();
        // A null detail or null tab list gives the empty-text fallback.
        List<DetailBean.CommentTab> tabs = detailBean == null ? null : detailBean.getCommentTab();
        if (tabs != null) {
            for (DetailBean.CommentTab tab : tabs) {
                // Tabs with a count of zero or less are skipped. Tabs A/2, B/0 and C/5 produce "A
                // 2  C 5", with two spaces between entries.
                if (tab.getNum() > 0) {
                    if (text.length() > 0) {
                        text.append("  ");
                    }
                    text.append(tab.getTab()).append(" ").append(tab.getNum());
                }
            }
        }
        tvContent.setText(text.length() == 0 ? "暂无评价" : text.toString());
    }

    /**
     * Opens the rating screen for this user; the profile reloads through the submit listener.
     */
    public final void openAppraise() {
        // Both the user info and the home info are sent as extras, so the screen is not opened
        // unless both are present.
        if (detailBean == null || detailBean.getUserInfo() == null || detailBean.getHomeInfo() == null) {
            return;
        }
        Intent intent = new Intent(activity, AppraiseAddActivity.class);
        intent.putExtra(UserInfo.class.getSimpleName(), detailBean.getUserInfo());
        intent.putExtra(HomeInfo.class.getSimpleName(), detailBean.getHomeInfo());
        activity.startActivityForResult(intent, REQUEST_APPRAISE);
        dismiss();
        // onSubmit fires as soon as the screen has been launched and the dialog dismissed, before
        // any rating is saved.
        if (submitListener != null) {
            submitListener.onSubmit();
        }
    }
}
