/*
 * Shows a list of PerformanceDetail entries in a RecyclerView, one inflated row each. The caller
 * must assign context and details directly, since there is no constructor. onCreateViewHolder
 * inflates a row and lets Butter Knife fill the holder's views. onBindViewHolder then copies one
 * entry's fields into them.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.PerformanceDetail;

import java.util.List;

public class PerformanceDetailAdapter extends RecyclerView.Adapter<PerformanceDetailAdapter.ViewHolder> {
    /**
     * Must be set before the first row is created because inflation uses it.
     */
    public Context context;
    public List<PerformanceDetail> details;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_performance_details,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindDetail(details.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never indexes into null.
        return details == null ? 0 : details.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_time)
        public TextView mTvTime;
        @BindView(R.id.tv_fraction)
        public TextView mTvFraction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mTvTitle, mTvTime and mTvFraction from itemView before bindDetail can use
            // them.
            ButterKnife.bind(this,itemView);
        }

        public void bindDetail(PerformanceDetail detail){
            mTvTitle.setText(detail.getSource());
            mTvTime.setText(detail.getAddTime());
            mTvFraction.setText(detail.getGrade());
        }
    }
}
