/*
 * Lists payment methods, each with an icon and name picked from its pay type, and ticks the
 * checkbox of the row at selectedPosition.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.Wallet;

/**
 * @Description: 支付方式
 */
public class WalletPayAdapter extends BaseQuickAdapter<Wallet.PayTypeSwitchBean, BaseViewHolder> {

    /**
     * The adapter position whose checkbox is checked; it defaults to 0, so the first row starts
     * checked, and the caller must update it and refresh.
     */
    public int selectedPosition;

    public WalletPayAdapter() {
        super(R.layout.item_wallet_pay);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Wallet.PayTypeSwitchBean item) {

        // Only the exact type "wp" gets the first icon and name; any other value, null included,
        // gets the second.
        if ("wp".equals(item.getPayType())) {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_payment_weixin);
            helper.setText(R.id.tv_name, "微信支付");
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.icon_payment_zhifubao);
            helper.setText(R.id.tv_name, "支付宝");
        }

        helper.setChecked(R.id.checkBox, selectedPosition == helper.getAdapterPosition());
    }
}
