/*
 * Pages over a fixed list of prebuilt views for image preview, binding each view to the ImageExtra
 * at the same position when the pager instantiates it. Binding picks a path, sets a caption, and
 * loads the image into a PhotoView while a progress bar shows. Once the image loads, it stores the
 * encoded bytes on the item and marks the item selected. Clicks and long clicks are forwarded to
 * an optional ItemListener.
 */
package app.album;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.view.album.ImageExtra;
import com.privolix.mala.sports.view.album.PhotoImageView;

import app.ui.binding.ViewBinder;
import image.glide.ImageLoader;
import image.glide.ScaledImageTarget;
import app.util.AndroidUtils;
import app.util.BitmapUtils;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    /**
     * pageViews and imageExtras are parallel by position; the page count comes from pageViews, and
     * bindItem skips any position that imageExtras lacks.
     */
    public List<View> pageViews;
    public List<ImageExtra> imageExtras;

    public PreviewPagerAdapter(List<View> pageViews, List<ImageExtra> imageExtras) {
        this.pageViews = pageViews;
        this.imageExtras = imageExtras;
    }

    private void bindItem(View view, int position) {
        if (imageExtras == null || position < 0 || position >= imageExtras.size()) {
            return;
        }
        ImageExtra item = imageExtras.get(position);
        PhotoView imageView = (PhotoImageView) ViewBinder.findCachedView(view, R.id.iv_image);
        ProgressBar progressBar = (ProgressBar) ViewBinder.findCachedView(view, R.id.progress_bar);
        String originalPath = item.getOriginalPath();
        // Prefers the resolved original path and falls back to the file path, so an item with no
        // original path loads getFilePath().
        String path = TextUtils.isEmpty(originalPath) ? "" : BitmapUtils.resolvePath(originalPath);
        if (TextUtils.isEmpty(path)) {
            path = item.getFilePath();
        }
        String caption = "";
        if (!TextUtils.isEmpty(path)) {
            // The caption is "app_pic_", then the MD5 hex of the chosen path, then the status
            // text. With no path it stays empty, and the method returns before any load or
            // listener setup.
            caption = "app_pic_" + AndroidUtils.md5Hex(path)
                    + item.getStatusText();
        }
        if (TextUtils.isEmpty(caption)) {
            return;
        }
        item.setCaption(caption);
        // Shown before loading and hidden in both callbacks, whether the load succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        if (item.isValidMedia()) {
            // Valid media use the GIF-typed callback, and the item's data becomes the bytes
            // ImageLoader.gifToBytes returns.
            ImageLoader.loadWithBlur(imageView, path, R.drawable.default_img, ImageView.ScaleType.FIT_CENTER,
                    new ImageLoader.NoOpCallback<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            item.setData(
                                    ImageLoader.gifToBytes(resource)
                            );
                            item.setSelected(true);
                        }

                        @Override
                        public void onLoadFailed(Object model, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, false);
        } else {
            ScaledImageTarget target = new ScaledImageTarget(imageView, ImageView.ScaleType.CENTER,
                    ImageView.ScaleType.FIT_CENTER, false, false);
            // The target's override size is the item's width and height cast to int, so a size of
            // 0 is passed on unchanged.
            target.setOverrideWidth((int) item.getWidth());
            target.setOverrideHeight((int) item.getHeight());
            ImageLoader.loadBitmapInto(imageView, path, R.drawable.default_img, target,
                    new ImageLoader.NoOpCallback<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Object model, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // JPEG encoding runs on a thread named "get_image_bytes", so the load
                            // callback does not wait for it; setSelected follows setData on that
                            // thread.
                            AndroidUtils.startNamedThread(() -> {
                                item.setData(
                                        ImageUtils.toJpegBytes(resource)
                                );
                                item.setSelected(true);
                            }, "get_image_bytes");
                        }

                        @Override
                        public void onLoadFailed(Object model, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, false);
        }
        // itemListener is read when the click happens, so a listener set after binding still
        // receives it.
        imageView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, item);
            }
        });

        imageView.setOnLongClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemLongClick(v, item);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added; the view stays in pageViews and is
        // rebound if the page returns.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No page is created here: the prebuilt view at this position is rebound and added each
        // time it is instantiated.
        View view = pageViews.get(position);
        bindItem(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, which rebinds each view.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    public ItemListener itemListener;

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public interface ItemListener {
        void onItemClick(View view, ImageExtra item);

        void onItemLongClick(View view, ImageExtra item);
    }
}
