/*
 * Builds one clickable row for each entry of QUICK_PHRASES in a white vertical list, and every row
 * forwards its click to onQuickPhraseClickListener. The listener is read at click time, so it can
 * be set after construction. While it is null, taps do nothing.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down of quick phrases for the feedback text. A tap hands the phrase's TextView to the
 * listener, which inserts its text.
 */
public class FeedbackPopup extends PopupWindow {

    /**
     * Shown in this order, top to bottom; each entry becomes one row.
     */
    public static final String[] QUICK_PHRASES = {"功能建议：", "页面显示问题：", "账号问题：", "充值/提现问题：", "举报不良用户：", "其他问题："};

    public Activity activity;
    public View.OnClickListener onQuickPhraseClickListener;

    public FeedbackPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(15);
        for (String phrase : QUICK_PHRASES) {
            TextView item = new TextView(activity);
            item.setText(phrase);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(padding, dp(10), padding, dp(10));
            // The tapped TextView itself is passed on, so the listener reads the phrase from its
            // text.
            item.setOnClickListener(v -> {
                if (onQuickPhraseClickListener != null) {
                    onQuickPhraseClickListener.onClick(v);
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so a tap outside closes the popup. The
        // transparent background leaves the white list as the only visible color.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnQuickPhraseClickListener(View.OnClickListener listener) {
        this.onQuickPhraseClickListener = listener;
    }

    /**
     * Converts dp to pixels with the activity's display metrics, truncated: 15dp at density 2
     * gives 30.
     */
    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
