/*
 * Lists pay ways with one checked row, at selectedPosition, and dims the rows that cannot be used.
 * Whenever the list or payEnabled changes, selectFirstEnabled moves the check off a disabled row
 * onto the first usable one. Taps on disabled rows are ignored, so through these methods the check
 * stays on a usable row whenever one exists.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.Payment;

import java.util.List;

/**
 * Pay ways of a pay dialog, one checked at a time. The balance way (type 2) can only be checked
 * while the balance covers the amount.
 */
public class PaymentAdapter extends BaseQuickAdapter<Payment, BaseViewHolder> {
    public static final int TYPE_BALANCE = 2;

    public Activity activity;
    public int selectedPosition;
    /**
     * When false, only the balance way is disabled; every other type stays usable.
     */
    public boolean payEnabled = true;

    public PaymentAdapter(Activity activity) {
        super(R.layout.item_wallet_pay);
        this.activity = activity;
        setOnItemClickListener((adapter, view, position) -> {
            if (!isEnabled(getData().get(position))) return;
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Payment item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getName());
        helper.setChecked(R.id.checkBox, selectedPosition == helper.getAdapterPosition());
        // Disabled rows stay visible at 40% opacity.
        helper.itemView.setAlpha(isEnabled(item) ? 1f : 0.4f);
    }

    public void setData(List<Payment> payments) {
        // Starts from the first row, and then the check is moved to a usable one if needed.
        selectedPosition = 0;
        setNewData(payments);
        selectFirstEnabled();
    }

    public void setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
        selectFirstEnabled();
        // Redraws every row, because both the check and the dimming may have changed.
        notifyDataSetChanged();
    }

    /**
     * @return the pay way of the checked row, -1 when there is none
     */
    public int getSelectedPayType() {
        if (selectedPosition < 0 || selectedPosition >= getData().size()) return -1;
        return getData().get(selectedPosition).getType();
    }

    public final boolean isEnabled(Payment payment) {
        return payment.getType() != TYPE_BALANCE || payEnabled;
    }

    private void selectFirstEnabled() {
        List<Payment> data = getData();
        // The current row is kept when it exists and is usable. For example, rows [balance, other]
        // with payEnabled false and selection 0 move the check to 1. With no usable row, the
        // selection is left as it was.
        if (selectedPosition < data.size() && isEnabled(data.get(selectedPosition))) return;
        for (int i = 0; i < data.size(); i++) {
            if (isEnabled(data.get(i))) {
                selectedPosition = i;
                return;
            }
        }
    }
}
