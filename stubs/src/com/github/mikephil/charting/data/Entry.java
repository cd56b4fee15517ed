/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: one point (x, y) of a data set, with optional attached data and an icon drawn at the point.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    /**
     * x and y are final here, whereas MPAndroidChart's Entry has setX and setY.
     */
    private final float x;
    private final float y;
    private final Object data;
    private Drawable icon;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
