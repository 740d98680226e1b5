/*
 * Binds each string of the list into the tv_content text of an item_wallet_content row, one string
 * per row, and handles no taps, so the rows only display text.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;

/**
 * Explanation lines of the female wallet page, one text per row.
 */
public class FemaleWalletContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FemaleWalletContentAdapter() {
        super(R.layout.item_wallet_content);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
