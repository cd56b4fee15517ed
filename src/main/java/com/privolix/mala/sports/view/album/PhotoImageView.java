/*
 * Extends PhotoView to keep the canvas from its latest draw, so it can report that canvas's
 * maximum bitmap width and height, falling back to 4096 before the first draw.
 */
package com.privolix.mala.sports.view.album;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoImageView extends PhotoView {

    public Canvas canvas;

    public PhotoImageView(Context context) {
        this(context,null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PhotoImageView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stored on every draw, and the reference is kept after drawing ends.
        this.canvas = canvas;
        super.onDraw(canvas);
    }

    /**
     * Return the maximum supported bitmap size.
     */
    public int getMaximumBitmapHeight() {
        if (canvas != null) {
            return canvas.getMaximumBitmapHeight();
        }
        // 4096 is returned until onDraw has run once.
        return 4096;// default size
    }

    /**
     * Return the maximum supported bitmap size.
     */
    public int getMaximumBitmapWidth() {
        if (canvas != null) {
            return canvas.getMaximumBitmapWidth();
        }
        return 4096;// default size
    }
}
