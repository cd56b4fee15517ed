/*
 * Computes points along a cubic Bezier curve for animating a PointF, using the start and end
 * values the animator supplies and two control points held in public fields that can be reassigned
 * between frames.
 */
package app.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Cubic Bezier evaluator with two control points.
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    public PointF control1;
    public PointF control2;

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }


    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        point.x = interpolate(fraction, startValue.x, control1.x, control2.x, endValue.x);
        point.y = interpolate(fraction, startValue.y, control1.y, control2.y, endValue.y);
        return point;
    }

    /**
     * Bernstein form on one axis: at fraction 0.5 the weights are 0.125, 0.375, 0.375 and 0.125;
     * fraction 0 returns start and fraction 1 returns end.
     */
    private float interpolate(float fraction, float start, float c1, float c2, float end) {
        return start * ((1 - fraction) * (1 - fraction) *(1-fraction))
                + c1 * 3 * (fraction) * (1 - fraction) * (1 - fraction)
                + c2 * 3 * fraction * fraction * (1 - fraction)
                + end * fraction * fraction * fraction;
    }
}
