/*
 * Receives one outcome of an ImageRequestBuilder request: either the loaded bitmap or the failure
 * with its error drawable.
 */
package app.album;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Hears the result of an ImageRequestBuilder request, on the main thread.
 */
public interface RequestListener {

    void onLoaded(Bitmap bitmap);

    /**
     * @param errorDrawable the request's error image, or null when it has none
     */
    void onLoadFailed(Drawable errorDrawable);
}
