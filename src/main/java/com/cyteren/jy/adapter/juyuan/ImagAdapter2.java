/*
 * Draws photo thumbnails for a grid. convert sizes each cell, optionally shows a "+N" count on one
 * cell, and marks videos and photos whose getMySelf is 1. Burn-after-read photos get their own
 * loader, icon, label and border, depending on whether they were viewed. The owner sets the public
 * fields imageSize, showMoreOverlay and totalPhotoCount, and they take effect on the next convert.
 */
package com.cyteren.jy.adapter.juyuan;

import utils.DisplayUtils;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PhotoInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.util.ImageLoader2;

public class ImagAdapter2 extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    /**
     * Side length in px for each thumbnail; 0 leaves the layout's own size.
     */
    public int imageSize = 0;
    public boolean showMoreOverlay = false;
    public int totalPhotoCount = 0;

    public ImagAdapter2(int layoutResId, List<PhotoInfo> data, boolean isCardItem) {
        super(layoutResId, data);
        if (isCardItem) {
            // Screen width minus 70dp, split into three; e.g. 1080px at density 3 gives (1080 -
            // 210) / 3 = 290px.
            imageSize = (DisplayUtils.getScreenWidth(App.getInstance()) - DisplayUtils.dp2px(70.0F)) / 3;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        RoundedImageView img = helper.getView(R.id.imgview);

        if (imageSize > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            img.setLayoutParams(layoutParams);
        }

        // The eighth cell shows how many photos are beyond the first seven; e.g. 12 photos give
        // "+5".
        if (showMoreOverlay && totalPhotoCount > 8 && helper.getAdapterPosition() == 7) {
            helper.setVisible(R.id.title_tv, true);
            helper.setText(R.id.title_tv, "+" + (totalPhotoCount - 7));
        } else {
            helper.setVisible(R.id.title_tv, false);
        }

        if ("video".equals(item.getFileType())) {
            helper.setVisible(R.id.video_img, true);
        } else {
            helper.setVisible(R.id.video_img, false);
        }

        if (item.getMySelf() == 1) {
            helper.setVisible(R.id.attestation_photo, true);
        } else {
            helper.setVisible(R.id.attestation_photo, false);
        }
        int isLook = item.getIsLook();
        // Both viewed and unviewed labels are hidden first, so a recycled cell shows at most the
        // one chosen below.
        helper.setVisible(R.id.yifen_tv, false);
        helper.setVisible(R.id.weifen_tv, false);
        if (item.getFire() == 1) {
            helper.setVisible(R.id.is_snapchat, true);
            ImageLoader2.loadBurnedImage(helper.itemView.getContext(), item.getImgNarrowUrl(), img);
            if (isLook == 1) {
                helper.setImageResource(R.id.is_snapchat, R.mipmap.ic_burned_image);
                helper.setVisible(R.id.yifen_tv, true);
                img.setBorderColor(Color.parseColor("#999999"));
            } else {
                helper.setImageResource(R.id.is_snapchat, R.mipmap.ic_burn_after_read);
                helper.setVisible(R.id.weifen_tv, true);
                img.setBorderColor(Color.parseColor("#FF3366"));
            }
        } else {
            // A fully transparent border removes any burn border that a recycled cell may still
            // carry.
            img.setBorderColor(Color.parseColor("#00000000"));
            helper.setVisible(R.id.is_snapchat, false);
            ImageLoader2.loadImage(helper.itemView.getContext(), item.getImgNarrowUrl(), img);
        }
    }

}
