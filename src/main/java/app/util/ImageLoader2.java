/*
 * Loads images into ImageViews with Glide; a path without an "http" prefix gets UrlConfig.baseUrl
 * in front. The three-argument loadImage waits until the view is laid out and loads at the view's
 * size with a centre crop and rounded corners. It shows the result only if the view's
 * imageloader_uri tag still equals the requested path. The other loaders go straight into the view
 * with the shared placeholder and error image, one at a chosen priority and one at 16 by 16. All
 * three return early when the context is a destroyed Activity.
 */
package app.util;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.cyteren.jy.R;

import app.util.UrlConfig;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader2 {
    public static void loadImage(final Context context,String uri,final ImageView imageView){
        // Posting to the view runs the load after pending layout, when its width and height are
        // known.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // Glide.with throws for a destroyed Activity, so the load is dropped instead.
                if (context instanceof  Activity){
                    if (((Activity) context).isDestroyed()){ //如果 Activity 已经销毁就不加载
                        return;
                    }
                }

                // A view with no width yet gets nothing, not even the placeholder.
                if (imageView.getWidth() == 0){
                    return;
                }

                int loadWidth = imageView.getWidth();
                int loadHeight = imageView.getHeight();

                if (context == null){
                    return;
                }
                String url = uri;
                if (!uri.startsWith("http")){
                    url = UrlConfig.baseUrl + uri; //拼接路径
                }

                // The centre crop runs before the corner rounding of 15, so the corners are cut
                // from the cropped picture.
                Glide.with(context).load(url).placeholder(R.mipmap.img_defaultimg)
                        .error(R.mipmap.img_defaultimg).override(loadWidth,loadHeight)
                        .transform(new CenterCrop(),new RoundedCorners(15))
                        .into(new CustomTarget<Drawable>(loadWidth,loadHeight) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                imageView.setImageResource(R.mipmap.img_defaultimg);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                                // The tag is read on delivery, so a view rebound to another path
                                // keeps its new image; if the tag does not equal the path, the
                                // image is never shown.
                                String msg = (String) imageView.getTag(R.id.imageloader_uri);
                                if (TextUtils.equals(uri,msg)){
                                    imageView.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // Shows whatever placeholder Glide passes when the request is
                                // cleared, which may be null.
                                imageView.setImageDrawable(placeholder);
                            }
                        });
            }
        });
    }
    /**
     * A path without "http" is taken relative to the server address.
     */
    private static String fullUrl(String uri) {
        // A null path becomes ""; e.g. "/a.png" becomes baseUrl + "/a.png", and a path starting
        // with https is kept because it also starts with http.
        if (uri == null) {
            return "";
        }
        return uri.startsWith("http") ? uri : UrlConfig.baseUrl + uri;
    }

    /**
     * Placeholder and error image of the list pictures.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().placeholder(R.mipmap.img_defaultimg).error(R.mipmap.img_defaultimg);
    }

    /**
     * Loads at the given priority unless the activity is already gone.
     */
    public static void loadImage(Context context, String uri, ImageView imageView, Priority priority) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // No size or tag check here; the image goes straight into the view with the default
        // options.
        Glide.with(context).load(fullUrl(uri)).apply(defaultOptions()).priority(priority).into(imageView);
    }

    /**
     * A photo that was already burned after reading: only a tiny version is loaded, so the view
     * shows it blurred.
     */
    public static void loadBurnedImage(Context context, String uri, ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // centerCrop on the 16 by 16 override gives a square thumbnail, which the view then scales
        // up.
        Glide.with(context).load(fullUrl(uri)).apply(defaultOptions()).override(16, 16).centerCrop()
                .into(imageView);
    }
}
