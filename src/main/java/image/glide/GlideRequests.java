package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.b.a.f0;
import b.b.a.g0;
import b.b.a.j;
import b.b.a.j0;
import b.b.a.p;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * <p>
 * This Helper class is to override {@link RequestManager}
 * <p>
 * Conveniences:
 * {@link #asBitmap()}
 * {@link #asGif()}
 * {@link #load(Object)}
 * {@link #download(Object)}
 * <p>
 */
public class GlideRequests extends RequestManager {

    /**
     * Every load and as override below casts to GlideRequest, so this class has to be the
     * RequestManager that Glide hands out for those casts to hold.
     */
    public GlideRequests(@f0 Glide glide, @f0 Lifecycle lifecycle,
                  @f0 RequestManagerTreeNode treeNode, @f0 Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @f0
    @Override
    @j
    public GlideRequest<Bitmap> asBitmap() {
        // The cast is unchecked for the type argument. It relies on as(), overridden below,
        // building every builder this manager returns.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @f0
    @Override
    @j
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @f0
    @Override
    @j
    public <ResourceType> GlideRequest<ResourceType> as(@f0 Class<ResourceType> resourceClass) {
        // Glide's base asBitmap, asGif, asDrawable and load methods build their builders through
        // as(). Returning a GlideRequest here is what lets every cast in this class succeed.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @f0
    @Override
    public synchronized GlideRequests a(@f0 RequestOptions options) {
        // Only narrows the return type, so chained calls keep the GlideRequests type.
        return (GlideRequests) super.a(options);
    }

    @f0
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 @j0 @p Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @j
    @Deprecated
    public GlideRequest<Drawable> load(@g0 URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @f0
    @Override
    @j
    public GlideRequest<Drawable> load(@g0 Object model) {
        // Catch-all for models with no typed overload. It goes through the same drawable path as
        // the typed overloads.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @f0
    @j
    @Override
    public GlideRequest<File> g() {
        return (GlideRequest<File>) super.g();
    }

    @f0
    @j
    @Override
    public GlideRequest<File> download(@g0 Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @f0
    @j
    @Override
    public GlideRequest<File> e() {
        return (GlideRequest<File>) super.e();
    }

    @f0
    @Override
    public synchronized GlideRequests b(@f0 RequestOptions requestOptions) {
        return (GlideRequests) super.b(requestOptions);
    }

    @Override
    public void setRequestOptions(@f0 RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given. Any other RequestOptions is
        // applied onto a fresh GlideOptions, so the stored value is built from GlideOptions either
        // way.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
