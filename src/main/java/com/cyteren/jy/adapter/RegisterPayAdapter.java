/*
 * Binds membership prices into rows and highlights the one at selectedPosition; the adapter
 * handles no taps itself, so callers set that field and redraw.
 */
package com.cyteren.jy.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.MemberPrice;

/**
 * The membership prices of the registration paywall; the row at selectedPosition is highlighted.
 */
public class RegisterPayAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {

    /**
     * -1 leaves every row unhighlighted until a caller chooses one.
     */
    public int selectedPosition = -1;

    public RegisterPayAdapter() {
        super(R.layout.item_register_pay);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, "¥" + item.getCashPrice());
        // Unlike MemberPriceAdapter, this shows the monthly average for every entry that has one,
        // with no extra switch.
        boolean average = !TextUtils.isEmpty(item.getAverage_month_cash());
        helper.setGone(R.id.tv_average, average);
        if (average) {
            helper.setText(R.id.tv_average, "¥" + item.getAverage_month_cash() + "/月");
        }
        // The highlight is computed only here, on bind.
        boolean selected = selectedPosition == helper.getAdapterPosition();
        helper.itemView.setSelected(selected);
        helper.itemView.setBackgroundResource(selected ? R.color.zise : android.R.color.transparent);
    }
}
