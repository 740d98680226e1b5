/*
 * A Glide transformation that centre-crops the image to the target size, draws it with all four
 * corners rounded, then repaints the corners marked square. Its key string, built from the radius
 * and the four flags, drives equals, hashCode and the disk cache key, so Glide reuses cached
 * results only for identical settings.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角：每个角可单独设为直角（聊天气泡靠头像一侧的角）
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "transform.RoundedCornersTransformation";

    private final float radius;
    private final boolean topRight;
    private final boolean topLeft;
    private final boolean bottomLeft;
    private final boolean bottomRight;

    /**
     * @param radius      圆角半径(px)
     * @param topRight    右上角是否圆角
     * @param topLeft     左上角是否圆角
     * @param bottomLeft  左下角是否圆角
     * @param bottomRight 右下角是否圆角
     */
    public RoundedCornersTransformation(float radius, boolean topRight, boolean topLeft, boolean bottomLeft, boolean bottomRight) {
        // The constructor takes topRight before topLeft; callers passing them the other way round
        // get the wrong corner rounded.
        this.radius = radius;
        this.topRight = topRight;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source exactly the output size, so the shader maps its pixels
        // one to one onto the result.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The result needs ARGB_8888 with alpha so the area cut off by the rounded corners can
        // stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Every corner is rounded first; the square corners are restored afterwards by painting
        // over them.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 直角的角用方块盖住圆角
        if (!topLeft) {
            // Each patch is radius by radius and painted with the same image shader, so it fills
            // the cut corner with the pixels beneath; e.g. radius 20 on a 200 by 100 bitmap
            // repaints x 0..20, y 0..20 here.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!topRight) {
            // Same patch at the right edge, e.g. x 180..200, y 0..20 for radius 20 on a 200 by 100
            // bitmap.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!bottomRight) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    private String key() {
        // The concatenation order must stay fixed so equal settings give equal keys; e.g. radius 8
        // with all corners rounded yields the ID followed by 8.0truetruetruetrue.
        return ID + radius + topRight + topLeft + bottomLeft + bottomRight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the key bytes enter the digest, so a change to the key format makes earlier disk
        // cache entries stop matching.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
