/*
 * Redraws the bitmap into a same-size pooled ARGB_8888 bitmap through a ColorMatrix filter that
 * scales red, green and blue by one factor. The integer value alone defines the cache identity in
 * equals, hashCode and the disk key.
 */
package image.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Changes the picture's value (brightness): each colour channel is multiplied by value / 100, so
 * 100 leaves it as it is, 50 darkens it to half and 0 makes it black. Alpha is kept.
 */
public class ValueTransformation extends BitmapTransformation {

    private static final String ID = "image.glide.transform.ValueTransformation";

    private final int value;

    public ValueTransformation(int value) {
        this.value = value;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // Negative values are treated as 0. Values above 100 brighten: 150 gives factor 1.5,
        // turning a channel of 200 into 300, which the colour filter clamps to 255.
        float factor = Math.max(0, value) / 100f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(factor, factor, factor, 1f);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(result);
        // Drawn at the origin at the same size, so each pixel passes through the filter once with
        // no scaling.
        canvas.drawBitmap(toTransform, 0, 0, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTransformation && ((ValueTransformation) o).value == value;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + value;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Four bytes of the value, so different values never share a disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(value).array());
    }
}
