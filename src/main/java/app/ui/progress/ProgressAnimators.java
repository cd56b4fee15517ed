/*
 * Builds the animators for an indeterminate circular progress indicator. All of them drive named
 * float properties on a target object through ObjectAnimator, so the target must expose setters
 * such as setTrimPathStart, setTrimPathEnd, setTrimPathOffset and setRotation. Shared
 * interpolators live in nested holder classes, each created on first use of its holder. The trim
 * animator moves start, end and offset together over one cycle, while the rotation animator spins
 * the whole shape on a longer loop.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import android.support.v4.view.animation.PathInterpolatorCompat;

public class ProgressAnimators {

    public static class Interpolators {

        public static class TrimStartInterpolators {
            public static final Path trimStartPath = new Path();

            static {
                // The path runs in unit space from (0,0) to (1,1). It stays flat at 0 for the
                // first half, then makes a cubic rise to 1, so the trim start holds still for half
                // of each cycle and then catches up.
                trimStartPath.lineTo(0.5f, 0.0f);
                trimStartPath.cubicTo(0.7f, 0.0f, 0.6f, 1.0f, 1.0f, 1.0f);
            }

            /**
             * Declared after the static block so the path is complete when it becomes an
             * interpolator, because static initializers run in textual order.
             */
            public static final Interpolator trimStartInterpolator = PathInterpolatorCompat.create(trimStartPath);
        }

        public static class TrimEndInterpolators {
            public static final Path trimEndPath = new Path();

            static {
                // This mirrors the start path: a cubic rise reaches 1 by x = 0.5 and then holds.
                // The trim end leads while the start trails, so the arc grows and then shrinks
                // within each 1333 ms cycle.
                trimEndPath.cubicTo(0.2f, 0.0f, 0.1f, 1f, 0.5f, 1.0f);
                trimEndPath.lineTo(1.0f, 1.0f);
            }

            public static final Interpolator trimEndInterpolator = PathInterpolatorCompat.create(trimEndPath);
        }

        public static class LinearInterpolatorHolder {
            public static final Interpolator linearInterpolator = new LinearInterpolator();
        }
    }


    /**
     * Creates a set of animators which are used to animate the progress indicator with a
     * progress value that is unknown.
     */
    public static Animator createTrimPathAnimator(Object target) {
        ObjectAnimator trimAnimator = ObjectAnimator.ofFloat(target, "trimPathStart", 0f, 0.75f);
        trimAnimator.setDuration(1333);
        trimAnimator.setInterpolator(Interpolators.TrimStartInterpolators.trimStartInterpolator);
        trimAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator endTrimAnimator = ObjectAnimator.ofFloat(target, "trimPathEnd", 0f, 0.75f);
        endTrimAnimator.setDuration(1333);
        endTrimAnimator.setInterpolator(Interpolators.TrimEndInterpolators.trimEndInterpolator);
        endTrimAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The offset advances a quarter turn per cycle at constant speed, on top of the separate
        // rotation animator.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "trimPathOffset", 0f, 0.25f);
        rotationAnimator.setDuration(1333);
        rotationAnimator.setInterpolator(Interpolators.LinearInterpolatorHolder.linearInterpolator);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Each child repeats infinitely on its own, and the set only starts them together. Because
        // all three share the 1333 ms duration, they stay in phase.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(trimAnimator, endTrimAnimator, rotationAnimator);
        return set;
    }

    /**
     * Creates an endlessly repeating rotation animator for the progress indicator.
     */
    public static Animator createRotationAnimator(Object target) {
        // Turning 720 degrees over 6665 ms gives two full turns per repeat, and linear easing
        // keeps the speed constant across the loop boundary.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 720f);
        rotationAnimator.setDuration(6665);
        rotationAnimator.setInterpolator(Interpolators.LinearInterpolatorHolder.linearInterpolator);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return rotationAnimator;
    }
}
