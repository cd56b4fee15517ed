/*
 * Builds Glide RequestOptions for ImageLoader through a chain of setters, each storing the updated
 * options back in this holder and returning it. withPlaceholder starts from fixed defaults,
 * setScaleType chooses the bitmap transformations, and setCrossFade and setThumbnail record flags
 * that also change the options.
 */
package image.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

import app.util.NetworkUtil;
import app.news.prefs.AppPreferences;

/**
 * Image config options
 *
 */

public class ImageOptions {

    /**
     * Marks no placeholder; hasPlaceholder also treats 0 as none.
     */
    public static final int NO_RESOURCE_ID = -1;

    public boolean crossFade;

    public RequestOptions options;

    public ImageOptions(RequestOptions options) {
        this.options = options;
    }

    public static RequestOptions defaultOptions() {
        // Memory cache on, transformed results cached on disk, high priority, center crop until
        // setScaleType replaces the transformation, and no animation.
        return RequestOptions.skipMemoryCacheOf(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH).centerCrop().dontAnimate();
    }

    public ImageOptions setOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    public ImageOptions setCrossFade(boolean enable) {
        this.crossFade = enable;
        // The options read only from cache when cross-fade is requested, image loading on mobile
        // data is off and wifi is down; the crossFade field keeps the caller's value either way.
        enable = enable && !AppPreferences.isLoadImgIn3g() && !NetworkUtil.isWifiAvailable();
        return setOptions(options.onlyRetrieveFromCache(enable));
    }

    public RequestOptions getOptions() {
        return options;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean hasPlaceholder() {
        // The id comes from the RequestOptions, so it reflects withPlaceholder's resId; 0 and -1
        // both count as none.
        return getPlaceholderId() != 0 && getPlaceholderId() != NO_RESOURCE_ID;
    }



    public boolean isThumbnail() {
        return thumbnail;
    }

    public boolean thumbnail;

    public ImageOptions setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
        // GIF animation stays enabled whatever value thumbnail is given.
        return setOptions(options.set(GifOptions.DISABLE_ANIMATION, false));
    }

    public int getPlaceholderId() {
        return options.getPlaceholderId();
    }



    private Transformation<Bitmap> getScaleTransform(ImageView.ScaleType scaleType) {
        Transformation<Bitmap> transform;
        // FIT_CENTER and CENTER_INSIDE map to their own transforms; any other scale type, null
        // included, falls back to CenterCrop.
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            transform = new FitCenter();
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            transform = new CenterInside();
        } else {
            transform = new CenterCrop();
        }
        return transform;
    }

    public static ImageOptions withPlaceholder(@DrawableRes int resId) {
        RequestOptions options = defaultOptions().placeholder(resId).error(resId);
        return new ImageOptions(options);
    }

    @SafeVarargs
    private final ImageOptions applyTransforms(@NonNull Transformation<Bitmap>... transformations) {
        // transform() replaces the bitmap transformation already in the options, such as the
        // default center crop, with these applied in order.
        return setOptions(options.transform(transformations));
    }

    public ImageOptions setScaleType(ImageView.ScaleType scaleType) {
        return setScaleType(scaleType, null);
    }

    /**
     * The scale transform runs first and extraTransform runs on its output; for example,
     * FIT_CENTER plus RoundedCorners rounds the fitted image.
     */
    public ImageOptions setScaleType(ImageView.ScaleType scaleType, Transformation<Bitmap> extraTransform) {
        Transformation<Bitmap> transform = getScaleTransform(scaleType);
        if (extraTransform != null) {
            return applyTransforms(transform, extraTransform);
        }
        return applyTransforms(transform);
    }

}
