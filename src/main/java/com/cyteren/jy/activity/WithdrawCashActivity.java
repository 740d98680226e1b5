/*
 * Screen where the user turns an in-app coin balance into a cash withdrawal. On creation it
 * fetches the wallet, and refreshWalletView derives the withdrawable cash from the wallet's coin
 * limit and rate. The money field's filter and watcher constrain input and show a converted figure
 * as the user types. Confirm validates the entry with checkAmount and sends the coin amount to the
 * server. On success it subtracts the same coins from the locally cached user, then shows a dialog
 * that finishes the screen with RESULT_OK. The all and change buttons do nothing until the wallet
 * field is set.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import db.DbManager;

import com.cyteren.jy.activity.StatsReporter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.UnbindPayWayDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.bt_all)
    public Button mBtAll;
    @BindView(R.id.tv_fee)
    public TextView mTvFee;
    @BindView(R.id.tv_alipay)
    public TextView mTvAlipay;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView tvWithdrawTip;

    /**
     * Latest wallet from the server; null until the first load succeeds, and replaced on each
     * reload.
     */
    public Wallet wallet;
    //可提取额度
    public int maxWithdrawAmount;
    /**
     * Created lazily on the first successful withdrawal and then reused.
     */
    public MainDialog submitDialog;
    public UnbindPayWayDialog unbindDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10028 is the request code used when opening BindWithdrawActivity, so a successful bind
        // reloads the wallet to show the new account.
        if (requestCode == 10028 && resultCode == RESULT_OK) {
            loadWallet();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        mTxtTitle.setText("奖励提取");
        mIvImage.setVisibility(View.VISIBLE);
        // Hidden on creation, so its unbind action cannot be tapped until something makes it
        // visible.
        btnRight.setVisibility(View.GONE);
        btnRight.setText("解除绑定");
        // Starts the async fetch; applyWallet fills in the views when it returns.
        loadWallet();
        mEtMoney.addTextChangedListener(moneyWatcher);
        //对金额输入做数量控制
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 删除等特殊字符，直接返回
                if ("".equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                // split drops trailing empty strings, so "12." gives one element and a first
                // decimal digit is still accepted.
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    // diff equals the number of digits already after the point. For example, dest
                    // "12.3" with typed "4" (start 0, end 1) gives diff 1 and subSequence(0, 0),
                    // so the keystroke is rejected.
                    int diff = dotValue.length() + 1 - 1;
                    if (diff > 0) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };

        // Replaces any filters set in the layout, so this is the only filter on the field.
        mEtMoney.setFilters(new InputFilter[]{lengthfilter});
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.iv_image, R.id.confirm, R.id.bt_all, R.id.tv_change, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_all:
                if (wallet == null) {
                    break;
                }
                // Enters the full withdrawable amount as max coins divided by the rate, rounded
                // half up to one decimal: 1234 coins at rate 10 gives 123.4.
                BigDecimal max = new BigDecimal(String.valueOf(maxWithdrawAmount));
                BigDecimal rate = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
                mEtMoney.setText(String.format(Locale.CHINESE, "%.1f", max.divide(rate, 1, BigDecimal.ROUND_HALF_UP)));
                mEtMoney.setSelection(mEtMoney.length());
                break;
            case R.id.confirm:
                StatsReporter.report("点击确定提取", 6531);
                String amount = mEtMoney.getText().toString();
                // checkAmount shows its own toast on failure, so a false result just ends the
                // click.
                if (checkAmount(amount)) {
                    // Converts the typed cash value back into coins, e.g. 12.5 at rate 10 gives
                    // 125. This coin value is both checked against the minimum and sent to the
                    // server.
                    float cash = Float.parseFloat(amount) * wallet.getCoinToCashRate();
                    int min    = 100;
                    if (wallet != null) {
                        min = wallet.getCoinWithdrawLimit();
                    }
                    // min is in coins. The toast divides it by the rate with integer division to
                    // show a whole-yuan minimum, e.g. 100 / 10 shows 10.
                    if (cash < min) {
                        ToastUtils2.show(App.getInstance(), String.format(Locale.CHINA,
                                                                         "单笔提取金额不得少于%d元",
                                                                         min / wallet.getCoinToCashRate()));
                        return;
                    }
                    showLoading(null);
                    // Loading stays up until one of the two callbacks dismisses it; only the
                    // success path changes the local balance.
                    Disposable disposable = UserApi.getInstance().rechargeAmount(cash)
                            .subscribe(resultObject -> deductVirtualCurrency(amount, resultObject),
                                       new ApiCallback("/p3/qmld/mlseusfu-yujwvday") {
                                           @Override
                                           public void onError(ForestException exception) {
                                               dismissLoading();
                                               final String msg = TextUtils.isEmpty(exception.getMessage()) ?
                                                       "提取失败" :
                                                       exception.getMessage();
                                               ToastUtils2.show(App.getInstance(), msg);
                                           }
                                       });
                    compositeDisposable.add(disposable);
                }
                break;
            case R.id.tv_change:
                if (wallet == null) {
                    break;
                }
                Intent intent = new Intent(this, BindWithdrawActivity.class);
                // Each extra falls back to an empty string, so the bind screen always receives a
                // non-null value.
                intent.putExtra("withdraw_bind_account",
                                TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ?
                                        "" :
                                        wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name",
                                TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ?
                                        "" :
                                        wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id",
                                !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ?
                                        wallet.getWithdrawBind().getIdCard() :
                                        "");
                // The result comes back through onActivityResult with the same code.
                startActivityForResult(intent, 10028);
                break;
            case R.id.btn_right:
                showUnbindDialog();
                break;
            default:
                break;
        }
    }

    //扣除本次提取所用的钻石
    private void deductVirtualCurrency(String amount, ResultObject o) throws Exception {
        // Runs only after the server reports success. It recomputes coins from the typed string
        // with BigDecimal, rounded half up (e.g. "12.5" at rate 10 gives 125), instead of reusing
        // the float. It looks up the user by the uid stored in preferences and writes the lowered
        // balance to both UserManager and the database cache.
        dismissLoading();
        final long uid              = SpUtils.getLong("uid", 0L);
        final UserInfo userInfo     = UserManager.getInstance().getUserInfo(uid);
        final int virtualCurrency   = userInfo.getVirtualCurrency();
        final int deduction = Integer.parseInt(new BigDecimal(amount)
                                                       .multiply(new BigDecimal(String.valueOf(wallet.getCoinToCashRate())))
                                                       .setScale(0, BigDecimal.ROUND_HALF_UP)
                                                       .toString());
        userInfo.setVirtualCurrency(virtualCurrency - deduction);
        UserManager.getInstance().saveUser(userInfo);
        DbManager.getInstance().getUserCache().saveUser(userInfo);
        showSubmittedDialog();
    }

    //显示申请已提交弹窗
    public final void showSubmittedDialog() {
        // Built once; the dismiss listener ends the screen, so closing the dialog in any way
        // returns RESULT_OK.
        if (submitDialog == null) {
            submitDialog = new MainDialog(this);
            submitDialog.showTitle("申请已提交");
            submitDialog.showContent(getString(R.string.withdraw_apply_submitted));
            submitDialog.setOnDismissListener(this::onSubmitDismissed);
        }
        // Prevents a second show if success is delivered again while the dialog is open.
        if (submitDialog.isShowing()) {
            return;
        }
        submitDialog.show();
    }

    /**
     * Tells the caller that a withdrawal was submitted.
     */
    private void onSubmitDismissed(DialogInterface dialog) {
        setResult(RESULT_OK);
        finish();
    }

    public final void showAlipayAccount(String account) {
        // Empty input leaves the current text untouched.
        if (!TextUtils.isEmpty(account)) {
            final String text = String.format(Locale.CHINESE, "%s", account);
            mTvAlipay.setText(text);
        }
    }

    public final void loadWallet() {
        // Shown here and dismissed by either applyWallet or the error callback.
        showLoading("数据加载中");
        Disposable disposable = UserApi.getInstance().fetchWalletBalance()
                .subscribe(this::applyWallet, new ApiCallback("/p3/qmld/yaeelj") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void applyWallet(Wallet wallet) throws Exception {
        dismissLoading();
        // Stores the wallet before refreshing, because refreshWalletView and the click handlers
        // read this field.
        this.wallet = wallet;
        refreshWalletView();
    }

    public final void refreshWalletView() {
        // Precondition: wallet is non-null, as set by applyWallet.
        maxWithdrawAmount = wallet.getEnableWithdraw();
        final String account = String
                .format(Locale.CHINESE, "%s(%s)", wallet.getWithdrawBind()
                        .getAccount(), wallet.getWithdrawBind().getFullName());
        final BigDecimal maxAmount = new BigDecimal(String.valueOf(maxWithdrawAmount));
        final BigDecimal rate      = new BigDecimal(String.valueOf(wallet.getCoinToCashRate()));
        // The displayed total is the coin limit in cash: limit / rate, rounded half up to one
        // decimal, the same figure the all button enters.
        final String amount = String
                .format(Locale.CHINESE, "%.1f", maxAmount.divide(rate, 1, BigDecimal.ROUND_HALF_UP));
        mTvTotal.setText(amount);
        // Restricts keys to digits and a point; the input filter enforces the one-decimal limit
        // separately.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        showAlipayAccount(account);
        tvWithdrawTip.setText(wallet.getWithdrawDesc());
    }

    public final boolean checkAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtils2.show(App.getInstance(), "请输入提取金额");
            return false;
        } else {
            try {
                // Compares in coin units: entry × rate against maxWithdrawAmount, and over-limit
                // input is cleared. A non-numeric string such as "." throws and lands in the
                // catch.
                final float convertValue = Float.parseFloat(amount) * wallet.getCoinToCashRate();
                if (convertValue > maxWithdrawAmount) {
                    ToastUtils2.show(App.getInstance(), "超出可提取额度");
                    mEtMoney.setText("");
                    return false;
                }
                return true;
            } catch (Exception e) {
                ToastUtils2.show(App.getInstance(), "数据异常，请退出重试");
                e.printStackTrace();
                return false;
            }
        }
    }

    public final void updateFee(Editable s) {
        // An empty field shows the all button and clears the conversion. Any text hides the button
        // and shows the value divided by the rate to two decimals.
        if (s == null || s.length() == 0) {
            if (mBtAll.getVisibility() == View.INVISIBLE) {
                mBtAll.setVisibility(View.VISIBLE);
            }
            mTvFee.setText("");
        } else {
            if (mBtAll.getVisibility() == View.VISIBLE) {
                mBtAll.setVisibility(View.INVISIBLE);
            }
            try {
                mTvFee.setText(String
                                       .format(Locale.CHINESE, "折合现金%.2f元", Float
                                               .parseFloat(s.toString()) /
                                               wallet.getCoinToCashRate()));
            } catch (Exception e) {
                // Parse failures, e.g. a lone ".", only toast; the previous conversion text stays.
                ToastUtils2.show(App.getInstance(), "输入错误");
            }
        }
    }

    /**
     * Only afterTextChanged does work. It refreshes the conversion line on every edit, including
     * the setText calls from the all button and from checkAmount clearing the field.
     */
    public TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFee(s);
        }
    };

    public final void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new UnbindPayWayDialog(this);
        }
        // The callback is set on every show, replacing the previous one on the reused dialog.
        unbindDialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(int count) {
                unbindPayWay();
            }

            @Override
            public void cancel() {

            }
        });
        unbindDialog.show();
    }

    public final void unbindPayWay() {
        // On success the inner callback finishes the screen with RESULT_OK; on failure the server
        // message is toasted.
        Disposable disposable = UserApi.getInstance().fetchEmptyList()
                .subscribe(new UnbindSuccessCallback(this),
                           new ApiCallback("/p3/qmld/qsfusv-qmld-arroqsj") {
                               @Override
                               public void onError(ForestException exception) {
                                   dismissLoading();
                                   ToastUtils2.show(App.getInstance(), exception.getMessage());
                               }
                           });
        compositeDisposable.add(disposable);
    }

    /**
     * Holds the activity weakly, so a response arriving after the screen is gone neither keeps it
     * in memory nor touches it.
     */
    public static class UnbindSuccessCallback implements Consumer<ResultObject> {

        public WeakReference<WithdrawCashActivity> activityRef;

        public UnbindSuccessCallback(WithdrawCashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject object) {
            if (activityRef != null && activityRef.get() != null) {
                final WithdrawCashActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.setResult(RESULT_OK);
                activity.finish();
                ToastUtils2.showSuccess(App.getInstance(), "解绑成功");
            }
        }
    }
}
