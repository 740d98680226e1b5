/*
 * Builds a small white popup menu in code with two text rows. Each tap is passed to whichever of
 * two listener interfaces is set. Tapping a row first dismisses the popup, then calls the matching
 * method on onMenuClickListener, then on onMenuItemClickListener, skipping either one if it is
 * null, so a caller may set one or both. The popup is focusable and outside-touchable with a
 * transparent background, so a tap outside it or the back key closes it without choosing a row.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Menu of the wallet's title button: convert the cash balance to coins, or open the details.
 */
public class WalletMenuPopup extends PopupWindow {

    public interface OnMenuClickListener {
        void onConvert();

        void onDetails();
    }

    /**
     * A second callback interface that parallels OnMenuClickListener; when both are set, both are
     * called for the same tap.
     */
    public interface OnMenuItemClickListener {
        void onConvertClick();

        void onDetailClick();
    }

    /**
     * Used to create the row views and to read the display density for their padding.
     */
    public Activity activity;
    public OnMenuClickListener onMenuClickListener;
    public OnMenuItemClickListener onMenuItemClickListener;

    public WalletMenuPopup(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Rows are added in order, so the convert row sits above the details row.
        content.addView(item("余额转币", v -> {
            if (onMenuClickListener != null) onMenuClickListener.onConvert();
            if (onMenuItemClickListener != null) onMenuItemClickListener.onConvertClick();
        }));
        content.addView(item("明细", v -> {
            if (onMenuClickListener != null) onMenuClickListener.onDetails();
            if (onMenuItemClickListener != null) onMenuItemClickListener.onDetailClick();
        }));
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow handles outside touches and dismissal through its background, so a
        // transparent drawable is set instead of leaving none.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        // 12dp converted to pixels: at density 3.0 this gives 36px top and bottom padding and 72px
        // left and right padding.
        int padding = (int) (activity.getResources().getDisplayMetrics().density * 12);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(Color.parseColor("#333333"));
        view.setOnClickListener(v -> {
            // Dismissing before calling the listener means the popup is already closed when the
            // listener opens anything else.
            dismiss();
            listener.onClick(v);
        });
        return view;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
