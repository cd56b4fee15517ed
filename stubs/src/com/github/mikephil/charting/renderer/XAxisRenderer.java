/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: draws the x axis under the content: vertical grid lines, the axis line and the labels, each label
 * centred on its value (drawLabel places a text by an anchor given as fractions of its size).
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }

    /** The widest label and the label text height, in pixels. */
    protected void computeSize() {
        float width = 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            for (String line : mXAxis.getFormattedLabel(i).split("\n")) {
                width = Math.max(width, mAxisLabelPaint.measureText(line));
            }
        }
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        mXAxis.mLabelWidth = Math.round(width);
        mXAxis.mLabelHeight = Math.round(metrics.descent - metrics.ascent);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Unlike MPAndroidChart, this stub draws the labels even when label drawing is switched
        // off, and it always puts them below the content, whatever the axis position is.
        if (!mXAxis.isEnabled()) {
            return;
        }
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        MPPointF anchor = new MPPointF(0.5f, 0f);
        int count = mXAxis.mEntryCount;
        for (int i = 0; i < count; i++) {
            float x = mTrans.pixelX(mXAxis.mEntries[i]);
            if (x < mViewPortHandler.contentLeft() - 1f || x > mViewPortHandler.contentRight() + 1f) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            if (mXAxis.isAvoidFirstLastClippingEnabled() && count > 1) {
                float half = mAxisLabelPaint.measureText(label) / 2f;
                // Here an end label moves only as far as it needs to stay inside the chart.
                // MPAndroidChart always shifts the first label right by half its width, and it
                // shifts the last one left only when that label is wider than twice the right
                // offset.
                if (i == count - 1 && x + half > mViewPortHandler.getChartWidth()) {
                    x = mViewPortHandler.getChartWidth() - half;
                } else if (i == 0 && x - half < 0f) {
                    x = half;
                }
            }
            drawLabel(c, label, x, y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = metrics.descent - metrics.ascent;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        int saveId = c.save();
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y - metrics.ascent, mAxisLabelPaint);
        c.restoreToCount(saveId);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        setupGridPaint();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = mTrans.pixelX(mXAxis.mEntries[i]);
            if (x >= mViewPortHandler.contentLeft() - 1f && x <= mViewPortHandler.contentRight() + 1f) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        // Unlike MPAndroidChart, this stub draws the axis line even when axis-line drawing is
        // switched off.
        if (!mXAxis.isEnabled()) {
            return;
        }
        setupAxisLinePaint();
        float y = mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
