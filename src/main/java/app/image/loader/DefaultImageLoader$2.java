/*
 * Glide bitmap target that reports a load's outcome to a LoadResultListener, tagged with the URL
 * captured at construction: the decoded bitmap on success, and only the URL on failure.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DefaultImageLoader$2 extends SimpleTarget<Bitmap> {
    public final BaseAction.LoadResultListener var$listener;
    public final String var$url;
    public final DefaultImageLoader this$0;

    public DefaultImageLoader$2(DefaultImageLoader this$0, BaseAction.LoadResultListener listener, String url) {
        this.this$0 = this$0;
        this.var$listener = listener;
        this.var$url = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // With a null listener the load still runs, but no one is told the result.
        if (var$listener != null) {
            var$listener.onLoaded(var$url, resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (var$listener != null) {
            var$listener.onLoadFailed(var$url);
        }
    }
}
