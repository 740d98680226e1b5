package com.cyteren.jy.adapter.juyuan;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.listener.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.DisplayUtils;

/**
 * Grid of another user's album (from the card view). A tap opens the preview; red-packet and
 * burn-after-reading photos show their blurred copy.
 */
public class UserAlbumAdapter extends RecyclerView.Adapter<UserAlbumAdapter.ViewHolder>
        implements SimpleItemTouchHelperCallback.ItemMoveListener {

    public interface AdapterListener {
        void onPhotoClick(ArrayList<PhotoInfo> allPhotos, int index);

        void onPhotosChanged(List<PhotoInfo> photoInfoList);

        void onEmpty();
    }

    public Activity activity;
    public AdapterListener listener;
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;

    public UserAlbumAdapter(Activity activity, AdapterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setPhotos(List<PhotoInfo> list) {
        photos = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
        if (photos.isEmpty() && listener != null) {
            listener.onEmpty();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40)) / 4;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        String url = photo.getThumbnailUrl();
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(url).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(v -> {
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

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= photos.size() || toPosition >= photos.size()) {
            return false;
        }
        Collections.swap(photos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onPhotosChanged(new ArrayList<>(photos));
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
