/*
 * DialogFragment that shows agreement consent text with two buttons. onCreateView inflates
 * dialog_protocol, onViewCreated finds the text and buttons, builds the text through
 * buildProtocolText and wires the buttons, and onStart sizes the window. Tapping an agreement
 * title opens UserAgreementActivity with a URL read through SpUtils; tapping a button runs its
 * optional listener and then dismisses. Listeners are read at click time, so the chained setters
 * work any time before a tap.
 */
package com.cyteren.jy.widget.dialog;

import app.util.UrlConfig;

import utils.SpUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.UserAgreementActivity;

import analytics.Analytics;

public class ProtocolDialog extends DialogFragment {
    public TextView protocolText;
    public TextView tvNo;
    public TextView tvOk;
    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    /**
     * An added fragment is only shown; otherwise a remove and then an add under its current tag
     * are committed. commitAllowingStateLoss keeps a call after state saving from throwing.
     */
    public void showIn(FragmentManager fragmentManager) {
        if (this.isAdded()) {
            fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(this, this.getTag()).commitAllowingStateLoss();
        }
    }

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE passed as a raw int, hence the WrongConstant
     * suppression; the current theme is kept.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActivity().getWindow();
        this.setStyle(1, this.getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        // params stays null without a window, so the second block runs only with one. The
        // transparent background lets the layout's own background show.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            params = window.getAttributes();
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(d);
        }

        if (params != null) {

            // Dim behind the dialog is 30%; width fills the screen, height wraps the content,
            // centered.
            params.dimAmount = 0.3f;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
        }
    }

    public ProtocolDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public ProtocolDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping outside does not close the dialog; the back key is not blocked here.
        this.getDialog().setCanceledOnTouchOutside(false);

        protocolText = view.findViewById(R.id.textView);
        tvNo = view.findViewById(R.id.tv_no);
        tvOk = view.findViewById(R.id.tv_ok);

        StringBuilder sbProtocol = new StringBuilder();


        sbProtocol.append("《用户协议》").append(" ");
        sbProtocol.append("《隐私协议》" + " ");
        // The builder ends with a trailing space; cutting at the last space leaves the two titles
        // joined by one space, which buildProtocolText splits on.
        String protocolTitle = sbProtocol.substring(0, sbProtocol.lastIndexOf(" ")).toString();
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        protocolText.setText(buildProtocolText(protocolTitle), TextView.BufferType.SPANNABLE);
        tvNo.setOnClickListener(v -> handleCancelClick(v));
        tvOk.setOnClickListener(v -> handleOkClick(v));

    }

    /**
     * Returns the 8-character lead-in, then protocolTitle with each space-separated part
     * clickable, then a fixed permissions notice.
     */
    public final SpannableStringBuilder buildProtocolText(String protocolTitle) {

        SpannableString ss = new SpannableString("请充分阅读并理解");
        ss.setSpan(null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(ss);
        builder.append(protocolTitle);
        // Make each space-separated agreement title clickable
        String[] split = protocolTitle.split(" ");
        if (split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String part = split[i];
                // Start is the part's first index in protocolTitle plus the lead-in length: two
                // 6-character titles get spans 8 to 14 and 15 to 21. A repeated part would put
                // both spans on its first occurrence.
                int startPosition = protocolTitle.indexOf(part) + ss.length();
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Each title logs its analytics event, then opens UserAgreementActivity
                        // with the stored URL, or a default path under UrlConfig.baseUrl, plus the
                        // matching title string; a part matching neither title does nothing.
                        if (part.equals("《用户协议》")) {
                            Analytics.onEvent("用户协议查看",1322);
                            Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                            intent.putExtra("protocol", SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/jy/user.html"));
                            intent.putExtra("title", widget.getContext().getString(R.string.user_center_user_agreement));
                            widget.getContext().startActivity(intent);
                        }
                        if (part.equals("《隐私协议》")) {
                            Analytics.onEvent("隐私政策查看",1321);
                            Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                            intent.putExtra("protocol", SpUtils.getString("urlPolicy", UrlConfig.baseUrl + "/privacy/jy/policy.html"));
                            intent.putExtra("title", widget.getContext().getString(R.string.user_center_user_conceal));
                            widget.getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FF9624"));
                        // Links keep the given color and drop the default underline.
                        ds.setUnderlineText(false);
                    }
                };
                builder.setSpan(clickableSpan, startPosition, startPosition + part.length(), 0);
            }

        }
        String value = "\n1 .为保障平台安全和运营安全，我们会申请系统权限收集手机号码、IMEI、 IMSI、设备MAC地址、软件安装列表、Android ID、设备序列号、传感器、" +
                "剪切板等设备信息用于平台安全风控和打击违法违规行为。\n" +
                "2.为了基于你的所在位置向你显示用户、在你的个人主 " +
                "页显示城市位置信息，或在你发布的动态中显示位置信息，我们可能会申请位置权限。\n" +
                "3.GPS、摄像头、麦克风、相册、存储空间等敏感权限均不会默认开启，只有经过明示授权才会为实现功能或服务时使用，你均可以拒绝且不影响你继续使用聚缘公园。";

        builder.append(value);
        return builder;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_protocol, container, false);
        return dialog;
    }

    /**
     * The listener runs while the dialog is still showing; dismiss follows even with no listener.
     */
    private void handleOkClick(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        }
        this.dismiss();
    }

    /**
     * Same order as the OK handler: listener first, then dismiss.
     */
    private void handleCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
        this.dismiss();
    }

}
