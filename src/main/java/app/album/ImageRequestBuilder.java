/*
 * Builds a one-off Glide bitmap request from chained setters and passes the outcome to a
 * RequestListener. The setters only store fields. start() asks chooseModel for a File or the url
 * string, adds the error resource when it is non-zero, and loads into a CustomTarget whose
 * callbacks forward to the listener. The builder keeps its settings after start(), so a second
 * start() sends a second request with the same values.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Loads one picture as a Bitmap through Glide: the local file when there is one that the filter
 * admits, else the url. The error image is what the listener gets on failure.
 * <pre>
 * ImageRequestBuilder.with(context).url(url).error(resId).localPath(path).filter(f).listener(l).start();
 * </pre>
 */
public class ImageRequestBuilder {

    /** Decides whether the local path may be used. */
    public interface Filter {
        /**
         * Returning false makes chooseModel skip the local path and fall back to the url, even
         * when the file exists.
         */
        boolean accept(String value);
    }

    private final Context context;
    private String url;
    private String localPath;
    /**
     * Zero means no error image; start() then skips error() on the request.
     */
    private int errorResId;
    private Filter filter;
    private RequestListener listener;

    private ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    public ImageRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public ImageRequestBuilder localPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public ImageRequestBuilder filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public ImageRequestBuilder listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The local file when it exists and the filter (if any) admits the path; else the url.
     */
    Object chooseModel() {
        // Example: a path rejected by the filter is never checked on disk. A path that passes but
        // names a directory or a missing file also falls through to the url.
        if (!TextUtils.isEmpty(localPath) && (filter == null || filter.accept(localPath))) {
            File file = new File(localPath);
            if (file.isFile()) {
                return file;
            }
        }
        // A null or empty url gives null rather than an empty string, and start() still hands that
        // null to Glide.load.
        return TextUtils.isEmpty(url) ? null : url;
    }

    public void start() {
        // A null context makes start() return without calling the listener.
        if (context == null) {
            return;
        }
        Object model = chooseModel();
        try {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(model);
            if (errorResId != 0) {
                request = request.error(errorResId);
            }
            // CustomTarget with no size arguments asks Glide for the original size, so the bitmap
            // is not scaled to any view.
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onLoaded(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onLoadFailed(errorDrawable);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            // Glide refuses requests for a destroyed activity.
            e.printStackTrace();
            // The listener gets null here, not the error image, because the request never reached
            // Glide's callbacks.
            if (listener != null) {
                listener.onLoadFailed(null);
            }
        }
    }
}
