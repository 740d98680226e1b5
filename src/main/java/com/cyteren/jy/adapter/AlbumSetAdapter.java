/*
 * Each photo's check mark and status label are driven only by its type field. onPhotoClick edits
 * those type fields directly in the list it was given, so the caller's PhotoInfo objects carry the
 * choice. Every photo is cleared before one is marked, which keeps at most one photo at type 1.
 * The screen reads the result through getSelected() or the list itself.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PhotoInfo;

import java.util.List;

/**
 * Grid of album photos on the red-packet photo screen. One photo at a time can be marked as the
 * red-packet photo (type 1); tapping the marked photo turns it back into a normal one (type 0).
 */
public class AlbumSetAdapter extends RecyclerView.Adapter<AlbumSetAdapter.ViewHolder> {

    public Context context;
    public List<PhotoInfo> photos;
    public RecyclerView recyclerView;
    /**
     * The photo the user last changed, or null when nothing was tapped.
     */
    public PhotoInfo selected;

    public AlbumSetAdapter(Context context, List<PhotoInfo> photos, RecyclerView recyclerView) {
        this.context = context;
        this.photos = photos;
        this.recyclerView = recyclerView;
    }

    public PhotoInfo getSelected() {
        return selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        // Prefers the narrow image URL and falls back to the full URL only when the narrow one is
        // null; an empty narrow URL is still used.
        String url = photo.getImgNarrowUrl() != null ? photo.getImgNarrowUrl() : photo.getUrl();
        Glide.with(holder.photo).load(url).into(holder.photo);
        boolean red = photo.getType() == 1;
        holder.select.setImageResource(red ? R.mipmap.btn_gou : R.mipmap.btn_xuankuang);
        holder.status.setVisibility(red ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so a stale bind position cannot mark the wrong photo.
        holder.itemView.setOnClickListener(v -> onPhotoClick(holder.getAdapterPosition()));
    }

    private void onPhotoClick(int position) {
        // Rejects NO_POSITION (-1) and positions past the end, for example a tap that arrives
        // while the list is changing.
        if (position < 0 || position >= photos.size()) {
            return;
        }
        PhotoInfo photo = photos.get(position);
        if (photo.getType() == 1) {
            photo.setType(0);
        } else {
            // Resets every photo, so if photo 0 was type 1 and photo 2 is tapped, only photo 2
            // ends at type 1.
            for (PhotoInfo other : photos) {
                other.setType(0);
            }
            photo.setType(1);
        }
        // Set both when marking and when unmarking, so a caller must check its type to know
        // whether a red-packet photo is actually chosen.
        selected = photo;
        // A full refresh is needed because the previous mark can sit on any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public ImageView select;
        public TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            select = itemView.findViewById(R.id.iv_select);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
