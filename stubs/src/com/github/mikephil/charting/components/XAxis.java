/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the x axis, drawn along the bottom of the content; the label size is worked out by its renderer.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public int mLabelWidth;
    public int mLabelHeight;
    /**
     * BOTTOM is the default here, and the only value, whereas MPAndroidChart defaults to TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
