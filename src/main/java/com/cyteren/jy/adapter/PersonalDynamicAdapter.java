/*
 * Binds each AppointmentInfo row to its post's text, formatted creation time and up to two rows of
 * square thumbnails. convert hands the image URLs to bindImages. If the thumbnail size is still
 * unknown, bindImages waits for the first layout pass to measure it. populateLayouts then rebuilds
 * the thumbnails using createImageView. The thumbnail size is kept in itemWidth and shared by
 * every row, and a tapped thumbnail opens the album preview at its index.
 */
package com.cyteren.jy.adapter;

import utils.DisplayUtils;
import app.util.DateUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PlazaInfo;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

import helper.ActivityUtils;

import com.bumptech.glide.Glide;

public class PersonalDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Thumbnail side in pixels, 0 until the first row with images has been measured. Example: a
     * 1080 px wide container where 6 dp is 18 px gives 1080 / 3 - 18 = 342.
     */
    public int itemWidth;

    public PersonalDynamicAdapter() {
        super(R.layout.item_personal_dynamic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AppointmentInfo data) {

        PlazaInfo plazaInfo = data.getPlazaInfo();
        // A row without plaza info has its text and thumbnails cleared.
        if (plazaInfo != null) {

            holder.setText(R.id.tv_content, plazaInfo.getContent());
            holder.setText(R.id.tv_time, DateUtils.formatTime(plazaInfo.getCreateTime()));

            bindImages((LinearLayout) holder.getView(R.id.ll_image1), (LinearLayout) holder.getView(R.id.ll_image2),
                    plazaInfo.getImgList());

        } else {
            holder.setText(R.id.tv_content, "");
            holder.setText(R.id.tv_time, "");
            bindImages((LinearLayout) holder.getView(R.id.ll_image1), (LinearLayout) holder.getView(R.id.ll_image2),
                    null);
        }
    }

    public final void bindImages(LinearLayout ll_image1, LinearLayout ll_image2, List<String> imgList) {

        if (imgList != null && imgList.size() > 0) {

            // The list is kept as the container's tag so the deferred layout callback reads
            // whichever list was bound to this view last, not the one captured at registration.
            ll_image1.setTag(imgList);
            ll_image1.setVisibility(View.VISIBLE);

            // A second row is needed only past three images; the first three always go into
            // ll_image1.
            if (imgList.size() > 3) {
                ll_image2.setVisibility(View.VISIBLE);
            }

            if (itemWidth > 0) {
                populateLayouts((List<String>) ll_image1.getTag(), ll_image1, ll_image2);
            } else {

                // Item width is known only once the row has been laid out
                ll_image1.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first makes it run once; otherwise every later
                            // layout pass would rebuild the thumbnails again.
                            ll_image1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            int width = ll_image1.getMeasuredWidth();
                            itemWidth = width / 3 - ScreenUtils.dip2px(mContext, 6);
                            populateLayouts((List<String>) ll_image1.getTag(), ll_image1, ll_image2);
                        }
                    }
                );
            }
        } else {
            // With a null or empty list both image rows are hidden.
            ll_image1.setVisibility(View.GONE);
            ll_image2.setVisibility(View.GONE);
        }
    }

    public final void populateLayouts(List<String> list, LinearLayout ll_image1, LinearLayout ll_image2) {

        // Both containers are emptied first because recycled rows still hold the previous item's
        // thumbnails.
        ll_image1.removeAllViews();
        ll_image2.removeAllViews();

        for (int i = 0; i < list.size(); i++) {

            String urlItem = list.get(i);
            ImageView imageView = createImageView(i, list);

            imageView.setTag(R.id.iv_item_photo, urlItem);

            // The tag was just set to urlItem, so these tag checks only pass when the URL is
            // non-null. Loading is also skipped with no context or a destroyed Activity; mContext
            // is cast to Activity here.
            if (mContext != null &&
                imageView.getTag(R.id.iv_item_photo) != null && urlItem == imageView.getTag(R.id.iv_item_photo)
                    && !ActivityUtils.isDestroyed((Activity) mContext)) {

                Glide.with(mContext)
                        .load(urlItem)
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                        .into(imageView);
            }

            // Indices 0–2 fill the first row and the rest the second, so 5 URLs give 3 + 2
            // thumbnails.
            if (i < 3) {
                ll_image1.addView(imageView);
            } else {
                ll_image2.addView(imageView);
            }
        }
    }

    /**
     * Builds a square itemWidth-by-itemWidth thumbnail with a 6 dp end margin. Its plain tag holds
     * its index and the key R.id.ll_image1 holds the whole URL list, both read back by the click
     * handler.
     */
    public final ImageView createImageView(int i, List<String> list) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            itemWidth,
            itemWidth
        );
        params.setMarginEnd(ScreenUtils.dip2px(mContext, 6));

        imageView.setLayoutParams(params);
        imageView.setTag(i);
        imageView.setElevation(DisplayUtils.dp2px(5f));

        imageView.setTag(R.id.ll_image1, list);
        // Turns every URL into a PhotoInfo and opens the preview at this thumbnail's index; any
        // exception, such as a context that is not an Activity, is ignored.
        imageView.setOnClickListener(v -> {

            try {
                ArrayList<PhotoInfo> imgList = new ArrayList<>();
                List<String> listTag = (List<String>) v.getTag(R.id.ll_image1);
                for (String key : listTag) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setUrl(key);
                    imgList.add(photoInfo);
                }

                AlbumPreviewActivity.start((Activity) mContext, imgList, (Integer) v.getTag());
            } catch (Exception ignored) {

            }
        });
        return imageView;
    }
}
