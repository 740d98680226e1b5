/*
 * Shows the caller's list of picked media as tiles. The entry whose host is "add" is drawn as a
 * plus icon without a close mark; every other entry is loaded from host + url through Glide. A tap
 * or a close mark reads the holder's current position and sends the matching entry to each
 * listener that is set. The list is never changed here, so removing entries and notifying the
 * adapter is left to the caller.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PhotoInfo;

import java.util.List;

import utils.ImageOptions;

/**
 * Grid of the pictures (or the video) picked for a post. An entry whose host is "add" is the add
 * tile. A tap reports the entry and its position; the close mark reports it for removal. The
 * listener is either OnItemClickListener or OnPictureListener, whichever the screen sets.
 */
public class WithPictureAdapter extends RecyclerView.Adapter<WithPictureAdapter.ViewHolder> {
    public Activity activity;
    public int layoutResId;
    /**
     * Read on every bind and tap; the adapter keeps the caller's reference rather than a copy, so
     * the caller's changes show once the caller notifies.
     */
    public List<PhotoInfo> data;
    public int type;
    public OnItemClickListener onItemClickListener;
    public OnPictureListener onPictureListener;

    public interface OnItemClickListener {
        void onItemClick(PhotoInfo photo, int position);

        void onItemRemove(PhotoInfo photo);
    }

    public interface OnPictureListener {
        void onPictureClick(PhotoInfo photo, int position);

        void onPictureDelete(PhotoInfo photo);
    }

    public WithPictureAdapter(Activity activity, @LayoutRes int layoutResId, List<PhotoInfo> data, int type) {
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.data = data;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPictureListener(OnPictureListener onPictureListener) {
        this.onPictureListener = onPictureListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the layout given at construction, which must contain iv_photo and
        // iv_close.
        return new ViewHolder(LayoutInflater.from(activity).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo item = data.get(position);
        boolean addTile = "add".equals(item.getHost());
        if (addTile) {
            holder.ivClose.setVisibility(View.GONE);
            // Cancels any load left on a recycled holder so that a late image cannot replace the
            // plus icon.
            Glide.with(activity).clear(holder.ivPhoto);
            holder.ivPhoto.setImageResource(R.mipmap.member_plus_image);
        } else {
            holder.ivClose.setVisibility(View.VISIBLE);
            // Null parts become "", so a missing host loads the url alone instead of a text that
            // starts with "null".
            String host = item.getHost() == null ? "" : item.getHost();
            String url = item.getUrl() == null ? "" : item.getUrl();
            Glide.with(activity).load(host + url).apply(ImageOptions.defaultOptions()).into(holder.ivPhoto);
        }
        // The add tile also reports taps, so the listener has to recognise it by its "add" host.
        holder.ivPhoto.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer bound to a row, so the tap is dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The two listeners are checked independently, so if both are set, each tap reaches
            // both of them.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data.get(pos), pos);
            }
            if (onPictureListener != null) {
                onPictureListener.onPictureClick(data.get(pos), pos);
            }
        });
        holder.ivClose.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemRemove(data.get(pos));
            }
            if (onPictureListener != null) {
                onPictureListener.onPictureDelete(data.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of failing.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public ImageView ivClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivClose = itemView.findViewById(R.id.iv_close);
        }
    }
}
