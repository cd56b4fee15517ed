/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: draws a y axis beside the content: horizontal grid lines, the axis line and the labels, each label
 * vertically centred on its value.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
    }

    /** The widest label, in pixels, so the chart can leave room for it. */
    public float getMaxLabelWidth() {
        float width = 0f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(mYAxis.getFormattedLabel(i)));
        }
        return width;
    }

    private boolean onLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Unlike MPAndroidChart, this stub draws the labels even when label drawing is switched
        // off, and it always puts them outside the content.
        if (!mYAxis.isEnabled()) {
            return;
        }
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        float x;
        if (onLeft()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = mViewPortHandler.contentLeft() - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = mViewPortHandler.contentRight() + mYAxis.getXOffset();
        }
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float value = mYAxis.mEntries[i];
            if (value < mYAxis.getAxisMinimum() || value > mYAxis.getAxisMaximum()) {
                continue;
            }
            c.drawText(mYAxis.getFormattedLabel(i), x, mTrans.pixelY(value) + baselineShift, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        setupGridPaint();
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float value = mYAxis.mEntries[i];
            if (value < mYAxis.getAxisMinimum() || value > mYAxis.getAxisMaximum()) {
                continue;
            }
            float y = mTrans.pixelY(value);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        // Unlike MPAndroidChart, this stub draws the axis line even when axis-line drawing is
        // switched off.
        if (!mYAxis.isEnabled()) {
            return;
        }
        setupAxisLinePaint();
        float x = onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }
}
