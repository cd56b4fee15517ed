/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the chart's touch handling. A tap selects the entry nearest to it (tapping the selected one again, or
 * away from any data, clears the selection) through performHighlight. Dragging and zooming are not
 * supported; the callers switch them off.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class BarLineChartTouchListener implements View.OnTouchListener {
    protected BarLineChartBase<?> mChart;
    protected Highlight mLastHighlighted;
    protected final Matrix mMatrix;
    private final float dragTriggerDistance;
    private float downX;
    private float downY;
    private boolean moved;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistanceDp) {
        mChart = chart;
        mMatrix = touchMatrix;
        dragTriggerDistance = Utils.convertDpToPixel(dragTriggerDistanceDp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mChart.isTouchEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > dragTriggerDistance) {
                    moved = true;
                }
                break;
            // Only a tap that never moved past the drag distance highlights here. MPAndroidChart's
            // listener also drags, zooms and flings, and it skips the tap highlight when
            // highlight-per-tap is off, which this stub never checks.
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performHighlight(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), event);
                    v.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void performHighlight(Highlight highlight, MotionEvent e) {
        if (highlight == null || highlight.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(highlight, true);
            mLastHighlighted = highlight;
        }
    }
}
