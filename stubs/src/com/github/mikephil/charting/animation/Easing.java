/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the easing of an animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public class Easing {

    /**
     * Only Linear; the library's EasingOption has many curves.
     */
    public enum EasingOption {
        Linear
    }

    public static TimeInterpolator getInterpolator(EasingOption option) {
        return new LinearInterpolator();
    }
}
