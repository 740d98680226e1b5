/*
 * Lets the user change their account password from a screen with three password fields and a back
 * arrow. After onCreate binds the views, a tap on save reads the fields, and validatePasswords
 * checks them in a fixed order. Only when every check passes does changePassword send the request
 * through UserApi. A success toasts and finishes the screen through PasswordChangeCallback, while
 * an error toasts the server message or a default text.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.EditItemView;

import java.lang.ref.WeakReference;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.original_pwd)
    public EditItemView mOriginalPwd;
    @BindView(R.id.new_pwd)
    public EditItemView mNewPwd;
    @BindView(R.id.confirm_pwd)
    public EditItemView mConfirmPwd;

    /**
     * 验证密码
     *
     * @param original 原密码
     * @param news     新密码
     * @param confirm  确认新密码
     * @return true验证通过
     */
    public final boolean validatePasswords(String original, String news, String confirm) {
        // Checks run in order and stop at the first failure, so the user sees one toast at a time.
        // The emptiness checks come first because TextUtils.isEmpty also treats null as empty, so
        // the later length() and equals() calls never see null.
        if (TextUtils.isEmpty(original)) {
            ToastUtils2.show(App.getInstance(), "请输入当前账号密码");
            return false;
        }
        if (TextUtils.isEmpty(news)) {
            ToastUtils2.show(App.getInstance(), "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils2.show(App.getInstance(), "请输入确认密码");
            return false;
        }
        // Only the new password's length is checked here, and the bounds are inclusive: 5
        // characters fail, while 6 and 16 pass. The current password has no length rule.
        if (news.length() < 6 || news.length() > 16) {
            ToastUtils2.show(getApplicationContext(), "密码为6-16位字母或数字");
            return false;
        }
        // The confirmation must match exactly, case included, so "abc123" and "ABC123" are
        // rejected as different.
        if (!news.equals(confirm)) {
            ToastUtils2.show(getApplicationContext(), "两次输入密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 修改密码
     *
     * @param original 原密码
     * @param news     新密码
     * @param confirm  确认新密码
     */
    public final void changePassword(String original, String news, String confirm) {
        // Success goes to PasswordChangeCallback and failure to the ApiCallback subclass, so the
        // activity itself holds no response handling.
        Disposable disposable = UserApi.getInstance()
                .changePassword(0, original, news, confirm)
                .subscribe(new PasswordChangeCallback(this), new ApiCallback("/p3/qmld/rwasil-zammyv") {
                    @Override
                    public void onError(ForestException e) {
                        // A null or empty error message falls back to the generic failure text, so
                        // the toast is never blank.
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(),
                                TextUtils.isEmpty(message) ? "修改密码失败" : message);
                    }
                });
        // The subscription is kept in the activity's mDisposables rather than dropped, so it stays
        // reachable from the activity.
        mDisposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set, and the next lines use mTxtTitle and mIvImage.
        ButterKnife.bind(this);
        mTxtTitle.setText("修改密码");
        // The arrow turns iv_image into a back button, and onViewClicked routes its click to
        // onBackPressed.
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_save:
                String original = mOriginalPwd.getText();
                String news = mNewPwd.getText();
                String confirm = mConfirmPwd.getText();
                // Nothing is sent unless all validation passes, and the fields are read once so
                // both calls see the same values.
                if (validatePasswords(original, news, confirm)) {
                    changePassword(original, news, confirm);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding only a WeakReference, so a pending request does not keep a closed
     * activity alive.
     */
    public static class PasswordChangeCallback implements Consumer<ResultObject> {

        public WeakReference<ChangePasswordActivity> activityRef;

        public PasswordChangeCallback(ChangePasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            // The success toast uses the application context, so it shows even if the activity is
            // already gone, and finish is only called while the reference still resolves.
            ToastUtils2.show(App.getInstance(), "修改密码成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
