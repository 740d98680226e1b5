/*
 * Draws album photos and videos as thumbnails and wires each row's tap and long press. A tap
 * passes a copy of the whole list and the row's position to the listener. A long press hands the
 * row to the ItemTouchHelper given through setItemTouchHelper. onItemMove swaps two entries in the
 * adapter's own list, redraws the move and reports a copy of the new order.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My album grid: a thumbnail per photo or video, with its review state. Tapping opens the preview;
 * a long press starts dragging, and every move reports the new order.
 */
public class MyAlbumAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public ItemListener listener;
    /**
     * Stays null until setItemTouchHelper is called; until then a long press is still consumed but
     * starts no drag.
     */
    public ItemTouchHelper itemTouchHelper;

    public MyAlbumAdapter(Context context, ItemListener listener) {
        super(R.layout.item_my_album, new ArrayList<>());
        this.mContext = context;
        this.listener = listener;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        // The narrow thumbnail url is preferred; without one, the full url is loaded.
        String url = item.getImgNarrowUrl() != null ? item.getImgNarrowUrl() : item.getUrl();
        Glide.with(photo).load(url).into(photo);
        // The video mark shows for a fileType of "video" or a type of 2.
        helper.setVisible(R.id.video_img, "video".equals(item.getFileType()) || item.getType() == 2);
        helper.setVisible(R.id.is_snapchat, item.getFire() == 1);
        // reviewStatus 1 is approved; 0 is waiting and any other value was refused.
        if (item.getReviewStatus() == 1) {
            helper.setVisible(R.id.tv_status, false);
        } else {
            helper.setVisible(R.id.tv_status, true);
            helper.setText(R.id.tv_status, item.getReviewStatus() == 0 ? "审核中" : "未通过");
        }
        // The position is read at tap time rather than captured at bind time, so it stays correct
        // after moves; a holder that has left the list gives a negative position and the tap is
        // ignored.
        helper.itemView.setOnClickListener(v -> {
            int position = helper.getAdapterPosition();
            if (listener != null && position >= 0) {
                listener.onPhotoClick(new ArrayList<>(getData()), position);
            }
        });
        helper.itemView.setOnLongClickListener(v -> {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(helper);
            }
            return true;
        });
    }

    /**
     * Moves a photo while it is dragged and reports the whole new order.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        List<PhotoInfo> data = getData();
        // Out-of-range positions, such as -1 from a detached holder, leave the list untouched and
        // return false.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= data.size() || toPosition >= data.size()) {
            return false;
        }
        // Swapping two entries is the same as a move only when they are neighbours; for example,
        // dragging from 2 to 3 exchanges just those two rows.
        Collections.swap(data, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onSortChanged(new ArrayList<>(data));
        }
        return true;
    }

    public void onItemDismiss(int position) {
    }

    public interface ItemListener {
        void onSortChanged(List<PhotoInfo> photos);

        void onAddClick();

        void onPhotoClick(ArrayList<PhotoInfo> photos, int position);
    }
}
