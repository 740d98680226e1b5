/*
 * Image engine for the picture-selector library that routes each load variant to lodingImage with
 * just the context, url and ImageView. lodingImage defers its work to the view's message queue so
 * the view's size is known. With a measured width, it decodes at exactly the view's size into a
 * custom target that sets the placeholder and result drawables itself. Otherwise it falls back to
 * a plain Glide load.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Function: 图片加载引擎
 */
public class MyImageEngine implements ImageEngine {



    /**
     * 加载图片
     *
     * @param context activity/Fragment/view/Context
     * @param url     资源地址
     * @param imageView   加载目标
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
   lodingImage(context,url,imageView);
    }

    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,SubsamplingScaleImageView longImageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadImage(@NonNull Context context,
                          @NonNull String url,
                          @NonNull final ImageView imageView,
                          SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        lodingImage(context,url,imageView);
    }

    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        lodingImage(context,url,imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        lodingImage(context,url,imageView);
    }


    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
    lodingImage(context,url,imageView);

    }

    public void lodingImage(Context context,String url , ImageView imageView){
        // Posting runs the body after pending layout, so getWidth and getHeight usually give the
        // laid-out size rather than 0.
        imageView.post(new Runnable() {
            @Override
            public void run() {

                // If the view has not been laid out yet, let Glide wait for its size
                if(imageView.getWidth()== 0){
                    Glide.with(context).load(url).into(imageView);
                    return;
                }
                int width=imageView.getWidth();
                int height=imageView.getHeight();
                // override bounds the decode to the view's pixel size; a 300x200 view gets a
                // bitmap sized for 300x200 instead of the full source resolution.
                Glide.with(context)
                        .load(url)
                        .override(width,height)
                        .into(new CustomTarget<Drawable>(imageView.getWidth(),imageView.getHeight()) {

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // Glide calls this when it releases the resource; swapping in the
                                // placeholder stops the view from drawing a drawable Glide may
                                // reuse.
                                imageView.setImageDrawable(placeholder);
                            }




                        });
            }
        });
    }
}
