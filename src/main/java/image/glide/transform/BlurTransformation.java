/*
 * Produces a square, anti-aliased circular crop of a bitmap, drawing through a shader so no
 * intermediate scaled bitmap is created, then optionally strokes a ring. equals, hashCode and
 * updateDiskCacheKey all derive from the border colour and width, and this is how Glide tells
 * instances apart in its memory and disk caches.
 */
package image.glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The transformation ImageLoader applies to logos and avatars: it crops the picture to a circle
 * (centre-cropped to the output size) and, when given a border width, draws a ring of the border
 * colour around it.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "image.glide.transform.BlurTransformation";

    private final int borderColor;
    private final float borderWidthDp;

    public BlurTransformation() {
        this(0, 0f);
    }

    /**
     * @param borderColor   colour of the ring (ARGB)
     * @param borderWidthDp width of the ring in dp; 0 or less draws none
     */
    public BlurTransformation(int borderColor, float borderWidthDp) {
        this.borderColor = borderColor;
        this.borderWidthDp = borderWidthDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the smaller requested dimension; a non-positive request falls back to
        // the source's shorter side.
        int size = Math.min(outWidth, outHeight);
        if (size <= 0) {
            size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        }
        // Taken from Glide's bitmap pool and marked as having alpha, so the corners outside the
        // circle stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        // Centre-crop the source into the square.
        float scale = Math.max(size / (float) toTransform.getWidth(), size / (float) toTransform.getHeight());
        // The larger ratio makes the shorter source side fill the square: a 200x100 source into
        // size 100 gives max(0.5, 1.0) = 1.0 and a horizontal shift of (100 - 200) / 2 = -50,
        // centring it.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - toTransform.getWidth() * scale) / 2f, (size - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        // Border converted from dp with the system density; for example 2 dp at density 3 gives 6
        // px.
        float border = borderWidthDp > 0 ? borderWidthDp * Resources.getSystem().getDisplayMetrics().density : 0f;
        // Both circles use radius minus half the border, so the ring, stroked centred on that
        // radius, ends exactly at the bitmap edge: with size 100 and border 6 the radius is 47 and
        // the stroke spans 44 to 50.
        canvas.drawCircle(radius, radius, radius - border / 2f, paint);
        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(borderColor);
            ring.setStrokeWidth(border);
            canvas.drawCircle(radius, radius, radius - border / 2f, ring);
        }
        // Detaches the result from the canvas before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlurTransformation)) {
            return false;
        }
        BlurTransformation other = (BlurTransformation) o;
        return other.borderColor == borderColor && Float.compare(other.borderWidthDp, borderWidthDp) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the id with both fields that equals compares, so equal instances share a hash.
        return ID.hashCode() * 31 * 31 + borderColor * 31 + Float.floatToIntBits(borderWidthDp);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes, the colour int followed by the float width, so a different border gives a
        // different disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderColor).putFloat(borderWidthDp).array());
    }
}
