/*
 * Keeps its own copy of the photo list and builds each cell as a plain square ImageView sized by
 * cellSize(). Each cell loads the thumbnail URL with Glide. setData replaces the list, refreshes
 * the strip and informs the listener. A tap reports the position the item holds at tap time, so
 * the index stays right after inserts or removals.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtils;

/**
 * Horizontal strip of a profile's album: square thumbnails; red-packet and burn-after-reading
 * photos show their blurred copy. A tap hands the whole list and the index to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(ArrayList<PhotoInfo> photos, int index);

        void onPhotosChanged(List<PhotoInfo> photos);
    }

    public Activity activity;
    public OnPhotoClickListener listener;
    /**
     * Never null, because setData swaps a null input for an empty list.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();

    public AlbumAdapter(Activity activity, OnPhotoClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<PhotoInfo> data) {
        // The input is copied, so later edits to the caller's list don't reach the adapter until
        // setData is called again.
        photos = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
        if (listener != null) {
            // The listener receives the adapter's own list object, the same one later passed to
            // onPhotoClick.
            listener.onPhotosChanged(photos);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = cellSize();
        // The same size in both dimensions makes every cell square, for example 80 dp by 80 dp
        // with the default cellSize().
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    /** The side of a square thumbnail, in px. */
    protected int cellSize() {
        // A subclass can override this to use a different thumbnail size.
        return DisplayUtils.dp2px(80);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        String url = photo.getThumbnailUrl();
        // Glide.with rejects a destroyed activity, so a bind that runs after the screen has closed
        // skips the image load.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(v -> {
            // Read at tap time rather than captured at bind time, because the item may have moved
            // since binding; NO_POSITION means the item is being removed.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && listener != null) {
                listener.onPhotoClick(photos, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
