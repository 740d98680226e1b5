/*
 * Binds coin packages into rows, showing the coin count and the price, and highlights the row
 * whose position matches selectedPosition.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.Wallet;

/**
 * Coin packages of the wallet: coins and price, the row at selectedPosition highlighted.
 */
public class WalletCoinAdapter extends BaseQuickAdapter<Wallet.CoinPriceConfigBean, BaseViewHolder> {

    /**
     * The callers move it on a tap and then redraw the list; 0 is the first package.
     */
    public int selectedPosition;

    public WalletCoinAdapter() {
        super(R.layout.item_wallet_coin);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.CoinPriceConfigBean item) {
        // The count and the unit share one text; for example, 60 becomes "60聚缘币".
        helper.setText(R.id.tv_coin, item.getNum() + "聚缘币");
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        // The highlight is recomputed only on bind, so a change of selectedPosition shows only
        // after the list is redrawn.
        boolean selected = selectedPosition == helper.getAdapterPosition();
        helper.itemView.setSelected(selected);
        helper.itemView.setBackgroundResource(selected ? R.color.zise : android.R.color.transparent);
    }
}
