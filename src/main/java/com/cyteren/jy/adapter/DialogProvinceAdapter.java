/*
 * Tracks the highlighted row by position, starting with the first province, and sets text color
 * and background on every bind. A tap on a different row moves the selection, redraws the column
 * and hands the listener both the previous and the new province. A tap on the current row does
 * nothing.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.Province;

import java.util.List;

/**
 * Province column of the city picker. A tap selects the row and reports the previous and the new
 * province.
 */
public class DialogProvinceAdapter extends RecyclerView.Adapter<DialogProvinceAdapter.ViewHolder> {

    public interface OnProvinceClickListener {
        void onProvinceClick(Province lastProvince, Province curProvince);
    }

    public Context context;
    public List<Province> data;
    public OnProvinceClickListener listener;
    /**
     * An index into data that is not adjusted when the list changes; the default 0 highlights the
     * first row.
     */
    public int selectedPosition = 0;

    public DialogProvinceAdapter(Context context, List<Province> data, OnProvinceClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Province province = data.get(position);
        holder.tvName.setText(province.getName());
        boolean selected = position == selectedPosition;
        holder.tvName.setTextColor(selected ? context.getResources().getColor(R.color.themeColor) : Color.parseColor("#333333"));
        // A white background marks the selected row against the #F5F5F5 background of the other
        // rows.
        holder.itemView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Repeat taps on the selected row are ignored, so the listener never receives the same
            // province as both last and current.
            if (pos == RecyclerView.NO_POSITION || pos == selectedPosition) {
                return;
            }
            // Null when the stored index is out of range, for example after the list shrank below
            // it, so the listener must accept a null previous province.
            Province last = selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
            selectedPosition = pos;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onProvinceClick(last, data.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
