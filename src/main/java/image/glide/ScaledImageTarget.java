/*
 * Bitmap target that switches the ImageView's scale type between placeholder and loaded image, can
 * resize the view to match the bitmap's aspect ratio, and shrinks bitmaps for a PhotoImageView to
 * that view's maximum sizes. ImageLoader reads the override sizes and placeholder scale type
 * before starting a request into it.
 */
package image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.privolix.mala.sports.view.album.PhotoImageView;

/**
 * ImageViewTarget for viewTypes which load default views in one way, but may load images differently.
 *
 */

public class ScaledImageTarget extends BitmapImageViewTarget {

    /**
     * The placeholder scale type is applied when a load starts, and the loaded one when the bitmap
     * arrives.
     */
    public ImageView.ScaleType placeholderScaleType;
    public ImageView.ScaleType loadedScaleType;
    public boolean adjustHeightToRatio;
    public boolean adjustWidthToRatio;

    /**
     * Values of 0 or less make ImageLoader request the original size.
     */
    public int overrideHeight;
    public int overrideWidth;

    public ScaledImageTarget(ImageView view, ImageView.ScaleType placeholderScaleType, ImageView.ScaleType loadedScaleType,
                             boolean adjustHeightToRatio, boolean adjustWidthToRatio) {
        super(view);
        this.placeholderScaleType = placeholderScaleType;
        this.loadedScaleType = loadedScaleType;
        this.adjustHeightToRatio = adjustHeightToRatio;
        this.adjustWidthToRatio = adjustWidthToRatio;
    }

    public void setOverrideHeight(int overrideHeight) {
        this.overrideHeight = overrideHeight;
    }

    public void setOverrideWidth(int overrideWidth) {
        this.overrideWidth = overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public ImageView.ScaleType getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
        float intrinsicWidth = resource.getWidth();
        float intrinsicHeight = resource.getHeight();
        ImageView view = getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height wins when both flags are set. Example: an 800x400 bitmap in a view 1080 wide
        // gives height 400/800*1080 = 540. The view's current size is used, so an unmeasured view
        // of width 0 gets height 0.
        if (adjustHeightToRatio) {
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                params.height = (int) (intrinsicHeight / intrinsicWidth * view.getWidth());
            } else {
                params.height = view.getHeight();
            }
        } else if (adjustWidthToRatio) {
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                params.width = (int) (intrinsicWidth / intrinsicHeight * view.getHeight());
            } else {
                params.width = view.getWidth();
            }
        }

        // The ratio above is worked out from the bitmap before this shrink.
        if(view instanceof PhotoImageView) {
            PhotoImageView photoImageView = (PhotoImageView)view;
            resource = scaleBitmap(resource,photoImageView.getMaximumBitmapWidth(),photoImageView.getMaximumBitmapHeight());
        }

        // Params are written back even when unchanged, so the view must already have layout
        // params.
        view.setLayoutParams(params);
        view.setScaleType(loadedScaleType);
        // The loaded scale type is set before the base class displays the bitmap.
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadStarted(Drawable resource) {
        ImageView view = getView();
        // The placeholder scale type must be in place before the base class shows the placeholder.
        view.setScaleType(placeholderScaleType);
        super.onLoadStarted(resource);
    }

    private Bitmap scaleBitmap(Bitmap bm, int maximumBitmapWidth, int maximumBitmapHeight) {
        int imageWidth = bm.getWidth();
        int imageHeight = bm.getHeight();
        // Example: a 2000x1000 bitmap with limits of 1000x1000 gives wScale 0.5, hScale 1 and
        // scale 0.5, so the result is 1000x500. A bitmap within both positive limits is returned
        // unchanged.
        if(imageWidth > maximumBitmapWidth || (imageHeight > maximumBitmapHeight && maximumBitmapWidth > 0 && maximumBitmapHeight > 0))
        {
            // shrink to fit inside the maximum size; a non-positive limit does not constrain
            float wScale = maximumBitmapWidth > 0 ? maximumBitmapWidth * 1.0f / imageWidth : 1.0f;
            float hScale = maximumBitmapHeight > 0 ? maximumBitmapHeight * 1.0f / imageHeight : 1.0f;
            float scale = Math.min(wScale, hScale);
            return Bitmap.createScaledBitmap(bm, (int)(scale * imageWidth), (int)(scale * imageHeight), true);
        }
        return bm;
    }
}
