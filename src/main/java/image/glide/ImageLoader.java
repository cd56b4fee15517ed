/*
 * Static entry points for loading images with Glide into ImageViews, Bitmap callbacks or files.
 * Most ImageView helpers build an ImageOptions from a placeholder id, a scale type with an
 * optional extra bitmap transformation and a cross-fade flag, then pass it to loadInto, which
 * picks a GIF or bitmap request and starts it. The ScaledImageTarget variants skip ImageOptions:
 * when the animate flag is set, image loading on mobile data is off and there is no wifi, they
 * only show the placeholder; otherwise they post a sized bitmap request. ImageCallback adapts
 * Glide's listener interface to a shorter pair of callbacks.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ByteBufferUtil;

import image.glide.transform.BlurTransformation;
import image.glide.transform.CenterCropTransformation;
import image.glide.transform.ResizeTransformation;
import image.glide.transform.ValueTransformation;
import app.util.AndroidUtils;
import app.util.NetworkUtil;
import app.news.prefs.AppPreferences;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * <p>
 * An image loader base on {@link com.bumptech.glide.Glide}.
 *
 */

public class ImageLoader {



    /**
     * Delegates to loadWithCrossFade with CENTER_CROP and no callback.
     */
    public static void loadDefault(ImageView imageView, Object model, int resId, boolean animate) {
        loadWithCrossFade(imageView, model, resId, ImageView.ScaleType.CENTER_CROP, null, animate);
    }

    /**
     * Like loadDefault, but with only the scale-type crop and no extra transformation.
     */
    public static void loadCenterCrop(ImageView imageView, Object model, int resId, boolean animate) {
        loadWithScaleType(imageView, model, resId, ImageView.ScaleType.CENTER_CROP, null, animate);
    }

    public static void loadWithTransform(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, ImageCallback<Object> callback, boolean animate) {
        // CenterCrop runs after the transform picked from scaleType, so the final bitmap is
        // cropped to the target size whatever scaleType chooses.
        ImageOptions options = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new CenterCropTransformation()).setCrossFade(animate);
        loadInto(imageView, model, options, callback);
    }

    public static void loadWithScaleType(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, ImageCallback<Object> callback, boolean animate) {
        ImageOptions options = ImageOptions.withPlaceholder(resId).setScaleType(scaleType).setCrossFade(animate);
        loadInto(imageView, model, options, callback);
    }

    public static void loadWithCorners(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, int radius, float padding, ImageCallback<Object> callback, boolean animate) {
        // radius and padding go to BlurTransformation, which runs on the output of the scale-type
        // transform.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new BlurTransformation(radius, padding)).setCrossFade(animate);
        loadInto(imageView, model, imageOptions, callback);
    }

    public static void loadWithBlur(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, ImageCallback<GifDrawable> callback, boolean animate) {
        // setThumbnail(true) makes loadInto request a GIF instead of a bitmap, with GIF animation
        // left on, so the callback is typed for GifDrawable.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(resId).setScaleType(scaleType).setThumbnail(true).setCrossFade(animate);
        loadInto(imageView, model, imageOptions, callback);
    }

    public static void loadWithCrossFade(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, ImageCallback<Object> callback, boolean animate) {
        // BlurTransformation with its no-argument settings runs after the scale-type transform;
        // the placeholder id also serves as the error image.
        ImageOptions options = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new BlurTransformation()).setCrossFade(animate);
        loadInto(imageView, model, options, callback);
    }

    public static void trimMemory(Context context) {
        // Off the main thread (SettingsFragment's "clear_image_disk_cache"): the disk cache.
        Glide.get(context).clearDiskCache();
    }

    /**
     * Glide requires clearMemory on the main thread, unlike the disk-cache clear above.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void loadWithValueTransform(ImageView imageView, Object model, int resId, int value, ImageView.ScaleType scaleType, ImageCallback<Object> callback, boolean animate) {
        // value goes to ValueTransformation, which runs after the scale-type transform.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new ValueTransformation(value)).setCrossFade(animate);
        loadInto(imageView, model, imageOptions, callback);
    }

    public static void loadWithRadius(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, int radius, ImageCallback<Object> callback, boolean animate) {
        // RoundedCorners runs after the scale transform, so corners are rounded on the already
        // cropped or fitted bitmap; radius is in pixels.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius)).setCrossFade(animate);
        loadInto(imageView, model, imageOptions, callback);
    }

    public static void loadWithCustomTransform(ImageView imageView, Object model, int resId, ImageView.ScaleType scaleType, int maximumBitmapWidth, int maximumBitmapHeight, ResizeTransformation.ResizeListener listener, ImageCallback<Object> callback, boolean animate) {
        // ResizeTransformation receives the maximum size and listener and runs after the
        // scale-type transform.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(resId).setScaleType(scaleType, new ResizeTransformation(maximumBitmapWidth, maximumBitmapHeight, listener)).setCrossFade(animate);
        loadInto(imageView, model, imageOptions, callback);
    }

    public static void loadInto(ImageView imageView, Object model, @NonNull ImageOptions options, RequestListener listener) {
        // A null view is ignored without any callback.
        if (imageView == null) {
            return;
        }
        // With no model, the placeholder is set directly if it has a real id, and no request
        // starts.
        if (model == null) {
            if (options.hasPlaceholder()) {
                imageView.setImageResource(options.getPlaceholderId());
            }
            return;
        }

        try {
            // Glide.with(view) ties the request to the lifecycle of the view's fragment or
            // activity, and into() cancels any earlier request on the same view.
            RequestManager manager = Glide.with(imageView);
            // A raw RequestBuilder lets one variable hold either the GIF or the bitmap builder;
            // the listener is raw for the same reason.
            RequestBuilder builder = options.isThumbnail() ? manager.asGif() : manager.asBitmap();
            builder = builder.load(model).apply(options.getOptions());
            builder = builder.listener(listener);
            builder.into(imageView);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Loads the bitmap at its original size into a throwaway target and reports it through the
     * callback; nothing happens if context or model is null.
     */
    public static void loadBitmap(Context context, Object model, ImageCallback<Bitmap> callback) {
        if (context == null || model == null) {
            return;
        }
        Glide.with(context).asBitmap().load(model)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .dontAnimate()
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            // model is passed as null and isFirstResource as false, because the
                            // target has neither.
                            callback.onResourceReady(resource, null, false);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            // Passes the failure drawable, null when none is set, in the model
                            // slot.
                            callback.onLoadFailed(placeholder, false);
                        }
                    }

                    // Nothing to release, because this target does not keep the bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * @param imageView 需要加载图片的imageView
     * @param model 图片信息
     * @param resId 图片错误或未加载时显示的图片
     * @param target 加载目标
     * @param callback 加载监听器
     */
    public static void loadBitmapInto(ImageView imageView, Object model, int resId, ScaledImageTarget target, ImageCallback<Bitmap> callback, boolean animate) {
        if (imageView == null) {
            return;
        }
        // With animate set, the user's mobile-data image setting off and no wifi, the placeholder
        // is shown with the target's placeholder scale type and no request starts. With animate
        // false, loading goes ahead regardless.
        if (!AppPreferences.isLoadImgIn3g() && !NetworkUtil.isWifiAvailable() && animate) {
            imageView.setScaleType(target.getPlaceholderScaleType());
            imageView.setImageResource(resId);
            return;
        }
        // Override sizes of 0 or less mean the original size: overrideWidth 0 and overrideHeight
        // 300 give SIZE_ORIGINAL by 300. They are read now, before the post, and target must be
        // non-null.
        int width = target.getOverrideWidth() > 0 ? target.getOverrideWidth() : Target.SIZE_ORIGINAL,
                height = target.getOverrideHeight() > 0 ? target.getOverrideHeight() : Target.SIZE_ORIGINAL;
        // post defers the request to the view's UI thread, after messages already queued there.
        imageView.post(() -> {
            // The request uses the context from AndroidUtils, not the view. callback is installed
            // as the listener and returns false, so target still gets the bitmap or the error
            // image.
            Glide.with(AndroidUtils.getContext())
                    .asBitmap().load(model)
                    .placeholder(resId).error(resId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .override(width, height)
                    .dontAnimate()
                    .listener(callback)
                    .into(target);
        });
    }

    /**
     * Same flow as loadBitmapInto, with RoundedCorners(radius) added to the request.
     */
    public static void loadBitmapWithRadius(ImageView imageView, Object model, int resId, ScaledImageTarget target, int radius, ImageCallback<Bitmap> callback, boolean animate) {
        if (imageView == null) {
            return;
        }
        if (!AppPreferences.isLoadImgIn3g() && !NetworkUtil.isWifiAvailable() && animate) {
            imageView.setScaleType(target.getPlaceholderScaleType());
            imageView.setImageResource(resId);
            return;
        }
        int width = target.getOverrideWidth() > 0 ? target.getOverrideWidth() : Target.SIZE_ORIGINAL,
                height = target.getOverrideHeight() > 0 ? target.getOverrideHeight() : Target.SIZE_ORIGINAL;
        imageView.post(() -> {
            // Corners are rounded on the bitmap decoded at the override size, before target
            // resizes or shrinks it.
            Glide.with(AndroidUtils.getContext())
                    .asBitmap().load(model)
                    .placeholder(resId).error(resId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
                    .override(width, height)
                    .dontAnimate()
                    .listener(callback)
                    .into(target);
        });
    }

    /**
     * @param resId 本地图片资源地址
     */
    public static void loadResource(ImageView imageView, int resId, int placeHolderId, ImageView.ScaleType scaleType, int radius, float padding) {
        // resId is boxed into an Integer model, so loadInto treats it as a resource load and never
        // takes its null-model branch; cross-fade false keeps the request from being limited to
        // the cache.
        ImageOptions imageOptions = ImageOptions.withPlaceholder(placeHolderId).setScaleType(scaleType,
                new BlurTransformation(radius, padding)).setCrossFade(false);
        loadInto(imageView, resId, imageOptions, null);
    }

    /**
     * <br></br>
     * Specifies a context to use to create the request, that will in turn be used to obtain an
     * {@link com.bumptech.glide.RequestManager} to manage the request.
     * <br></br>
     * synchronous !
     *
     * @return A File containing the Resource.
     */
    public static File downloadFile(Context context, String url) {
        // Returns null for a null context or a null or empty url.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File file = null;
        try {
            // Blocks the calling thread until Glide has the source in its disk cache. Glide
            // rejects get() on the main thread; that, interruption and load failure all land in
            // the catch, and the method returns null.
            file = Glide.with(context).downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Adapter that turns Glide's five-argument listener calls into two shorter abstract ones for
     * subclasses to implement.
     */
    public static abstract class ImageCallback<R> implements RequestListener<R> {

        public abstract void onResourceReady(R resource, Object model, boolean isFirstResource);

        public abstract void onLoadFailed(Object model, boolean isFirstResource);

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            // The GlideException is dropped; returning false lets Glide go on to show the error
            // drawable on the target.
            onLoadFailed(model, isFirstResource);
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            onResourceReady(resource, model, isFirstResource);
            // Returning false lets the target receive the resource as usual.
            return false;
        }
    }

    /**
     * Both callbacks do nothing; usable wherever an ImageCallback is required but no reaction is
     * wanted.
     */
    public static class NoOpCallback<R> extends ImageCallback<R> {

        @Override
        public void onResourceReady(R resource, Object model, boolean isFirstResource) {

        }

        @Override
        public void onLoadFailed(Object model, boolean isFirstResource) {

        }
    }

    /**
     * Returns the GIF's encoded source bytes from its data buffer, not decoded frames.
     */
    public static byte[] gifToBytes(GifDrawable gif) {
        ByteBuffer byteBuffer = gif.getBuffer();
        return ByteBufferUtil.toBytes(byteBuffer);
    }
}
