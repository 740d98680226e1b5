/*
 * Collects an Alipay account, a real name and an ID card number, checks them, and passes them to a
 * BindListener. The constructor inflates and binds the layout, strips Chinese characters from the
 * account field as the user types, and narrows the window. Confirm runs validateInput and calls
 * onSubmit and dismisses only if the input passes. Cancel dismisses without any callback.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;
import app.util.ToastUtils2;
import utils.IdCardUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;

import listener.SimpleTextWatcher;

/**
 * 绑定支付宝弹框
 *
 */
public class BindAlipayDialog extends Dialog {

    @BindView(R.id.et_account) public EditText mEtAccount;

    @BindView(R.id.et_name) public EditText mEtName;

    @BindView(R.id.et_card_id) public EditText mEtCardId;

    public View           contentView;

    /**
     * Receives the three values once they pass validation; it is set only in the constructor.
     */
    public BindListener listener;

    public interface BindListener {
        void onSubmit(String account, String name, String cardId);
    }
    
    public BindAlipayDialog(@NonNull Context context, BindListener listener) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_alipay, null);
        }
        this.listener = listener;
        // Binding must come before the text watcher below is added, because mEtAccount stays null
        // until the fields are bound.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        
        // 监听支付宝账号输入，过滤汉字
        mEtAccount.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // 过滤中文
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        // Characters from U+4E00 to U+9FFF, the main CJK ideograph block, are
                        // deleted from the account text in place.
                        if (c >= 0x4e00 && c <= 0x9fff) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        
        // Sizing comes last. Without a window the constructor returns early, but the content and
        // the watcher are already set up by then.
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves a margin of dp(40) on each side. For example, on a 1080 px screen where dp(40) is
        // 120, the width is 1080 - 240 = 840.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp(40.0F) * 2;
        window.setAttributes(params);
    }
    
    /**
     * 校验输入数据
     */
    public final boolean validateInput(String account, String name, String cardId) {
        // The checks run in order and stop at the first failure, so at most one toast is shown. An
        // ID that is filled in but fails IdCardUtils.isValid gets its own message.
        if (TextUtils.isEmpty(account)) {
            ToastUtils2.show(App.getInstance(), "请输入支付宝帐号");
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(App.getInstance(), "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils2.show(App.getInstance(), "请输入身份证号");
            return false;
        }
        if (!IdCardUtils.isValid(cardId)) {
            ToastUtils2.show(App.getInstance(), "请输入正确的身份证号");
            return false;
        }
        return true;
    }

    @OnClick({R.id.cancel, R.id.confirm}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String account = mEtAccount.getText().toString();
                String name = mEtName.getText().toString();
                String cardId = mEtCardId.getText().toString();
                // Invalid input leaves the dialog open with the user's text still in place, so it
                // can be corrected.
                if (validateInput(account, name, cardId)) {
                    listener.onSubmit(account, name, cardId);
                    dismiss();
                }
                break;
        }
    }
}
