/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: a view drawn next to the selected entry. It inflates its layout into itself; refreshContent lays it
 * out for the entry, and the chart draws it at the entry's point moved by getOffsetForDrawingAtPoint.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout {
    private final MPPointF drawOffset = new MPPointF();
    private WeakReference<BarLineChartBase<?>> chartRef;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    public void setChartView(BarLineChartBase<?> chart) {
        chartRef = new WeakReference<BarLineChartBase<?>>(chart);
    }

    public BarLineChartBase<?> getChartView() {
        return chartRef == null ? null : chartRef.get();
    }

    /** The offset from the entry's point to the marker's top left corner. */
    public MPPointF getOffset() {
        // This is always (0, 0) and there is no setOffset, whereas MPAndroidChart returns a stored
        // offset, so a subclass must override this to move the marker.
        return new MPPointF();
    }

    /** getOffset(), moved so that the marker stays inside the chart. */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        drawOffset.x = offset.x;
        drawOffset.y = offset.y;
        BarLineChartBase<?> chart = getChartView();
        if (posX + drawOffset.x < 0) {
            drawOffset.x = -posX;
        } else if (chart != null && posX + getWidth() + drawOffset.x > chart.getWidth()) {
            drawOffset.x = chart.getWidth() - posX - getWidth();
        }
        if (posY + drawOffset.y < 0) {
            drawOffset.y = -posY;
        } else if (chart != null && posY + getHeight() + drawOffset.y > chart.getHeight()) {
            drawOffset.y = chart.getHeight() - posY - getHeight();
        }
        return drawOffset;
    }

    public void refreshContent(Entry entry, Highlight highlight) {
        measureAndLayout();
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
