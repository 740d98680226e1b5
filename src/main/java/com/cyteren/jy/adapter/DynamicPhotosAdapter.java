/*
 * Sizes each photo of a post by how many photos there are, loads it with rounded corners, and
 * opens a preview of the whole set on tap. The count comes from photos, a public list kept apart
 * from the adapter's own data, so both must hold the same photos. The static dimension fields are
 * shared by every instance; while one is still 0, the matching width or height is set to 0.
 */
package com.cyteren.jy.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.RoundedCornersTransformation;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

/**
 * 动态
 */
public class DynamicPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public List<String> photos;
    public Activity activity;

    //1图
    public static int heightSinglePhoto = 0;//单图高
    public static int widthSinglePhoto = 0;//单图宽

    //2图
    public static int heightTwoPhotos = 0;//双图高

    //3图
    public static int heightThreePhotosFirst = 0;//3图第一张
    public static int heightThreePhotosOther = 0;//3图其他

    //4图或more
    public static int gridItemSize = 0;//基准正方形


    public RequestOptions requestOptions;

    protected DynamicPhotosAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView ivPhoto = helper.getView(R.id.iv_item_photo);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();

        // With 3 photos, position 0 gets heightThreePhotosFirst and positions 1 and 2 get
        // heightThreePhotosOther. With 2 or 3 photos the width keeps its layout value. With 4 or
        // more, each photo is a gridItemSize square.
        switch (photos.size()) {
            case 1:
                params.height = heightSinglePhoto;
                params.width = widthSinglePhoto;
                break;
            case 2:
                params.height = heightTwoPhotos;
                break;
            case 3:
                if (helper.getAdapterPosition() == 0) {
                    params.height = heightThreePhotosFirst;
                } else {
                    params.height = heightThreePhotosOther;
                }
                break;
            default:
                params.height = gridItemSize;
                params.width = gridItemSize;
                break;
        }

        // The tag records, under the view's own id, the URL last bound to this reused view.
        ivPhoto.setTag(R.id.iv_item_photo, item);
        if (this.activity != null) {
            if (ivPhoto.getTag(R.id.iv_item_photo) != null && item == ivPhoto.getTag(R.id.iv_item_photo)) {
                Glide.with(activity).load(item)
                        .apply(requestOptions)
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8)))
                        .into(ivPhoto);
            }
        }
        ivPhoto.setOnClickListener(view -> {
            // Every photo becomes a PhotoInfo, so the preview can page through the whole set
            // starting at the tapped position.
            ArrayList<PhotoInfo> list = new ArrayList<>();
            for (String s : photos) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(s);
                list.add(photoInfo);
            }
            AlbumPreviewActivity.start(activity, list, helper.getAdapterPosition());
        });

    }

}
