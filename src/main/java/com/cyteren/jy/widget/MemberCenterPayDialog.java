/*
 * Shows a bottom-anchored dialog whose list holds the pay ways the server has switched on plus a
 * trailing balance entry. The constructor inflates and binds the layout, installs the adapter,
 * then starts loadPayWays. Both the success path and the error path of that fetch end in
 * showPayments, so the balance entry appears even when the fetch fails. walletEnough lives in a
 * field so every rebuild of the list reapplies it. Pay now only dismisses and calls the listener;
 * the caller reads the chosen way through getPayType.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.PaymentAdapter;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.Payment;
import com.cyteren.jy.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.util.ToastUtils2;
import callback.ApiCallback;

/**
 * Bottom sheet of the member page: the price, the pay ways the server switched on and the wallet
 * balance way; pay now hands the chosen way to the page.
 */
public class MemberCenterPayDialog extends Dialog {
    public TextView mTvPayMoney;
    public RecyclerView mRvPayment;
    public TextView mTvHelp;

    public Activity activity;
    public OnPayListener onPayListener;
    public PaymentAdapter paymentAdapter;
    /**
     * Ways parsed from the last successful fetch. They are cleared at the start of each parse. The
     * list never holds the balance entry, which showPayments appends to a copy.
     */
    public List<Payment> serverPayments = new ArrayList<>();
    /**
     * Last value given to setWalletEnough, false until then. It is passed to the adapter's
     * setPayEnabled on every list rebuild, so a rebuild after the asynchronous fetch does not lose
     * it.
     */
    public boolean walletEnough;

    public interface OnPayListener {
        void onPay();
    }

    public MemberCenterPayDialog(@NonNull Activity activity, OnPayListener onPayListener) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.onPayListener = onPayListener;
        setContentView(R.layout.dialog_member_center_pay);
        // Binding after setContentView wires the @OnClick handler to the close and pay-now views
        // of the layout just inflated.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The adapter must exist before loadPayWays runs, because both of its result paths reach
        // showPayments, which writes into paymentAdapter.
        paymentAdapter = new PaymentAdapter(activity);
        mRvPayment.setLayoutManager(new LinearLayoutManager(activity));
        mRvPayment.setAdapter(paymentAdapter);
        loadPayWays();
    }

    public final void loadPayWays() {
        // Success goes to showPayWays. The error callback falls back to showPayments with whatever
        // serverPayments holds, which is empty on the first load, so only the balance entry shows.
        UserApi.getInstance().fetchPayWaySwitch().subscribe(this::showPayWays, new ApiCallback("/p3/zantlsj/zan-yan-myujrw") {
            @Override
            public void onError(ForestException e) {
                showPayments();
            }
        });
    }

    private void showPayWays(PayWaySwitchBean response) {
        // Only entries with switch value 1 count. Each known payType string maps to a numeric pay
        // type and one of two icon/label pairs; unknown strings are dropped. Server order is kept,
        // and a way listed twice gives two rows. Example: [wp on, ap off, ymd on] yields types 1
        // and 3.
        serverPayments.clear();
        if (response.getPayTypeSwitch() != null) {
            for (PayWaySwitchBean.PayTypeSwitchBean type : response.getPayTypeSwitch()) {
                if (type.getSwitchX() != 1) continue;
                if ("wp".equals(type.getPayType())) {
                    serverPayments.add(new Payment(1, R.mipmap.icon_payment_weixin, activity.getString(R.string.payment_weixin)));
                } else if ("yplWx".equals(type.getPayType())) {
                    serverPayments.add(new Payment(5, R.mipmap.icon_payment_weixin, activity.getString(R.string.payment_weixin)));
                } else if ("ap".equals(type.getPayType())) {
                    serverPayments.add(new Payment(0, R.mipmap.icon_payment_zhifubao, activity.getString(R.string.payment_zhifubao)));
                } else if ("yplAli".equals(type.getPayType())) {
                    serverPayments.add(new Payment(4, R.mipmap.icon_payment_zhifubao, activity.getString(R.string.payment_zhifubao)));
                } else if ("ymd".equals(type.getPayType())) {
                    serverPayments.add(new Payment(3, R.mipmap.icon_payment_zhifubao, activity.getString(R.string.payment_zhifubao)));
                }
            }
        }
        showPayments();
    }

    private void showPayments() {
        // Copied so the balance entry is never added to serverPayments itself; otherwise each
        // rebuild would stack another balance row.
        List<Payment> payments = new ArrayList<>(serverPayments);
        payments.add(new Payment(PaymentAdapter.TYPE_BALANCE, 0, "余额支付"));
        paymentAdapter.setData(payments);
        paymentAdapter.setPayEnabled(walletEnough);
    }

    public void setPrice(int price) {
        // Example: 99 gives "¥99", with only the first character, the currency sign, drawn at 0.6
        // of the text size.
        SpannableString text = new SpannableString("¥" + price);
        text.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPayMoney.setText(text);
    }

    public void setWalletEnough(boolean walletEnough) {
        // Stored as well as pushed to the adapter, so a later showPayments rebuild keeps it.
        this.walletEnough = walletEnough;
        paymentAdapter.setPayEnabled(walletEnough);
    }

    public int getPayType() {
        // A negative value means nothing is selected; onViewClicked relies on that to block
        // paying.
        return paymentAdapter.getSelectedPayType();
    }

    /**
     * @param showHelp whether the line about paying for a friend is shown
     */
    public void showDialog(boolean showHelp) {
        // Visibility is set even when the dialog is already showing, so a repeated call updates
        // the help line in place.
        mTvHelp.setVisibility(showHelp ? View.VISIBLE : View.GONE);
        // Skipped while the activity is finishing or when already showing, so a repeated call does
        // nothing.
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    @Override
    public void dismiss() {
        // Ignored while the activity is gone or finishing, and when not showing, so stray or
        // doubled calls do nothing.
        if (activity == null || activity.isFinishing()) return;
        if (isShowing()) super.dismiss();
    }

    @OnClick({R.id.iv_close, R.id.tv_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_pay_now:
                if (getPayType() < 0) {
                    ToastUtils2.show(activity, "请选择支付方式");
                    return;
                }
                // Dismissed before onPay so the listener runs with this sheet already closed.
                dismiss();
                if (onPayListener != null) {
                    onPayListener.onPay();
                }
                break;
        }
    }
}
