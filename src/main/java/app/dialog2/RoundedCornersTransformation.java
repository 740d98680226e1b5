/*
 * Glide transformation that center-crops the source to the requested size. It then paints the
 * result through a bitmap shader into a rounded rectangle. The corner radius is given in dp and
 * converted to pixels with the system display density. equals, hashCode and updateDiskCacheKey
 * depend only on the ID constant and the radius, so Glide treats instances with equal radii as the
 * same transformation for memory and disk cache keys.
 */
package app.dialog2;

import com.bumptech.glide.util.Util;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    public static final String ID = "\u300788\u3007\u300700o8.\u30078\u30070";

    public float radius = 0f;

    public RoundedCornersTransformation() {
        this(4);
    }

    public RoundedCornersTransformation(int dp) {
        // Uses the system density rather than a context; for example, 4dp at density 2.75 gives
        // 11f pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return round(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && radius == ((RoundedCornersTransformation) o).radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
        // putFloat fills four of the eight allocated bytes, and array() returns the whole
        // eight-byte buffer, so the key gets the four float bytes followed by four zero bytes.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).array());
    }

    public final Bitmap round(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the source size exactly, so the shader maps pixels one to one;
        // CLAMP would only affect areas outside the source.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
}
