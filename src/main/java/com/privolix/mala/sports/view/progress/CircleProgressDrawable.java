/*
 * Draws an indeterminate ring: a full track circle plus an arc whose start, length and rotation
 * are read each frame from two holder objects. The constructor creates a trim-path animator over
 * pathTransform and a rotation animator over rotation. The large flag picks both the intrinsic
 * size and the viewport that drawShape maps onto the bounds.
 */
package com.privolix.mala.sports.view.progress;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Keep;

import android.support.annotation.Nullable;

import app.ui.progress.AnimatorDrawable;
import app.ui.progress.ProgressAnimators;
import app.util.ScreenUtils;

/**
 * Circular progress indicator.
 */
public class CircleProgressDrawable extends AnimatorDrawable {

    // Visual elements.
    public static final int SIZE_SMALL_DP = 42;
    public static final int SIZE_LARGE_DP = 48;
    /**
     * Viewports centered on the origin, one unit per dp of the matching size: 42 and 48 units
     * wide.
     */
    public static final RectF BOUNDS_SMALL = new RectF(-21, -21, 21, 21);
    public static final RectF BOUNDS_LARGE = new RectF(-24, -24, 24, 24);
    public static final RectF ARC_BOUNDS = new RectF(-19, -19, 19, 19);

    // State.
    public boolean large = true;
    /**
     * Measured in viewport units, not pixels: drawShape scales the canvas, so at scale 3 the
     * stroke is 15 px wide.
     */
    public float strokeWidth = 5f;
    public int color = Color.WHITE;

    // Animator data holders.
    public RingPathTransform pathTransform = new RingPathTransform();
    public RingRotation rotation = new RingRotation();

    public CircleProgressDrawable(Context context, int color) {
        super(context, color);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: density 3 gives 126 px small and 144 px large; density 1.5 gives 63 and 72.
        smallPx = Math.round(SIZE_SMALL_DP * density);
        largePx = Math.round(SIZE_LARGE_DP * density);
        animators = new Animator[] {
                ProgressAnimators.createTrimPathAnimator(pathTransform),
                ProgressAnimators.createRotationAnimator(rotation) };
    }

    public int smallPx;
    public int largePx;

    private int resolveSize() {
        return large ? largePx : smallPx;
    }

    @Override
    public void initPaints(Paint prgressPaint, Paint trackPaint) {
        prgressPaint.setStyle(Paint.Style.STROKE);
        prgressPaint.setStrokeWidth(strokeWidth);
        prgressPaint.setStrokeJoin(Paint.Join.MITER);
        prgressPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeJoin(Paint.Join.MITER);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(color);
    }

    public float updateTintColorFilter() {
        return ScreenUtils.spToPxRounded(strokeWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return resolveSize();
    }

    @Override
    public int getIntrinsicWidth() {
        return resolveSize();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        // Color filters are ignored.
    }

    /**
     * Only the field changes here; the track paint picks it up in initPaints.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Scales the canvas so the chosen viewport fills width by height, then translates by half the
     * viewport in scaled units to put the origin at the center. Example: large at 144 px gives
     * scale 3 and a shift of 24 units, which is 72 px.
     */
    @Override
    public void drawShape(Canvas canvas, int width, int height, Paint progressPaint, Paint trackPaint) {
        if(large){
            canvas.scale(width / BOUNDS_LARGE.width(), height / BOUNDS_LARGE.height());
            canvas.translate(BOUNDS_LARGE.width() / 2, BOUNDS_LARGE.height() / 2);
        }else{
            canvas.scale(width / BOUNDS_SMALL.width(), height / BOUNDS_SMALL.height());
            canvas.translate(BOUNDS_SMALL.width() / 2, BOUNDS_SMALL.height() / 2);
        }

        // Draw the arc.
        int saveCount = canvas.save();
        canvas.rotate(RingRotation.getDegrees(rotation));
        RingPathTransform data = pathTransform;
        // Trim values are fractions of a turn, and -90 moves zero to the top because Canvas angles
        // start on the positive x axis and run clockwise. Example: trimStart 0.1, trimEnd 0.6 and
        // trimOffset 0.25 give a start of -90 + 0.35 * 360 = 36 degrees and a sweep of 0.5 * 360 =
        // 180.
        float trimPathStart = data.trimOffset + data.trimStart;
        float offset = trimPathStart;
        float sweep = (data.trimEnd - data.trimStart) * 360;
        canvas.drawArc(ARC_BOUNDS, 0, 360, false, trackPaint);
        canvas.drawArc(ARC_BOUNDS, -90 + offset * 360, sweep, false, progressPaint);
        // Undoes only the rotation; the scale and translate from above stay on the canvas.
        canvas.restoreToCount(saveCount);

    }

    /**
     * Stores information about the rotation of the ring.
     */
    public static class RingRotation {

        public float degrees;

        public static float getDegrees(RingRotation data) {
            return data.degrees;
        }

        @Keep
        public void setRotation(float degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Stores the trim path data of the ring.
     */
    public static class RingPathTransform {

        public float trimStart;
        public float trimEnd;
        public float trimOffset;

        @Keep
        public void setTrimPathEnd(float trimPathEnd) {
            trimEnd = trimPathEnd;
        }

        @Keep
        public void setTrimPathOffset(float trimPathOffset) {
            trimOffset = trimPathOffset;
        }

        @Keep
        public void setTrimPathStart(float trimPathStart) {
            trimStart = trimPathStart;
        }
    }
}
