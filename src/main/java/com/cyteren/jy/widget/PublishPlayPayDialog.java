/*
 * Lays out dialog_publish_play_pay through BaseDialog's hooks and serves two listener interfaces.
 * OnPayListener also hears close, and OnPayActionListener also hears reselect. Every button
 * dismisses first, then notifies whichever listeners are set. setCoins shows the amounts without
 * the reselect link and setData shows them with it; both write to views that initView looks up.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

/**
 * Pays a play task's reward from the coin balance: shows the reward and the balance; confirm,
 * recharge, choose the reward again, or close.
 */
public class PublishPlayPayDialog extends BaseDialog {

    public interface OnPayListener {
        void onClose();

        void onConfirm();

        void onRecharge();
    }

    public interface OnPayActionListener {
        void onConfirm();

        void onRecharge();

        void onReselect();
    }

    public TextView mTvCoin;
    public TextView mTvBalance;
    public TextView mTvReselect;
    public OnPayListener onPayListener;
    public OnPayActionListener onPayActionListener;

    public PublishPlayPayDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish_play_pay;
    }

    @Override
    public void initView() {
        // Views are found here rather than in the constructor, so setCoins and setData work only
        // after initView has run.
        mTvCoin = findViewById(R.id.tv_coin);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvReselect = findViewById(R.id.tv_reselect);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (onPayListener != null) onPayListener.onClose();
        });
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // Dismissing first means a listener that opens another screen does so with this dialog
            // already gone.
            dismiss();
            if (onPayListener != null) onPayListener.onConfirm();
            // When both listeners are set, both hear confirm and recharge, OnPayListener first.
            if (onPayActionListener != null) onPayActionListener.onConfirm();
        });
        findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            dismiss();
            if (onPayListener != null) onPayListener.onRecharge();
            if (onPayActionListener != null) onPayActionListener.onRecharge();
        });
        // Close reaches only OnPayListener and reselect only OnPayActionListener.
        mTvReselect.setOnClickListener(v -> {
            dismiss();
            if (onPayActionListener != null) onPayActionListener.onReselect();
        });
    }

    /**
     * @param total     coins the task costs
     * @param available coins in the wallet
     */
    public void setCoins(String total, String available) {
        mTvCoin.setText(total);
        // The balance is formatted through coin_pay_balance, while the total is shown as given.
        mTvBalance.setText(activity.getString(R.string.coin_pay_balance, available));
        // Hidden here, so a dialog reused after setData loses the link until setData is called
        // again.
        mTvReselect.setVisibility(View.GONE);
    }

    /**
     * @param reward  the chosen reward in coins
     * @param balance coins in the wallet
     */
    public void setData(String reward, String balance) {
        mTvCoin.setText(reward);
        mTvBalance.setText(activity.getString(R.string.coin_pay_balance, balance));
        mTvReselect.setVisibility(View.VISIBLE);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setOnPayActionListener(OnPayActionListener onPayActionListener) {
        this.onPayActionListener = onPayActionListener;
    }
}
