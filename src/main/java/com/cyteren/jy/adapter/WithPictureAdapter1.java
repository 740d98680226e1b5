/*
 * Binds a form's picture list, drawing the "add" entry as a centred plus icon and every other
 * entry cropped from host + url. Both the picture and its remove mark report the entry at the
 * holder's current position to the one PhotoClickListener. Nothing here edits the list, so adding
 * and removing entries is up to the listener's owner.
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
import com.cyteren.jy.bean.PhotoInfo;

import java.util.List;

/**
 * Picture grid of a form. An entry whose host is "add" is the add cell; every other entry shows
 * host + url with a remove button. The list is the caller's own, so the caller notifies changes.
 */
public class WithPictureAdapter1 extends RecyclerView.Adapter<WithPictureAdapter1.ViewHolder> {

    public Activity activity;
    public int layoutId;
    /**
     * The caller's list itself, not a copy; its order is the order of the tiles.
     */
    public List<PhotoInfo> photos;
    public PhotoClickListener photoClickListener;

    public WithPictureAdapter1(Activity activity, int layoutId, List<PhotoInfo> photos) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.photos = photos;
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout given at construction, which must contain iv_photo and iv_close.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        boolean isAdd = "add".equals(photo.getHost());
        if (isAdd) {
            // Clears any pending load on a recycled holder before the plus icon is set.
            Glide.with(activity).clear(holder.photoView);
            // The scale type is set in both branches, because a holder of either kind can be
            // recycled for the other.
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setImageResource(R.mipmap.btn_tupian);
            holder.closeView.setVisibility(View.GONE);
        } else {
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null host counts as "", so the url is loaded on its own.
            String host = photo.getHost() == null ? "" : photo.getHost();
            Glide.with(activity).load(host + photo.getUrl()).into(holder.photoView);
            holder.closeView.setVisibility(View.VISIBLE);
        }
        holder.photoView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            // The position is read from the holder at tap time; the tap is ignored when no
            // listener is set or the holder is detached (NO_POSITION).
            if (photoClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                photoClickListener.onPhotoItemClick(photos.get(adapterPosition), adapterPosition);
            }
        });
        holder.closeView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (photoClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                photoClickListener.onPhotoRemoved(photos.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty grid.
        return photos == null ? 0 : photos.size();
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

    public interface PhotoClickListener {
        /**
         * A tap on a picture or on the add cell; position is its index in the list.
         */
        void onPhotoItemClick(PhotoInfo photo, int position);

        void onPhotoRemoved(PhotoInfo photo);
    }
}
