/*
 * Holds up to six report screenshots in its own list and shows them followed by an add cell while
 * room remains. addPhotos appends pictures until the limit and drops the rest. The close button
 * removes a picture from the list. getPhotoUrls joins the remaining urls into one string, and
 * getRemainingCount tells the picker how many more it may offer.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ReportPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Screenshots of a report: the uploaded pictures, each with a remove button, then an add cell
 * while fewer than MAX_COUNT are held.
 */
public class PersonalDetailReportAdapter extends RecyclerView.Adapter<PersonalDetailReportAdapter.ViewHolder> {

    public static final int MAX_COUNT = 6;

    public Activity activity;
    public OnAddClickListener addClickListener;
    public List<ReportPhoto> photos = new ArrayList<>();

    public PersonalDetailReportAdapter(Activity activity, OnAddClickListener addClickListener) {
        this.activity = activity;
        this.addClickListener = addClickListener;
    }

    public void addPhotos(List<ReportPhoto> newPhotos) {
        for (ReportPhoto photo : newPhotos) {
            // Entries past the limit are dropped silently; for example, holding 5 and adding 3
            // keeps only the first of the three.
            if (photos.size() < MAX_COUNT) {
                photos.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * How many more pictures may be added.
     */
    public int getRemainingCount() {
        // Reaches zero once six are held; addPhotos stops at the limit, so it does not go negative
        // through that path.
        return MAX_COUNT - photos.size();
    }

    /**
     * The uploaded urls joined with ","; "" when there are none.
     */
    public String getPhotoUrls() {
        StringBuilder builder = new StringBuilder();
        for (ReportPhoto photo : photos) {
            // A comma goes before every url but the first, so three urls a, b and c give "a,b,c".
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(photo.getUrl());
        }
        return builder.toString();
    }

    public boolean isAddCell(int position) {
        // The add cell sits right after the last picture, at position 4 when four are held. With
        // six held, the count stops at six, so this position is never bound.
        return position == photos.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_picture1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddCell(position)) {
            // Cancels any load left on a recycled holder so that it cannot overwrite the add icon.
            Glide.with(activity).clear(holder.photoView);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setImageResource(R.mipmap.btn_tupian);
            holder.closeView.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            });
            return;
        }
        ReportPhoto photo = photos.get(position);
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The uploaded url is shown; the stored path when there is no url.
        Glide.with(activity).load(photo.getUrl() != null ? photo.getUrl() : photo.getPath()).into(holder.photoView);
        holder.closeView.setVisibility(View.VISIBLE);
        // Clears the add-cell click that a recycled holder may still carry.
        holder.photoView.setOnClickListener(null);
        holder.closeView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // The position is read at tap time and checked, so a holder that is already gone
            // removes nothing.
            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < photos.size()) {
                photos.remove(adapterPosition);
                // A full redraw is needed because a removal can also bring the add cell back.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add cell while below the limit: 4 pictures give 5 rows, and 6
        // pictures give 6.
        return photos.size() < MAX_COUNT ? photos.size() + 1 : photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView closeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            closeView = itemView.findViewById(R.id.iv_close);
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
