/*
 * The constructor fills in the name and avatar, and setAccount fills in the account rows. The two
 * buttons hand their result to the Listener and then close the dialog. The constructor writes to
 * tvName and ivAvatar, so initView must already have found those views by the time super(activity)
 * returns.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

import app.dialog2.BaseDialog;
import app.util.ToastUtils2;

/**
 * Shows the social accounts a user unlocked (type 1 WeChat, 2 QQ, 3 both, 4 none shown), lets
 * the viewer send their own WeChat to the user, or report a fake account.
 */
public class DisplayAccountDialog extends BaseDialog {

    /**
     * Callbacks for the two buttons; onSend receives the viewer's trimmed, non-empty account.
     */
    public interface Listener {
        void onReport();

        void onSend(String account);
    }

    public Listener listener;
    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvWechat;
    public TextView tvQq;
    public TextView tvDesc;
    public EditText etAccount;

    public DisplayAccountDialog(@NonNull Activity activity, Listener listener, String nickname, String avatar) {
        super(activity);
        this.listener = listener;
        tvName.setText(nickname);
        Glide.with(activity).load(avatar).placeholder(R.mipmap.default_avatar).into(ivAvatar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_display_account;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvWechat = findViewById(R.id.tv_wechat);
        tvQq = findViewById(R.id.tv_qq);
        tvDesc = findViewById(R.id.tv_desc);
        etAccount = findViewById(R.id.et_account);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // An empty or all-space entry shows a toast and keeps the dialog open. Otherwise the
            // listener runs before dismiss, and a null listener just closes the dialog.
            String account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils2.show(activity, "请输入你的微信号");
                return;
            }
            if (listener != null) {
                listener.onSend(account);
            }
            dismiss();
        });
        findViewById(R.id.tv_report).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReport();
            }
            dismiss();
        });
    }

    public void setAccount(int type, String weChat, String qq, String desc) {
        // A row shows only when the type includes it and its account is non-empty. Type 3 with an
        // empty QQ shows the WeChat row alone, and any type outside 1 to 3 hides both rows. The
        // texts are set even for hidden rows.
        boolean showWechat = (type == 1 || type == 3) && !TextUtils.isEmpty(weChat);
        boolean showQq = (type == 2 || type == 3) && !TextUtils.isEmpty(qq);
        tvWechat.setText("微信：" + weChat);
        tvWechat.setVisibility(showWechat ? View.VISIBLE : View.GONE);
        tvQq.setText("QQ：" + qq);
        tvQq.setVisibility(showQq ? View.VISIBLE : View.GONE);
        // A null desc is shown as empty text and, like "", hides the row.
        tvDesc.setText(desc == null ? "" : desc);
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
