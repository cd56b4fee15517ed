/*
 * Lets the user pan and pinch-zoom a picture behind a crop box, and renders the boxed part into a
 * new Bitmap. updateClipRect computes the box from the view size, horizontalPadding and
 * clipWidthHeightRatio. fitToClipBox sets the shared matrix to the smallest covering scale and
 * records it as minScale. Each scale or drag changes that matrix, then keepCovering shifts it back
 * over the box before setImageMatrix applies it. Changing the picture, padding or ratio sets
 * needsInitialFit; the fit runs at once if the view has a size, otherwise on the next layout.
 */
package com.privolix.mala.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image layer of ClipImageView: the picture can be moved and pinch-zoomed under the clip box
 * that ClipBorderView draws (the view's width less the horizontal padding on each side, with the
 * box's width/height ratio, centred vertically), and it always covers that box. clip() returns
 * what lies inside the box.
 */
public class ClipZoomView extends ImageView {

    /**
     * Zoom is capped at four times minScale, the fitting scale.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    /**
     * The single record of the picture's placement, shared by the fit, both gestures and clip().
     */
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;

    private int horizontalPadding;
    private float clipWidthHeightRatio = 1f;
    /**
     * The scale at which the picture just covers the box; also the lower zoom limit.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * 0 means no gesture is being tracked; any different pointer count re-bases lastX and lastY.
     */
    private int lastPointerCount;
    private boolean needsInitialFit = true;

    public ClipZoomView(Context context) {
        this(context, null);
    }

    public ClipZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the intended scale into [minScale, 4 × minScale] and turns it back into a
                // relative factor. Example: minScale 0.5, current 1.8 and gesture factor 1.5 give
                // 2.7. That is clamped to 2.0, so the factor becomes 2.0 / 1.8 ≈ 1.11.
                float target = Math.max(minScale, Math.min(current * factor, minScale * MAX_SCALE_FACTOR));
                factor = target / current;
                // Scaling about the fingers' focus can pull an edge inside the box, so
                // keepCovering runs before the matrix is applied.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCovering();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        refit();
    }

    /**
     * Non-positive ratios are ignored, which keeps the box height in updateClipRect from dividing
     * by zero or going negative.
     */
    public void setClipWidthHeightRadio(float ratio) {
        if (ratio > 0) {
            this.clipWidthHeightRatio = ratio;
            refit();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // super stores the drawable before refit reads it; the other two image setters follow the
        // same order.
        refit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        refit();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        refit();
    }

    private void refit() {
        // The flag is set first, so a call made before layout, while width or height is 0, is
        // picked up by onLayout.
        needsInitialFit = true;
        if (getWidth() > 0 && getHeight() > 0) {
            fitToClipBox();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Any size or position change also refits, which resets the user's zoom and pan.
        if (changed || needsInitialFit) {
            fitToClipBox();
        }
    }

    private void updateClipRect() {
        // Example: width 1080, padding 40 and ratio 1.0 give a 1000 × 1000 box. On a 1920-tall
        // view the vertical padding is 460, so the box runs from 460 to 1460.
        float clipWidth = getWidth() - 2f * horizontalPadding;
        float clipHeight = clipWidth / clipWidthHeightRatio;
        float verticalPadding = (getHeight() - clipHeight) / 2f;
        clipRect.set(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding);
    }

    /**
     * Scales the picture so it just covers the clip box, centred on it.
     */
    private void fitToClipBox() {
        Drawable d = getDrawable();
        // A drawable without an intrinsic size, such as a plain colour reporting -1, is not
        // fitted, and needsInitialFit stays set.
        if (d == null || getWidth() <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        needsInitialFit = false;
        updateClipRect();
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The larger of the two ratios makes both sides reach the box. Example: a 2000 × 1000
        // image on a 1000 × 1000 box gives max(0.5, 1.0) = 1.0, so the image is 2000 wide and
        // overhangs by 500 on each side.
        minScale = Math.max(clipRect.width() / dw, clipRect.height() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // The translation comes after the scale and is in screen pixels, so it centres the already
        // scaled picture on the box.
        matrix.postTranslate(clipRect.centerX() - dw * minScale / 2f, clipRect.centerY() - dh * minScale / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        // The matrix only gets equal-factor scales and translations, so MSCALE_X holds the whole
        // scale.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so no part of the clip box is left uncovered.
     */
    private void keepCovering() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's bounds through the matrix to get its rectangle on screen.
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(imageRect);
        float dx = 0;
        float dy = 0;
        // The scale is kept at or above minScale, so the picture is at least as wide and tall as
        // the box, and a gap can open on only one side of each axis.
        if (imageRect.left > clipRect.left) {
            dx = clipRect.left - imageRect.left;
        } else if (imageRect.right < clipRect.right) {
            dx = clipRect.right - imageRect.right;
        }
        if (imageRect.top > clipRect.top) {
            dy = clipRect.top - imageRect.top;
        } else if (imageRect.bottom < clipRect.bottom) {
            dy = clipRect.bottom - imageRect.bottom;
        }
        // Only the matrix changes here; callers apply it with setImageMatrix.
        matrix.postTranslate(dx, dy);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture the touch is not consumed.
        if (getDrawable() == null) {
            return false;
        }
        // The detector sees every event first; drags are skipped while it reports a pinch in
        // progress.
        scaleDetector.onTouchEvent(event);
        // Dragging follows the centre of all pointers; a change in their number restarts it.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Re-basing when the pointer count changes stops the picture from jumping. Example:
        // fingers at x 100 and 300 average to 200. Lifting the finger at 300 leaves 100, which
        // becomes the new start rather than a 100-pixel drag.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovering();
                    setImageMatrix(matrix);
                }
                // Updated even during a pinch, so a drag resumes from the current centre.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Makes the next gesture's first event re-base.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The part of the picture inside the clip box, at screen size; null without a picture.
     */
    public Bitmap clip() {
        // Refreshes the box from the current size; the output is the box size truncated to whole
        // pixels.
        updateClipRect();
        return clip((int) clipRect.width(), (int) clipRect.height());
    }

    /**
     * The part of the picture inside the clip box, scaled to width x height; null without a
     * picture or with an empty box.
     */
    public Bitmap clip(int width, int height) {
        Drawable d = getDrawable();
        updateClipRect();
        if (d == null || width <= 0 || height <= 0 || clipRect.width() <= 0 || clipRect.height() <= 0) {
            return null;
        }
        // Always a new ARGB_8888 bitmap, owned by the caller.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The picture passes through these steps in reverse order. The matrix places it on screen,
        // the translate moves the box's corner to 0,0, and the scale stretches the box to width ×
        // height. Example: a 1000-wide box and width 500 scale by 0.5.
        canvas.scale(width / clipRect.width(), height / clipRect.height());
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.concat(new Matrix(matrix));
        d.draw(canvas);
        return out;
    }
}
