/*
 * Shows the wallet's coin packages in a list and two pay rows whose visibility and pay type come
 * from the server's pay-way switches. The constructor inflates the layout, wires the clicks, fills
 * the list from the Wallet and starts loadPayWays; that subscription joins the caller's
 * CompositeDisposable. Tapping a pay row calls pay with the type held for that row. pay builds an
 * order from the selected package and hands it to PayHelper. The result callback toasts, dismisses
 * on success and always forwards the code and the package's coins to the listener.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.WalletCoinAdapter;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;

import app.api.UserApi;
import app.util.ToastUtils2;
import callback.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import pay.PayHelper;

/**
 * Bottom sheet to buy coins: the wallet's coin packages and the pay ways the server switched on.
 * The listener hears every pay result with the coins of the package that was paid for.
 */
public class RechargeListDialog extends Dialog {

    public interface OnRechargeListener {
        void onRecharge(int result, int coins);
    }

    public Activity activity;
    public CompositeDisposable disposables;
    public int orderType;
    public Wallet wallet;
    public OnRechargeListener listener;
    public WalletCoinAdapter coinAdapter;
    public TextView mTvBalance;
    public View mLlWeChatPay;
    public View mLlAliPay;
    /**
     * Pay types used by the two rows until applyPayWays replaces them. They keep these values if
     * the fetch fails or lists no matching way.
     */
    public int weChatPayType = 1;
    public int aliPayType = 0;

    public RechargeListDialog(@NonNull Activity activity, CompositeDisposable disposables, int orderType, Wallet wallet,
                              OnRechargeListener listener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.disposables = disposables;
        this.orderType = orderType;
        this.wallet = wallet;
        this.listener = listener;
        setContentView(R.layout.dialog_recharge_list);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvBalance = findViewById(R.id.tv_balance);
        mLlWeChatPay = findViewById(R.id.ll_weChatPay);
        mLlAliPay = findViewById(R.id.ll_aliPay);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mLlWeChatPay.setOnClickListener(v -> pay(weChatPayType));
        mLlAliPay.setOnClickListener(v -> pay(aliPayType));
        RecyclerView rvCoin = findViewById(R.id.rv_recharge);
        rvCoin.setLayoutManager(new LinearLayoutManager(activity));
        coinAdapter = new WalletCoinAdapter();
        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection is stored only as a position; redrawing every row lets the adapter
            // show the new one and clear the old.
            coinAdapter.selectedPosition = position;
            coinAdapter.notifyDataSetChanged();
        });
        rvCoin.setAdapter(coinAdapter);
        // The list is filled once from the Wallet given here and is not refreshed later; wallet
        // must not be null.
        coinAdapter.setNewData(wallet.getCoinPriceConfig());
        loadPayWays();
    }

    public final void loadPayWays() {
        Disposable disposable = UserApi.getInstance().fetchPayWaySwitch().subscribe(this::applyPayWays,
                new ApiCallback("/p3/zantlsj/zan-yan-myujrw") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        // With a null container the subscription is simply not tracked.
        if (disposables != null) disposables.add(disposable);
    }

    private void applyPayWays(PayWaySwitchBean bean) {
        if (bean.getPayTypeSwitch() == null) return;
        // Later entries override earlier ones. With both wp and yplWx on, whichever comes last
        // sets weChatPayType; [ap on, ymd on] leaves aliPayType at 3. Rows are only ever made
        // visible here, never hidden.
        for (PayWaySwitchBean.PayTypeSwitchBean t : bean.getPayTypeSwitch()) {
            if (t.getSwitchX() != 1) continue;
            if ("wp".equals(t.getPayType())) {
                mLlWeChatPay.setVisibility(View.VISIBLE);
                weChatPayType = 1;
            } else if ("yplWx".equals(t.getPayType())) {
                mLlWeChatPay.setVisibility(View.VISIBLE);
                weChatPayType = 5;
            } else if ("ap".equals(t.getPayType())) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 0;
            } else if ("yplAli".equals(t.getPayType())) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 4;
            } else if ("ymd".equals(t.getPayType())) {
                mLlAliPay.setVisibility(View.VISIBLE);
                aliPayType = 3;
            }
        }
    }

    public void setBalance(String balance) {
        mTvBalance.setText(activity.getString(R.string.coin_pay_balance, balance));
    }

    public final void pay(int payType) {
        // Returns without paying when the list is empty or the stored position is past its end,
        // for example position 3 on a two-package list.
        if (coinAdapter.getData().isEmpty() || coinAdapter.selectedPosition >= coinAdapter.getData().size()) return;
        // The package is captured by the result lambda, so the result reports the package chosen
        // at tap time even if the selection changes during payment.
        Wallet.CoinPriceConfigBean coin = coinAdapter.getData().get(coinAdapter.selectedPosition);
        RequestOrder order = new RequestOrder();
        order.setTitle("充值聚缘币");
        order.setType(orderType);
        order.setKey(coin.getKey());
        order.setAmount(coin.getPrice());
        PayHelper.pay(activity, disposables, payType, order, (way, code, msg) -> {
            if (code == PayHelper.PAY_SUCCESS) {
                ToastUtils2.show(activity, "充值成功，到账" + coin.getNum() + "聚缘币");
                dismiss();
            } else if (code == PayHelper.PAY_CANCEL) {
                ToastUtils2.show(activity, "支付取消！");
            } else {
                ToastUtils2.show(activity, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
            }
            // Runs for every code, cancel and failure included, after the toast; coins is the
            // package's number whether or not payment succeeded.
            if (listener != null) {
                listener.onRecharge(code, coin.getNum());
            }
        });
    }

    @Override
    public void dismiss() {
        // Same guard as a plain dismiss: nothing happens when the activity is gone or finishing,
        // or when the dialog is not showing.
        if (activity == null || activity.isFinishing()) return;
        if (isShowing()) super.dismiss();
    }
}
