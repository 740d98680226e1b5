/*
 * Keeps exactly one price row, at selectedPosition, highlighted. setData replaces the list, keeps
 * the earlier choice when it still fits and then calls select. select stores the position, redraws
 * every row and passes the chosen entry to the listener. A row tap also goes through select.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.MemberPrice;

import java.util.List;

/**
 * Member price list, one entry selected; every selection (also the first one after setData) is
 * handed to the listener.
 */
public class MemberPriceAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {

    public interface OnPriceSelectedListener {
        void onPriceSelected(MemberPrice.ListBean listBean);
    }

    public Activity activity;
    public OnPriceSelectedListener listener;
    public int selectedPosition;
    public boolean isVip;
    public int showAverage;

    public MemberPriceAdapter(Activity activity, OnPriceSelectedListener listener) {
        super(R.layout.item_member_price);
        this.activity = activity;
        this.listener = listener;
        // Taps go through select, so a tap and a choice made in code both reach the listener.
        setOnItemClickListener((adapter, view, position) -> select(position));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, "¥" + item.getCashPrice());
        // The monthly average shows only when the screen asked for it (showAverage 1) and the
        // entry has a value; otherwise tv_average is hidden.
        boolean average = showAverage == 1 && !TextUtils.isEmpty(item.getAverage_month_cash());
        helper.setGone(R.id.tv_average, average);
        if (average) {
            helper.setText(R.id.tv_average, "¥" + item.getAverage_month_cash() + "/月");
        }
        // The selected state and the background both follow selectedPosition, so any change of it
        // needs a full redraw, which select does.
        helper.itemView.setSelected(selectedPosition == helper.getAdapterPosition());
        helper.itemView.setBackgroundResource(selectedPosition == helper.getAdapterPosition()
                ? R.color.zise : android.R.color.transparent);
    }

    /**
     * @param isVip       whether the user is a member already (renewal)
     * @param showAverage 1 to show the monthly average of every entry
     */
    public void setData(List<MemberPrice.ListBean> list, boolean isVip, int showAverage) {
        this.isVip = isVip;
        this.showAverage = showAverage;
        setNewData(list);
        // A choice beyond the new list falls back to the first row; for example, a previous choice
        // of 3 with a new list of 2 entries becomes 0.
        if (selectedPosition >= getData().size()) {
            selectedPosition = 0;
        }
        // An empty list selects nothing, because select would read an entry that does not exist.
        if (!getData().isEmpty()) {
            select(selectedPosition);
        }
    }

    public final void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPriceSelected(getData().get(position));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
