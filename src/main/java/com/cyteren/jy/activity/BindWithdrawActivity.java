/*
 * Collects a payout account, a real name and an ID card number, checks them, asks for confirmation
 * in a dialog, then submits them and closes with RESULT_OK on success. Values passed in the
 * launching intent prefill the three inputs. A confirm click runs through onViewClicked,
 * confirmBind, the dialog callback, requestBind and finally BindResultCallback, which finishes the
 * activity through a weak reference.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.IdCardUtils;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.BindWithdrawDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

public class BindWithdrawActivity extends BaseActivity {

    @BindView(2131363590)
    public TextView mTxtTitle;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;

    /**
     * These start as empty strings, but onCreate overwrites them with getStringExtra, which
     * returns null when an extra is absent; fillInputs handles both cases.
     */
    public String accountArg = "";
    public String nameArg = "";
    public String cardIdArg = "";
    public BindWithdrawDialog bindDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw);
        // Binding must happen before any view field is used, because the fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mTxtTitle.setText("实名认证和绑定");
        if (getIntent() != null) {
            accountArg = getIntent().getStringExtra("withdraw_bind_account");
            nameArg = getIntent().getStringExtra("withdraw_bind_name");
            cardIdArg = getIntent().getStringExtra("withdraw_bind_card_id");
        }
        fillInputs();
    }

    @OnClick({2131362483, R.id.bt_bind_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The checks stop at the first failure, so each click shows one toast. For example, a
            // filled account with an empty name shows only the name prompt. The ID format check
            // runs only on a non-empty number.
            case R.id.bt_bind_confirm:
                String account = etAccount.getText().toString();
                String name = etName.getText().toString();
                String cardId = etCardId.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils2.show(App.getInstance(), "请输入支付宝帐号");
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils2.show(App.getInstance(), "请输入收款人真实姓名");
                } else if (TextUtils.isEmpty(cardId)) {
                    ToastUtils2.show(App.getInstance(), "请输入收款人身份证号");
                } else if (!IdCardUtils.isValid(cardId)) {
                    ToastUtils2.show(App.getInstance(), "请输入正确的身份证号");
                } else {
                    confirmBind(account, name, cardId);
                }
                break;
            case 2131362483:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is created once and then reused. Its listener is replaced on every call, so flag
     * 1 submits the values from this click rather than an earlier one. Any other flag, or cancel,
     * leaves the form open for editing.
     */
    public final void confirmBind(final String account, final String name, final String cardId) {
        if (bindDialog == null) {
            bindDialog = new BindWithdrawDialog(this);
        }
        bindDialog.showBindInfo(account, name, cardId);
        bindDialog.setListener(new DialogCallback() {
            @Override
            public void onResult(int flag) {
                if (flag == 1) {
                    requestBind(account, name, cardId);
                }
            }

            @Override
            public void cancel() {
            }
        });
        bindDialog.show();
    }

    /**
     * Success goes to the static BindResultCallback. Failure shows the server's message, or a
     * fixed fallback when that message is empty. The subscription is added to compositeDisposable
     * from BaseActivity.
     */
    public final void requestBind(String account, String name, String cardId) {
        Disposable disposable = UserApi.getInstance().submitRealName(account, name, cardId).subscribe(
            new BindResultCallback(this, account, name, cardId),
            new ApiCallback("/p3/qmld/aeuzan-arroqsj") {
                @Override
                public void onError(ForestException e) {
                    String message = e.getMessage();
                    ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "绑定支付宝帐号失败" : message);
                }
            }
        );
        compositeDisposable.add(disposable);
    }

    /**
     * Each input is set only when its extra is non-null and non-empty; otherwise the layout's own
     * content stays.
     */
    public final void fillInputs() {
        if (!TextUtils.isEmpty(accountArg)) {
            etAccount.setText(accountArg);
        }
        if (!TextUtils.isEmpty(nameArg)) {
            etName.setText(nameArg);
        }
        if (!TextUtils.isEmpty(cardIdArg)) {
            etCardId.setText(cardIdArg);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * Holds the activity weakly, so a reply that arrives after the activity is gone does nothing
     * instead of touching it. It also keeps copies of the submitted values.
     */
    public static class BindResultCallback implements Consumer<ResultObject> {
        public WeakReference<BindWithdrawActivity> activityRef;
        public String account;
        public String name;
        public String cardId;

        public BindResultCallback(BindWithdrawActivity activity, String account, String name, String cardId) {
            this.activityRef = new WeakReference<>(activity);
            this.account = account;
            this.name = name;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            // Finishing comes before the success toast. The toast uses the application context, so
            // it still shows after the activity closes.
            this.activityRef.get().finishWithResult(this.account, this.name, this.cardId);
            ToastUtils2.show(App.getInstance(), "绑定支付宝帐号成功");
        }
    }

    /**
     * The caller receives only RESULT_OK; the arguments are not put into a result intent.
     */
    public final void finishWithResult(String account, String name, String cardId) {
        setResult(RESULT_OK);
        finish();
    }
}
