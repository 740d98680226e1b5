/*
 * Builds a bottom sheet entirely in code: a centred title, a large price and a two-option radio
 * group in a white vertical layout, followed by a full-width pay button. The radio group's
 * listener keeps payType in step with the checked button. The pay button dismisses the sheet and
 * calls onPay with no arguments, so the caller reads getPayType to learn the chosen method.
 * setInfo fills the title and price after construction.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import utils.DisplayUtils;

/**
 * The pay sheet of the registration paywall: shows the chosen membership and its price, lets the
 * user pick WeChat Pay (type 1) or Alipay (type 0), and "立即支付" hands over to the listener.
 */
public class RegisterPayDialog extends Dialog {

    /**
     * These are the values getPayType returns. WeChat is the default because its button is checked
     * and payType starts at 1.
     */
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 0;

    public interface OnPayListener {
        void onPay();
    }

    public final TextView titleView;
    public final TextView priceView;
    public final RadioGroup payGroup;
    public final OnPayListener listener;
    public int payType = PAY_TYPE_WECHAT;

    public RegisterPayDialog(Activity activity, OnPayListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One 16dp padding serves the root on all sides and, halved, the price row's top and
        // bottom.
        int pad = DisplayUtils.dp2px(16f);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        priceView = new TextView(activity);
        priceView.setTextSize(24);
        priceView.setTextColor(Color.parseColor("#FF3366"));
        priceView.setGravity(Gravity.CENTER);
        priceView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(priceView);

        payGroup = new RadioGroup(activity);
        payGroup.setOrientation(RadioGroup.VERTICAL);
        RadioButton weChat = new RadioButton(activity);
        // Buttons created in code have no id, and RadioGroup tracks its checked child by id, so
        // each gets a generated one.
        weChat.setId(View.generateViewId());
        weChat.setText("微信支付");
        RadioButton aliPay = new RadioButton(activity);
        aliPay.setId(View.generateViewId());
        aliPay.setText("支付宝支付");
        payGroup.addView(weChat);
        payGroup.addView(aliPay);
        // check runs before the change listener is attached, so it does not fire. payType's
        // initial value therefore has to match this default by itself.
        payGroup.check(weChat.getId());
        final int weChatId = weChat.getId();
        payGroup.setOnCheckedChangeListener((group, checkedId) ->
                payType = checkedId == weChatId ? PAY_TYPE_WECHAT : PAY_TYPE_ALIPAY);
        root.addView(payGroup);

        Button payNow = new Button(activity);
        payNow.setText("立即支付");
        payNow.setOnClickListener(v -> {
            // The sheet closes before onPay runs; payType stays readable after dismissal.
            dismiss();
            if (this.listener != null) {
                this.listener.onPay();
            }
        });
        root.addView(payNow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // getWindow may return null, hence the check. The layout makes the sheet span the full
        // width and wrap its content at the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The membership title and its price in yuan.
     */
    public void setInfo(String title, int cashPrice) {
        titleView.setText(title);
        // The price shows as a whole number after the yuan sign, e.g. 68 becomes ¥68.
        priceView.setText("¥" + cashPrice);
    }

    public int getPayType() {
        return payType;
    }
}
