/*
 * Turns a tinted drawable into an Animatable whose whole running state lives in the animators
 * array, which a subclass must fill before draw, start, stop or isRunning are called. start
 * launches every animator unless one is already started. While any animator is started, each draw
 * asks for another redraw, so frames keep coming until stop ends them all.
 */
package app.ui.progress;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;

/**
 * Base class for tinted drawables driven by a set of animators.
 */
public abstract class AnimatorDrawable extends TintedDrawable implements Animatable {
    public Animator[] animators;

    /**
     * Only the tint is applied here, through setTint, which builds the tint color filter;
     * animators stay unset until a subclass assigns them.
     */
    @SuppressLint("NewApi")
    public AnimatorDrawable(Context context, int tintColor) {
        setTint(tintColor);
    }

    private boolean isAnyAnimatorStarted() {
        for (Animator animator: animators) {
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Invalidating from inside draw is what produces animation frames: the animators change
        // property values, and this loop redraws for as long as any of them is started.
        boolean started = isAnyAnimatorStarted();
        if (started) {
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        for (Animator animator: animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        // This guard keeps a second start call from restarting animators in the middle of a cycle.
        boolean started = isAnyAnimatorStarted();
        if (started) {
            return;
        }
        for (Animator animator: animators) {
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        for (Animator animator: animators) {
            animator.end();
        }
    }
}
