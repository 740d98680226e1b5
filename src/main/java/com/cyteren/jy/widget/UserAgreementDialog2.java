/*
 * Consent dialog whose body text carries two colored, tappable titles. Each title opens
 * UserAgreementActivity with a URL read from SpUtils, falling back to a path under
 * UrlConfig.baseUrl. Confirm and cancel share one click handler that first dismisses and then
 * reports to the optional DialogCallback. initView wires the buttons and builds the text, so the
 * bound views must exist before it runs.
 */
package com.cyteren.jy.widget;

import utils.SpUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.UserAgreementActivity;

import analytics.Analytics;
import app.util.UrlConfig;
import app.dialog2.BaseDialog;

import listener.DialogCallback;
import listener.ClickListener;

/**
 * @function 用户协议弹窗
 */
public class UserAgreementDialog2 extends BaseDialog {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.bt_confirm)
    public Button mConfirm;
    @BindView(R.id.bt_cancel)
    public View mCancel;
    /**
     * May stay null, in which case both buttons only dismiss.
     */
    public DialogCallback listener;

    public UserAgreementDialog2(@NonNull Activity context) {
        super(context);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void initView() {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before the callback, so the callback runs with the dialog closed. Any
                // view other than confirm counts as cancel, and confirm always passes 0.
                dismiss();
                if (null != listener) {
                    if (v.getId() == R.id.bt_confirm) {
                        listener.onConfirm(0);
                    } else {
                        listener.cancel();
                    }
                }
            }
        };

        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);
        initAgreementText();
    }

    public final void initAgreementText() {
        String string = activity.getString(R.string.login_protocol2);
        SpannableString ss = new SpannableString(string);
        // The two linked titles follow the first "《": policy first, then user agreement
        int startIndex = string.indexOf("《");
        // Requires the string to contain 《 with at least 13 characters from it. Each title spans 6
        // characters, and the character at startIndex + 6 is left plain. With 《 at index 10 the
        // spans are [10,16) and [17,23); without 《, startIndex is -1 and setSpan rejects the
        // range.
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.themeColor)), startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.themeColor)), startIndex + 7, startIndex + 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.trackEvent("隐私政策查看",1321);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                // A URL stored under urlPolicy wins; the built-in path is used only when none was
                // saved.
                intent.putExtra("protocol", SpUtils.getString("urlPolicy", UrlConfig.baseUrl + "/privacy/exampleapp/policy.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_conceal));
                activity.startActivity(intent);
            }

            // Overriding without calling super drops the default link color and underline, which
            // is why the ForegroundColorSpans above supply the color.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.trackEvent("用户协议查看",1322);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("protocol", SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/exampleapp/user.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startIndex + 7, startIndex + 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTitle.setText(ss);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // titles would be colored but inert.
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
