/*
 * The whole layout is built in the constructor, and the window is pinned to the bottom at full
 * width with the keyboard asked to open. Both the send button and the keyboard's send action go
 * through send, which never closes the dialog. dismiss hides the keyboard and empties the field,
 * so a reopened dialog starts blank.
 */
package com.cyteren.jy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils2;

/**
 * Comment box at the bottom of the screen: a text field and a send button. Send hands the trimmed
 * text to the listener; an empty comment is refused. The caller dismisses the dialog.
 */
public class InputTextMsgDialog extends Dialog {
    /**
     * The LengthFilter cuts input beyond this, so at most 200 characters reach send.
     */
    public static final int MAX_LENGTH = 200;

    public EditText etInput;
    public TextView tvSend;
    /**
     * Both setters write this one field, so the last call wins.
     */
    public OnSendListener sendListener;

    public interface OnSendListener {
        void onSend(String msg);
    }

    public InputTextMsgDialog(@NonNull Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 10);
        root.setPadding(pad, pad, pad, pad);

        etInput = new EditText(context);
        etInput.setHint("说点什么吧...");
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The field grows to 4 lines, then its text scrolls. IME_ACTION_SEND gives the keyboard a
        // send key, which is handled below.
        etInput.setMaxLines(4);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Width 0 with weight 1 lets the field take all the space to the left of the button.
        root.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        tvSend = new TextView(context);
        tvSend.setText("发送");
        tvSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSend.setTextColor(Color.WHITE);
        tvSend.setBackgroundColor(0xFFFF5F7E);
        tvSend.setGravity(Gravity.CENTER);
        tvSend.setPadding(pad * 2, pad, pad * 2, pad);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = pad;
        root.addView(tvSend, sendParams);

        setContentView(root);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Only the send action is consumed; other actions return false so the default handling
        // still runs.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });

        // Skipped when there is no window. Otherwise the window spans the full width at its own
        // height at the bottom, with the keyboard shown and the window resized above it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Converts dp to pixels, truncated: 10dp at density 3 gives 30.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public final void send() {
        // Spaces alone count as empty and show a toast. The text stays in the field and the dialog
        // stays open.
        String msg = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils2.show(getContext(), "请输入文字");
            return;
        }
        if (sendListener != null) {
            sendListener.onSend(msg);
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    public void setSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested after super.show, once the window exists, so the field receives the
        // keyboard that the soft input mode opens.
        etInput.requestFocus();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden using the field's window token before super.dismiss removes that
        // window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
        // The next comment starts empty.
        etInput.setText("");
        super.dismiss();
    }
}
