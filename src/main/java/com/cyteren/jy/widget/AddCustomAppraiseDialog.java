/*
 * Single text-input dialog. Confirm trims the input and, if it is empty, shows a toast and leaves
 * the dialog open; otherwise it passes the text to the listener and dismisses. Cancel only
 * dismisses.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;
import app.util.ToastUtils2;

/**
 * Asks for a custom impression label (up to 6 characters) and hands it to the listener.
 */
public class AddCustomAppraiseDialog extends BaseDialog {

    public interface OnAddListener {
        void onAdd(String content);
    }

    public OnAddListener listener;
    public EditText etContent;

    public AddCustomAppraiseDialog(@NonNull Activity activity, OnAddListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_custom_appraise;
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // Trimming means input made only of whitespace counts as empty and is refused.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils2.show(activity, "请输入标签内容");
                return;
            }
            if (listener != null) {
                // The listener runs before dismiss, and the text is dropped when no listener was
                // given.
                listener.onAdd(content);
            }
            dismiss();
        });
    }
}
