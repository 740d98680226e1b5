/*
 * Lists the cities of the chosen province and highlights selectedCity by object identity. After
 * setData, a city stays highlighted only if the same object is in the new list. A tap on the
 * location row whose name is still unknown asks the listener to locate instead of selecting. Every
 * other tap records the city, redraws the list and reports it, with a flag telling whether it came
 * from the location row.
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

import java.util.ArrayList;
import java.util.List;

/**
 * City column of the city picker. The synthetic current-location city (code "0" under "当前位置")
 * starts locating while its name is still unknown; any other tap selects the city.
 */
public class DialogCityAdapter extends RecyclerView.Adapter<DialogCityAdapter.ViewHolder> {

    public interface OnCityClickListener {
        void onLocateClick();

        void onCityClick(Province.City city, boolean isFromLocate);
    }

    public Context context;
    /**
     * Never null after construction or setData, because null input is replaced by an empty list.
     */
    public List<Province.City> data = new ArrayList<>();
    public OnCityClickListener listener;
    public Province.City selectedCity;

    public DialogCityAdapter(Context context, List<Province.City> data, OnCityClickListener listener) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        this.listener = listener;
    }

    public void setData(List<Province.City> data) {
        // The list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Province.City city = data.get(position);
        holder.tvName.setText(city.getName());
        // Reference comparison: a new City object with the same code is not highlighted.
        boolean selected = city == selectedCity;
        // Both colors are set on every bind, because recycled rows would otherwise keep the
        // previous row's color.
        holder.tvName.setTextColor(selected ? context.getResources().getColor(R.color.themeColor) : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row is being removed, so the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Province.City clicked = data.get(pos);
            boolean fromLocate = "0".equals(clicked.getCode());
            // The location row is identified by code "0". While its name is still 未知, nothing is
            // selected and the listener is only asked to locate.
            if (fromLocate && "未知".equals(clicked.getName())) {
                if (listener != null) {
                    listener.onLocateClick();
                }
                return;
            }
            selectedCity = clicked;
            notifyDataSetChanged();
            if (listener != null) {
                // fromLocate is true only for the code "0" row, and only once it carries a real
                // name.
                listener.onCityClick(clicked, fromLocate);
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
