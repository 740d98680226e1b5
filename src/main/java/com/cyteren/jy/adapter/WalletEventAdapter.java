/*
 * Binds bill entries into rows with a title, a creation time and a signed amount, formatted as
 * cash or as coins according to the flag given at construction.
 */
package com.cyteren.jy.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.CoinBillBean;

/**
 * Rows of the wallet bill: what, when and how much.
 */
public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {

    /**
     * true shows the amounts as cash (income), false as coins.
     */
    public boolean cash;

    public WalletEventAdapter(boolean cash) {
        super(R.layout.item_wallet_event);
        this.cash = cash;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // A null amount becomes empty text, so the sign check that follows cannot fail.
        String amount = item.getAmount() == null ? "" : item.getAmount();
        // Cash gets a ¥ prefix and coins get a 聚缘币 suffix. Next, an amount starting with "-" is
        // coloured 0xFF333333 and any other amount 0xFFFF5967, so "-30" and "30" get different
        // colours.
        helper.setText(R.id.tv_amount, cash ? "¥" + amount : amount + "聚缘币");
        ((TextView) helper.getView(R.id.tv_amount)).setTextColor(amount.startsWith("-") ? 0xFF333333 : 0xFFFF5967);
    }
}
