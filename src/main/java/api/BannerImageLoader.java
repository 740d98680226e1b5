/*
 * Unwraps a banner item to its imgUrl; every other path object goes straight to Glide, which loads
 * it center-cropped into the page's ImageView with the shared default options.
 */
package api;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.bean.respond.BannerListBean;

import com.youth.banner.loader.ImageLoader;

import utils.ImageOptions;

/**
 * Loads one banner page: a banner item's picture, or a plain picture address.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // An object that is not a banner item, such as a String address, is passed to Glide.load
        // unchanged.
        Object source = path;
        if (path instanceof BannerListBean.BannerDataListBean) {
            source = ((BannerListBean.BannerDataListBean) path).imgUrl;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(source).apply(ImageOptions.defaultOptions()).into(imageView);
    }
}
