/*
 * Delegates scaling and cropping to Glide's TransformationUtils.centerCrop, which uses the pool
 * for its output. With no parameters, every instance is equal, shares one hash and writes only its
 * id to the disk cache key, so Glide treats all instances as one transformation.
 */
package image.glide.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the picture so it fills the output size and crops what lies outside, keeping the centre.
 */
public class CenterCropTransformation extends BitmapTransformation {

    private static final String ID = "image.glide.transform.CenterCropTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: every instance is equal, so all return the same hash.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
