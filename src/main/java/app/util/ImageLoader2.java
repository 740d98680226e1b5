package app.util;

import Ou3007OOO.Ou30078O08OOo_2;
import Ou3007OOO.u3007u3007_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;

import app.api.RetrofitClient;
import ou3007Oooou3007u3007.u3007O8_2;
import u300788O.u3007Ooo_2;

public class ImageLoader2 {
    public static void loadImage(final Context context,String uri,final ImageView imageView){
        // Posted so it runs after layout. A width of 0 means the view is not measured yet; the
        // load is then skipped and is not retried.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof  Activity){
                    if (((Activity) context).isDestroyed()){ //如果 Activity 已经销毁就不加载
                        return;
                    }
                }

                if (imageView.getWidth() == 0){
                    return;
                }

                int loadWidth = imageView.getWidth();
                int loadHeight = imageView.getHeight();

                if (context == null){
                    return;
                }
                String url = uri;
                // A relative path is prefixed with RetrofitClient.baseUrl. Anything starting with
                // "http", including "https", is used as is.
                if (!uri.startsWith("http")){
                    url = RetrofitClient.baseUrl + uri; //拼接路径
                }

                // Loads at the view's measured size. The same default image is used for the
                // placeholder, for errors and in onLoadFailed.
                Glide.with(context).load(url).placeholder(R.mipmap.img_defaultimg)
                        .error(R.mipmap.img_defaultimg).override(loadWidth,loadHeight)
                        .transform(new u3007u3007_2(),new Ou30078O08OOo_2(15))
                        .into(new u3007O8_2<Drawable>(loadWidth,loadHeight) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                imageView.setImageResource(R.mipmap.img_defaultimg);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable u3007Ooo_2<? super Drawable> glideAnimation) {
                                // The caller must tag the view with this uri under
                                // R.id.imageloader_uri before loading. Otherwise the result is
                                // dropped. The check also keeps a reused view from showing an
                                // older request's image.
                                String msg = (String) imageView.getTag(R.id.imageloader_uri);
                                if (TextUtils.equals(uri,msg)){
                                    imageView.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                imageView.setImageDrawable(placeholder);
                            }
                        });
            }
        });
    }
}
