/*
 * Bottom-sheet dialog that pays for a RequestOrder with the user's coin wallet, or offers a
 * recharge when the balance is too low. initView loads the wallet, and setOrder supplies the
 * order; both end in updateConfirmText, so the button label is right whichever arrives last. A
 * confirm tap either opens RechargeListDialog or starts PayHelper.pay, and onPayFinished reports
 * the result and closes the dialog. Every Rx subscription goes into the caller's
 * CompositeDisposable, so the caller's lifecycle owns its cleanup.
 */
package com.cyteren.jy.widget;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;

import app.dialog2.BaseDialog;

import user.UserManager;

import listener.DialogCallback;

import pay.PayHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import db.DbManager;

import callback.ApiCallback;

public class PayDialog extends BaseDialog {
    public final Activity activity2;
    /**
     * Shared with RechargeListDialog and PayHelper; loadWallet skips registering when it is null.
     */
    public final CompositeDisposable parentCallback;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_project)
    public TextView mTvProject;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    public RequestOrder order;
    public DialogCallback payListener;
    public PayResultCallback resultCallback;
    public RechargeListDialog rechargeDialog;
    /**
     * Coins the wallet reports as available, or 0 when the wallet came back null; every "can
     * afford" check compares order.getAmount() against this.
     */
    public int availableCoin;
    public Wallet currentWallet;

    public PayDialog(@NonNull Activity activity, CompositeDisposable parentCallback) {
        super(activity);
        this.activity2 = activity;
        this.parentCallback = parentCallback;
    }

    /**
     * A recharge success reloads the wallet from the server and also adds the amount to the cached
     * user's virtualCurrency in both UserManager and the DB cache. For example, 100 cached plus a
     * recharge of 60 gives 160. Any other result leaves everything unchanged.
     */
    private void onRechargeResult(int orderType, int amount) {
        if (orderType == PayHelper.RESULT_SUCCESS) {
            loadWallet();
            UserInfo userInfo = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
            userInfo.setVirtualCurrency(userInfo.getVirtualCurrency() + amount);
            UserManager.getInstance().saveUser(userInfo);
            DbManager.getInstance().getUserCache().update(userInfo);
        }
    }

    private void applyWallet(Wallet wallet) throws Exception {
        currentWallet = wallet;
        availableCoin = wallet == null ? 0 : wallet.getAvailable();
        SpannableString balanceText = new SpannableString(activity2.getString(R.string.coin_pay_balance, availableCoin));
        // Colours from index 3 up to the character before the last of the formatted balance
        // string; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        balanceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity2, R.color.color_black_333333)), 3, balanceText.length() - 1, 17);
        mTvBalance.setText(balanceText);
        // Rechecks the label now that availableCoin may have changed.
        updateConfirmText();
    }

    /**
     * The caller's callback runs before the toast and dismiss. Re-enabling confirm undoes the
     * disable done in onViewClicked.
     */
    private void onPayFinished(int orderType, int payResult, String message) {
        if (resultCallback != null) {
            resultCallback.onResult(orderType, payResult, message);
        }
        if (activity2 instanceof BaseActivity) {
            ((BaseActivity) activity2).hideLoading();
        }
        if (payResult == PayHelper.RESULT_SUCCESS) {
            ToastUtils2.show(activity2, "支付成功！");
        } else if (payResult == PayHelper.RESULT_CANCEL) {
            ToastUtils2.show(activity2, "支付取消！");
        } else {
            // A non-empty message from the payment path replaces the generic failure text.
            ToastUtils2.show(activity2, TextUtils.isEmpty(message) ? "支付失败！" : message);
        }
        mConfirm.setEnabled(true);
        dismiss();
    }

    public final void updateConfirmText() {
        // Stays silent until both the order and the wallet are known.
        if (order == null || currentWallet == null) {
            return;
        }
        // For example, amount 50 with 30 coins shows the recharge label; amount 30 with 30 coins
        // shows the pay label.
        if (order.getAmount() > availableCoin) {
            mConfirm.setText("充值");
        } else {
            mConfirm.setText(activity2.getString(R.string.coin_pay_pay));
        }
    }

    public final void showRechargeDialog() {
        if (currentWallet == null) {
            return;
        }
        // Created once and reused, so it keeps the wallet and order type from its first creation;
        // only the balance text is refreshed on each open.
        if (rechargeDialog == null) {
            rechargeDialog = new RechargeListDialog(activity2, parentCallback, currentWallet.getOrderType(), currentWallet,
                    (orderType, amount) -> onRechargeResult(orderType, amount));
        }
        // Prevents showing the same recharge dialog twice.
        if (rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog.setBalance(String.valueOf(availableCoin));
        rechargeDialog.show();
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.confirm) {
            return;
        }
        // Not enough coins: open the recharge list instead of paying
        if (order.getAmount() > availableCoin) {
            showRechargeDialog();
            return;
        }
        if (payListener != null) {
            payListener.onConfirm(2);
        }
        // A type of -1 stops after the listener is told, so no payment is started.
        if (order.getType() == -1) {
            return;
        }
        // Disabling the button blocks repeat payments until onPayFinished re-enables it.
        mConfirm.setEnabled(false);
        if (activity2 instanceof BaseActivity) {
            ((BaseActivity) activity2).showLoading("");
        }
        PayHelper.pay(activity2, parentCallback, 2, order,
                (orderType, payResult, message) -> onPayFinished(orderType, payResult, message));
    }

    public void setOrder(@NonNull RequestOrder order, PayResultCallback resultCallback) {
        this.order = order;
        this.resultCallback = resultCallback;
        // The cast drops any fraction before display.
        int amount = (int) order.getAmount();
        mTvCoin.setText(String.valueOf(amount));
        // An empty title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(order.getTitle())) {
            mTvProject.setText(order.getTitle());
        }
        updateConfirmText();
    }

    public final void loadWallet() {
        Disposable disposable = UserApi.getInstance().fetchWallet().subscribe(wallet -> applyWallet(wallet)
        , new ApiCallback("/p3/qmld/rous-faeasrl") {
            @Override
            public void onError(ForestException error) {
                String message = error.getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = "获取数据失败";
                }
                ToastUtils2.show(App.getInstance(), message);
            }
        });
        // Without a container the subscription is never disposed by this dialog.
        if (parentCallback != null) {
            parentCallback.add(disposable);
        }
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height sized to the content,
        // pinned to the bottom.
        setWidth(-1);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
        }
        loadWallet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coin_pay;
    }

    public void setPayListener(DialogCallback listener) {
        this.payListener = listener;
    }

    public interface PayResultCallback {
        void onResult(int orderType, int payResult, String message);
    }
}
