/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: maps values to pixels in the content rectangle and back.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xRange = xMax > xMin ? xMax - xMin : 1f;
        this.yMin = yMin;
        this.yRange = yMax > yMin ? yMax - yMin : 1f;
    }

    public float pixelX(float x) {
        RectF rect = viewPortHandler.getContentRect();
        // No zoom or scroll is applied here, whereas MPAndroidChart's Transformer also maps values
        // through the viewport's touch matrix.
        return rect.left + (x - xMin) / xRange * rect.width();
    }

    public float pixelY(float y) {
        RectF rect = viewPortHandler.getContentRect();
        return rect.bottom - (y - yMin) / yRange * rect.height();
    }

    public float valueX(float pixelX) {
        RectF rect = viewPortHandler.getContentRect();
        if (rect.width() <= 0f) {
            return xMin;
        }
        return xMin + (pixelX - rect.left) / rect.width() * xRange;
    }
}
