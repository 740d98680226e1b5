/*
 * Binds title, content and two buttons from its layout in initView and routes both buttons through
 * onButton, which dismisses first and then passes the button index to the optional DialogCallback.
 * The setters only write into views assigned in initView, so they must run after it. The pairs
 * setMessage/setContent, setCancelText/setLeftButtonText, setConfirmText/setRightButtonText and
 * setListener/setCallback each do the same thing.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;
import listener.DialogCallback;

/**
 * Two-button question. The left (cancel) button reports 0 and the right (confirm) button 1;
 * both close the dialog.
 */
public class ReminderDialog extends BaseDialog {

    public TextView titleView;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public DialogCallback callback;

    public ReminderDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminder;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.cancel);
        rightButton = findViewById(R.id.confirm);
        leftButton.setOnClickListener(v -> onButton(0));
        rightButton.setOnClickListener(v -> onButton(1));
    }

    /**
     * which is 0 for the left button and 1 for the right. With no callback set, a tap only closes
     * the dialog.
     */
    private void onButton(int which) {
        dismiss();
        if (callback != null) {
            callback.onClick(which);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // An empty or null title collapses the title row instead of leaving a blank gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setMessage(CharSequence message) {
        setContent(message);
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setCancelText(CharSequence text) {
        setLeftButtonText(text);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        setRightButtonText(text);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setListener(DialogCallback listener) {
        setCallback(listener);
    }
}
