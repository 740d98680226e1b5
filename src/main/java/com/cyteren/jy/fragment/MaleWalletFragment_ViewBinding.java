/*
 * Connects the MaleWalletFragment layout to the fragment. The constructor looks up each required
 * view by id, stores it in the matching field, and routes clicks on the two pay rows, the share
 * banner and the income row to onViewClicked. Those four clickable views are also kept here, so
 * that unbind can detach their listeners after clearing the fragment's fields. unbind may run only
 * once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class MaleWalletFragment_ViewBinding implements Unbinder {
    public MaleWalletFragment target;

    /**
     * Held only so unbind can remove the listeners. The income row has no fragment field, so
     * viewCheckIncome is its only reference here.
     */
    public View viewAliPay;
    public View viewWeChatPay;
    public View viewCircleShare;
    public View viewCheckIncome;

    @UiThread
    public MaleWalletFragment_ViewBinding(final MaleWalletFragment target, View source) {
        this.target = target;

        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRvRecharge'", RecyclerView.class);
        View view;
        // The view is fetched untyped and then cast, instead of using findRequiredViewAsType,
        // because the same view also gets a listener and is stored in viewAliPay.
        view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'mLlAliPay' and method 'onViewClicked'");
        target.mLlAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'mLlAliPay'", LinearLayout.class);
        viewAliPay = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weChatPay, "field 'mLlWeChatPay' and method 'onViewClicked'");
        target.mLlWeChatPay = Utils.castView(view, R.id.ll_weChatPay, "field 'mLlWeChatPay'", LinearLayout.class);
        viewWeChatPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvAvailableCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_availableCoinContent, "field 'mTvAvailableCoinContent'", TextView.class);
        target.mTvCoinContent = Utils.findRequiredViewAsType(source, R.id.tv_coinContent, "field 'mTvCoinContent'", TextView.class);
        target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'mIvTriangle'", ImageView.class);


        view = Utils.findRequiredView(source, R.id.fl_circle_share, "field 'flCircleShare' and method 'onViewClicked'");
        target.flCircleShare = Utils.castView(view, R.id.fl_circle_share, "field 'flCircleShare'", FrameLayout.class);
        viewCircleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCircleShareContent = Utils.findRequiredViewAsType(source, R.id.tv_circle_shareContent, "field 'tvCircleShareContent'", TextView.class);
        // The income row is bound only for its click: the description names just the method, and
        // no fragment field receives the view.
        view = Utils.findRequiredView(source, R.id.ll_checkIncome, "method 'onViewClicked'");
        viewCheckIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaleWalletFragment target = this.target;
        // A repeated unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCoin = null;
        target.mRvRecharge = null;
        target.mLlAliPay = null;
        target.mLlWeChatPay = null;
        target.mTvMoney = null;
        target.mTvAvailableCoinContent = null;
        target.mTvCoinContent = null;
        target.mIvTriangle = null;

        target.flCircleShare = null;
        target.tvCircleShareContent = null;

        // Listeners are removed through the stored views rather than the fragment fields, which
        // have just been nulled.
        viewAliPay.setOnClickListener(null);
        viewAliPay = null;
        viewWeChatPay.setOnClickListener(null);
        viewWeChatPay = null;
        viewCircleShare.setOnClickListener(null);
        viewCircleShare = null;
        viewCheckIncome.setOnClickListener(null);
        viewCheckIncome = null;
    }
}
