/*
 * Binds each InformData to a grid tile. A null file makes the tile the add button and hides its
 * close icon. A file is loaded by Glide, cropped to fill, and gets a visible close icon that is
 * registered as a child click.
 */
package com.cyteren.jy.adapter.juyuan;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.juyuan.InformData;

import java.util.List;

/**
 * The photo grid of the registration upload page: each tile shows its local picture with a
 * delete button (a child click); a tile without a file is the "add" tile.
 */
public class InformAdapter extends BaseQuickAdapter<InformData, BaseViewHolder> {

    public InformAdapter(int layoutResId, @Nullable List<InformData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformData item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        if (item.getFile() == null) {
            // Cancels any Glide load left on a recycled tile, so an old photo cannot arrive later
            // and cover the add icon.
            Glide.with(photo).clear(photo);
            photo.setScaleType(ImageView.ScaleType.CENTER);
            photo.setImageResource(android.R.drawable.ic_input_add);
            helper.setGone(R.id.iv_close, false);
        } else {
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(photo).load(Uri.fromFile(item.getFile())).into(photo);
            helper.setGone(R.id.iv_close, true);
            helper.addOnClickListener(R.id.iv_close);
        }
    }
}
