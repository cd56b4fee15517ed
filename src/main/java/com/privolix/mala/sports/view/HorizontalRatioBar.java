/*
 * Draws one horizontal bar split into coloured segments whose widths follow given ratios, with a
 * half-circle cap at each end and optional centred labels. The constructor reads styling from XML
 * attributes, and setData supplies matching ratio, colour and label arrays and requests a redraw.
 * onDraw skips drawing until all three arrays exist with equal lengths. When labels are shown it
 * first widens small segments through normalizeRatios so each can hold the widest label.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.ScreenUtils;

public class HorizontalRatioBar extends View {
    public int backgroundColor;

    public String[] labels;
    public float labelTextSize;
    public Paint textPaint;

    public int[] colors;
    public float[] ratios;

    public boolean showLabels;
    public int labelColor;

    public float radius;
    public float textBaseline;

    //pre-define
    public Paint barPaint;
    public RectF arcRect;

    public HorizontalRatioBar(Context context) {
        this(context, null);
    }

    public HorizontalRatioBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRatioBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalRatioBar);
        try {
            backgroundColor = a.getColor(0, Color.GRAY);
            labelTextSize = a.getDimension(5, 0);
            labelColor = a.getColor(4, Color.WHITE);
            showLabels = a.getBoolean(3, true);
            radius = a.getDimension(1, 0);
        } finally {
            // Recycling in finally releases the TypedArray even when a read fails.
            a.recycle();
        }

        initPaints();
    }


    private void initPaints() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(labelColor);
        //居中显示label
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Half of top plus bottom is the shift from the vertical centre to a baseline that centres
        // the glyphs; top -30 and bottom 8 give 11, added to height / 2 in onDraw.
        textBaseline = Math.abs((fontMetrics.top + fontMetrics.bottom) / 2);
        arcRect = new RectF();
    }

    /**
     * 设置数据
     */
    public synchronized void setData(float[] ratios, int[] colors, String[] labels) {
        // Arrays are kept by reference, so onDraw's normalizeRatios rewrites the caller's ratios
        // array in place.
        this.ratios = ratios;
        this.colors = colors;
        this.labels = labels;

        this.postInvalidate();
    }

    private boolean isDataValid() {
        return ratios != null && colors != null && labels != null
                && ratios.length == colors.length && ratios.length == labels.length;
    }

    /**
     * 过滤很小的比例，并对过滤的比例进行重新分配
     */
    private void normalizeRatios(float[] ratios, float mincent) {
        // Assumes ratios sum to 1. Non-positive entries are skipped; entries below mincent rise to
        // it, larger entries are scaled by (1 - removeRatio), and the last absorbs the rest.
        // Example: 0.05, 0.45, 0.5 with mincent 0.1 give 0.1, 0.4275, 0.4725, which total 1.
        int i = 0;
        float removeRatio = 0;

        for (i = 0; i < ratios.length; i++) {
            if (ratios[i] <= 0) {
                continue;
            }

            if (ratios[i] < mincent) {
                removeRatio += (mincent - ratios[i]);
                ratios[i] = mincent;
            }
        }

        if (removeRatio > 0) {
            float left = 0;
            for (i = 0; i < ratios.length; i++) {
                if (ratios[i] > mincent) {
                    ratios[i] *= (1 - removeRatio);
                }
                left += ratios[i];
                if (i == ratios.length - 1) {
                    ratios[i] += 1 - left;//保证总和为1
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDataValid()) {
            return;
        }

        // Segments share the width left after reserving one radius at each end for the caps.
        float width = getWidth() - (radius * 2);
        float height = getHeight();

        //显示label时保证每段至少能容纳label的宽度
        if (showLabels) {
            float labelWidth = 0;
            for (int i = 0; i < ratios.length; i++) {
                String label = labels[i];
                float textWidth = textPaint.measureText(label);
                if (labelWidth > 0) {
                    labelWidth = Math.max(textWidth, labelWidth);
                } else {
                    labelWidth = textWidth;
                }
            }

            labelWidth += ScreenUtils.spToPxRounded(4.0F);
            // The widest label plus 4sp of padding, as a fraction of the bar, becomes the smallest
            // ratio a segment may have.
            float mincent = labelWidth / width;
            normalizeRatios(ratios, mincent);
        }

        //绘制背景
        barPaint.setColor(backgroundColor);
        canvas.drawRect(radius, 0, width, height, barPaint);


        float left = 0;
        float right = 0;
        float barWidth = 0;
        for (int i = 0; i < ratios.length; i++) {
            barPaint.setColor(colors[i]);

            if (i == 0) {
                arcRect.left = 0;
                arcRect.right = radius * 2;
                arcRect.top = 0;
                arcRect.bottom = height;
                // The left half of a 2*radius-wide oval, drawn as a filled wedge, forms the
                // rounded left end, so segments start at radius.
                canvas.drawArc(arcRect, -90, -180, true, barPaint);

                left += radius;
            }

            barWidth = width * ratios[i];
            right = left + barWidth;
            canvas.drawRect(left, 0, right, height, barPaint);

            if (showLabels) {
                String label = labels[i];
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, left + barWidth / 2, height / 2 + textBaseline, textPaint);
            }

            if (i == ratios.length - 1) {
                // A half-oval centred on the last segment's right edge rounds the right end.
                arcRect.left = right - radius;
                arcRect.right = right + radius;
                arcRect.top = 0;
                arcRect.bottom = height;
                canvas.drawArc(arcRect, -90, 180, true, barPaint);
            }

            left = right;
        }
    }
}
