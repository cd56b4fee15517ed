/*
 * Downscales a bitmap to fit optional maximum dimensions, ignoring the output size Glide requests,
 * and reports the final size to a callback each time it runs. A maximum of zero or less disables
 * that limit. Cache identity (equals, hashCode and the disk key) is built from the two maximums
 * only.
 */
package image.glide.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Shrinks a picture larger than maximumWidth x maximumHeight until it fits, keeping its aspect
 * ratio (smaller pictures stay as they are), and tells the listener the size it ends up with.
 */
public class ResizeTransformation extends BitmapTransformation {

    public interface ResizeListener {
        void onResized(int width, int height);
    }

    private static final String ID = "image.glide.transform.ResizeTransformation";

    private final int maximumWidth;
    private final int maximumHeight;
    private final ResizeListener listener;

    public ResizeTransformation(int maximumWidth, int maximumHeight, ResizeListener listener) {
        this.maximumWidth = maximumWidth;
        this.maximumHeight = maximumHeight;
        this.listener = listener;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The scale starts at 1 and only ever drops, taking the tighter limit: 2000x1000 with
        // maximums 1000 and 800 gives min(0.5, 0.8) = 0.5, so 1000x500.
        float scale = 1f;
        if (maximumWidth > 0 && width > maximumWidth) {
            scale = Math.min(scale, maximumWidth / (float) width);
        }
        if (maximumHeight > 0 && height > maximumHeight) {
            scale = Math.min(scale, maximumHeight / (float) height);
        }
        // When no shrinking is needed, the source bitmap itself is returned.
        Bitmap result = toTransform;
        if (scale < 1f) {
            // Rounding could give 0 for a very thin picture, so each side is kept at least 1
            // pixel, which createScaledBitmap requires.
            int newWidth = Math.max(1, Math.round(width * scale));
            int newHeight = Math.max(1, Math.round(height * scale));
            result = Bitmap.createScaledBitmap(toTransform, newWidth, newHeight, true);
        }
        // The listener is told the final size even when no scaling happened.
        if (listener != null) {
            listener.onResized(result.getWidth(), result.getHeight());
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResizeTransformation)) {
            return false;
        }
        ResizeTransformation other = (ResizeTransformation) o;
        // Only the maximums decide equality; the listener is not compared.
        return other.maximumWidth == maximumWidth && other.maximumHeight == maximumHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + maximumWidth * 31 + maximumHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(8).putInt(maximumWidth).putInt(maximumHeight).array());
    }
}
