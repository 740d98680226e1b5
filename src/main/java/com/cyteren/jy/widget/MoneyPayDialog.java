/*
 * Dialog anchored at the bottom of the screen that lets the user pick a payment method and pay for
 * an order. The constructor binds views, starts loading the enabled pay types into the
 * PaymentAdapter, and takes a stored wallet balance before asking the server for a fresh one.
 * bindOrder has to be called before confirm is tapped, because it sets the order that
 * PayHelper.pay receives and enables payment only when the balance covers the amount. The outcome
 * returns through onPayResult, which forwards it, shows a toast and dismisses.
 */
package com.cyteren.jy.widget;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.PaymentAdapter;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.Payment;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserBalanceBean;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import listener.DialogCallback;

import pay.PayHelper;

import user.UserManager;

public class MoneyPayDialog extends Dialog {

    public PaymentAdapter paymentAdapter;
    /**
     * Optional. It is told when the close button is tapped and, with the selected pay type, when
     * confirm is tapped.
     */
    public DialogCallback paymentListener;
    /**
     * Set by bindOrder and called first in onPayResult. It may be null.
     */
    public PayResultListener resultListener;
    public Activity activity;
    /**
     * Holds the balance subscription so the caller can dispose of it. It is also passed to
     * PayHelper.pay. When it is null, the balance request is not tracked.
     */
    public CompositeDisposable executor;
    public RequestOrder order;
    /**
     * Starts from the stored user wallet and is replaced when fetchBalance succeeds. bindOrder
     * compares it with the order amount.
     */
    public float balance;

    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.rv_payment)
    public RecyclerView rvPayment;
    @BindView(R.id.confirm)
    public TextView confirm;

    public MoneyPayDialog(@NonNull Activity activity, CompositeDisposable executor, List<Wallet.PayTypeSwitchBean> wallet) {
        super(activity, com.cyteren.jy.R.style.CommonDialogTheme);
        this.activity = activity;
        this.executor = executor;
        setContentView(com.cyteren.jy.R.layout.dialog_money_pay);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        paymentAdapter = new PaymentAdapter(activity);
        // The adapter already exists at this point, so showPayWays can fill it whenever the
        // request answers, even after it is attached below.
        loadPayWays();
        rvPayment.setAdapter(paymentAdapter);
        rvPayment.setLayoutManager(new LinearLayoutManager(activity));



        // The uid defaults to 0 when it is not stored. getUser's result is dereferenced directly,
        // so UserManager must hold a user for that uid.
        long uid = SpUtils.getLong("uid", 0L);
        balance=UserManager.getInstance().getUser(uid).getWallet();
        // If this answer arrives after bindOrder has run, the new balance does not change
        // setPayEnabled until bindOrder is called again.
        Disposable disposable = UserApi.getInstance().fetchBalance()
                .subscribe(new Consumer<UserBalanceBean>() {
                    @Override
                    public void accept(UserBalanceBean userBalanceBean) throws Exception {
                        balance = userBalanceBean.available;
                    }
                }, new ApiCallback("/p3/qmld/faeasrl"));
        if (executor != null) {
            executor.add(disposable);
        }

    }
    /**
     * Each entry with switchX == 1 becomes a Payment with a type code: wp→1, yplWx→5, ap→0,
     * yplAli→4, ymd→3. Disabled entries and unknown types are skipped. A null list leaves the
     * adapter untouched, while an all-disabled list sets it empty. For example, switches
     * [{wp,1},{ap,0},{ymd,1}] give codes 1 then 3.
     */
    private void showPayWays(PayWaySwitchBean response) throws Exception{
        List<PayWaySwitchBean.PayTypeSwitchBean> types = response.getPayTypeSwitch();
        if (types != null) {
            List<Payment> payments = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean type : types) {
                if (type.getSwitchX() == 1) {
                    if ("wp".equals(type.getPayType())) {
                        payments.add(new Payment(1, com.cyteren.jy.R.mipmap.icon_payment_weixin, App.getInstance().getString(com.cyteren.jy.R.string.payment_weixin)));
                    }else if("yplWx".equals(type.getPayType())){
                        payments.add(new Payment(5, com.cyteren.jy.R.mipmap.icon_payment_weixin, App.getInstance().getString(com.cyteren.jy.R.string.payment_weixin)));
                    } else if ("ap".equals(type.getPayType())) {
                        payments.add(new Payment(0, com.cyteren.jy.R.mipmap.icon_payment_zhifubao, App.getInstance().getString(com.cyteren.jy.R.string.payment_zhifubao)));
                    }else if("yplAli".equals(type.getPayType())){
                        payments.add(new Payment(4, com.cyteren.jy.R.mipmap.icon_payment_zhifubao, App.getInstance().getString(com.cyteren.jy.R.string.payment_zhifubao)));
                    }else if("ymd".equals(type.getPayType())){
                        payments.add(new Payment(3, com.cyteren.jy.R.mipmap.icon_payment_zhifubao, App.getInstance().getString(com.cyteren.jy.R.string.payment_zhifubao)));
                    }
                }
            }
            paymentAdapter.setData(payments);
        }
    }

    @Override
    public void dismiss() {
        // Returns early when the activity is null or finishing, or when the dialog is not showing,
        // so onPayResult can call it late without touching a dead window.
        if (activity == null || activity.isFinishing()) return;
        if (this.isShowing())
            super.dismiss();
    }

    @OnClick({com.cyteren.jy.R.id.iv_close, com.cyteren.jy.R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //关闭
            case com.cyteren.jy.R.id.iv_close:
                // cancel() closes the dialog through the overridden dismiss before the callback is
                // told.
                cancel();
                if (paymentListener != null){
                    paymentListener.cancel();
                }
                break;
            //确认支付
            case com.cyteren.jy.R.id.confirm:
                // Whatever code the adapter reports is passed on unchanged. It is one of the codes
                // set in showPayWays.
                int paymentType = paymentAdapter.getSelectedPayType();
                if (paymentListener != null)
                    paymentListener.onConfirm(paymentType);
                // Uses the order stored by bindOrder. PayHelper reports back through onPayResult
                // with the same paymentType.
                PayHelper.pay(activity, executor, paymentType, this.order, this::onPayResult);
                break;
        }
    }

    /***
     * 根据返回的类型，来显示提示信息
     */
    private void onPayResult(int paymentType, int payStatus, String msg) {
        if (resultListener != null) {
            resultListener.onResult(paymentType, payStatus, msg);
        }
        // Statuses other than SUCCESS and CANCEL count as failure. In that case msg is shown, or
        // the default failure text when msg is null or empty.
        if (payStatus == PayHelper.SUCCESS) {
            ToastUtils2.show(activity, "支付成功！");
        } else if (payStatus == PayHelper.CANCEL) {
            ToastUtils2.show(activity, "支付取消！");
        } else {
            ToastUtils2.show(activity, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
        }
        dismiss();
    }

    /***
     * 绑定订单并显示金额
     */
    public void bindOrder(@NonNull RequestOrder order, PayResultListener listener) {
        this.order = order;
        resultListener = listener;
        // The amount is formatted into the pay_RMB string. The span below covers index 0 to 1 at
        // 0.6 scale, so the formatted text must not be empty.
        SpannableString text = new SpannableString(getContext().getString(com.cyteren.jy.R.string.pay_RMB, this.order.getAmount()));
        //单个字符变小
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAmount.setText(text);
        // Payment is enabled only when balance >= amount. For example, a balance of 10.0 against
        // an amount of 12.5 disables it. The balance used is whatever value is held right now.
        paymentAdapter.setPayEnabled(balance >= this.order.getAmount());
    }

    public interface PayResultListener {
        /**
         * resultCode carries the payStatus that PayHelper reported.
         */
        void onResult(int paymentType, int resultCode,String msg);
    }


    public final void loadPayWays(){
        // The empty onError discards failures of this request, and the adapter then keeps no pay
        // types.
        UserApi.getInstance().fetchPayWaySwitch()
                .subscribe(this::showPayWays, new ApiCallback("/p3/zantlsj/zan-yan-myujrw") {
                    @Override
                    public void onError(ForestException e) {

                    }
                });
    }
}
