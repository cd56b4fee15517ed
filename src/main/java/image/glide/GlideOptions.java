/*
 * Overrides apply and clone only to narrow their return type to GlideOptions, so chained option
 * calls keep this subclass while RequestOptions does the work.
 */
package image.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests keeps as its default options (what Glide's annotation
 * processor would generate for this app).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // The cast holds because cloning keeps the object's runtime class.
        return (GlideOptions) super.clone();
    }
}
