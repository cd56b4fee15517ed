/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the chart's legend. The callers give it no visible form (EMPTY) and unnamed data sets, so this
 * stand-in does not draw it.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        EMPTY
    }

    /**
     * EMPTY is the default here, whereas MPAndroidChart defaults to SQUARE.
     */
    private LegendForm form = LegendForm.EMPTY;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
