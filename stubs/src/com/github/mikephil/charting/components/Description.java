/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the chart's description; it can only be switched off, as the callers do, and is never drawn.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
