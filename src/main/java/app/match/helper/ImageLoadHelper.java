/*
 * Loads an image source into an ImageView through ImageLoader, with a placeholder, center-crop
 * scaling, a BlurTransformation and optional cross-fade, and passes null as the final argument.
 */
package app.match.helper;

import android.widget.ImageView;

import image.glide.ImageLoader;
import image.glide.ImageOptions;
import image.glide.transform.BlurTransformation;

public class ImageLoadHelper {
    /**
     * Builds the BlurTransformation with its no-argument constructor.
     */
    public static void loadCenterCrop(ImageView imageView, Object url, int placeHolder, boolean fade) {
        ImageLoader.loadInto(imageView, url,
                ImageOptions.withPlaceholder(placeHolder)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP, new BlurTransformation()).setCrossFade(fade),
                null);
    }

    /**
     * Same as loadCenterCrop, except that radius and degree go to the BlurTransformation
     * constructor.
     */
    public static void loadCroppedWithParams(ImageView imageView, Object url, int placeHolder, int radius, float degree, boolean fade) {
        ImageLoader.loadInto(imageView, url,
                ImageOptions.withPlaceholder(placeHolder)
                        .setScaleType(ImageView.ScaleType.CENTER_CROP, new BlurTransformation(radius, degree)).setCrossFade(fade),
                null);
    }
}
