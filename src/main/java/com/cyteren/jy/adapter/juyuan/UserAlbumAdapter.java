/*
 * Keeps its own copy of the photo list for an AlbumAdapter grid with four cells per row, and
 * supports reordering. onItemMove swaps two photos, animates the move and hands the listener a
 * fresh copy of the new order. Setting an empty list also calls the listener's onEmpty.
 */
package com.cyteren.jy.adapter.juyuan;

import android.app.Activity;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.cyteren.jy.adapter.AlbumAdapter;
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
public class UserAlbumAdapter extends AlbumAdapter implements SimpleItemTouchHelperCallback.ItemMoveListener {

    public interface AdapterListener extends OnPhotoClickListener {
        void onEmpty();
    }

    public ItemTouchHelper itemTouchHelper;

    public UserAlbumAdapter(Activity activity, AdapterListener listener) {
        super(activity, listener);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setPhotos(List<PhotoInfo> list) {
        // Because the list is copied, later changes to the caller's list do not reach the grid;
        // null is treated as empty.
        photos = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
        // The cast holds only while listener is the AdapterListener given to the constructor.
        if (photos.isEmpty() && listener != null) {
            ((AdapterListener) listener).onEmpty();
        }
    }

    /** Four to a row across the screen. */
    @Override
    protected int cellSize() {
        // With a screen 1080 px wide and dp2px(40) giving 120, each cell is (1080 - 120) / 4 = 240
        // px.
        return (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40)) / 4;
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
}
