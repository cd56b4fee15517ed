/*
 * Shows home and away point series on MPAndroidChart's LineChart. setChartData takes a
 * BasketballGapLineChart and first reconfigures interaction, a symmetric left axis and a custom
 * x-axis renderer from it. It then turns the home and away background lists, followed by the home
 * and away line segments, into filled line data sets. Configuration happens at once, while the
 * data goes through post and reaches the chart later on the view's thread. The nested formatters
 * label x as whole minutes and y as absolute values. The renderer places x labels every
 * labelInterval up to a cut-off, then every 5.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballGapLineChart;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BasketballGapChartView extends LineChart {
    /** 颜色 */
    public int whiteColor;
    /**
     * Team colours used as the flat fill of the two background data sets; whiteColor is their line
     * colour.
     */
    public int homeBgColor;
    public int awayBgColor;

    public BasketballGapChartView(Context context) {
        super(context);
        whiteColor = AndroidUtils.getColor(R.color.white);
        homeBgColor = AndroidUtils.getColor(R.color.event_bg_home);
        awayBgColor = AndroidUtils.getColor(R.color.event_bg_away);
    }

    public BasketballGapChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whiteColor = AndroidUtils.getColor(R.color.white);
        homeBgColor = AndroidUtils.getColor(R.color.event_bg_home);
        awayBgColor = AndroidUtils.getColor(R.color.event_bg_away);
    }

    public BasketballGapChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        whiteColor = AndroidUtils.getColor(R.color.white);
        homeBgColor = AndroidUtils.getColor(R.color.event_bg_home);
        awayBgColor = AndroidUtils.getColor(R.color.event_bg_away);
    }

    private static void configureChart(LineChart chart, float maxAbsY,
                                       boolean fourSection, int labelInterval) {
        // Touch stays enabled, but dragging, scaling and zoom are off, so the chart cannot be
        // panned or zoomed.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);

        Description description = chart.getDescription();
        description.setEnabled(false);

        int textColor = AndroidUtils.getColor(R.color.text_hint_color);
        int gridColor = AndroidUtils.getColor(R.color.default_divider_line);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(gridColor);
        xAxis.setGridLineWidth(0.65f);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(gridColor);
        xAxis.setAxisLineWidth(0.65f);
        xAxis.setValueFormatter(new MinuteValueFormatter());
        xAxis.setAvoidFirstLastClipping(true);
        // A new renderer is installed on every call and replaces the library's evenly spaced x
        // labels with the section layout.
        BasketballXAxisRenderer xAxisRenderer = new BasketballXAxisRenderer(
                chart, fourSection, labelInterval);
        chart.setXAxisRenderer(xAxisRenderer);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(gridColor);
        leftAxis.setGridLineWidth(0.65f);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(gridColor);
        leftAxis.setAxisLineWidth(0.65f);
        leftAxis.setValueFormatter(new AbsValueFormatter());
        // Forcing 3 labels on the range −maxAbsY to maxAbsY places them at −maxAbsY, 0 and
        // maxAbsY; e.g. −20, 0 and 20 read 20, 0 and 20 through AbsValueFormatter.
        leftAxis.setLabelCount(3, true);
        leftAxis.setAxisMinimum(-maxAbsY);
        leftAxis.setAxisMaximum(maxAbsY);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        int textSize = ScreenUtils.spToPxRounded(4f);
        // Fixed offsets in multiples of textSize: 6 on the left, 4 on the top, 2 on the right and
        // 6 on the bottom, leaving room for the axis labels.
        chart.setViewPortOffsets(
                textSize * 6, textSize * 4,
                textSize * 2, textSize * 6);
        Legend legend = chart.getLegend();
        // An empty legend form draws no key shapes.
        legend.setForm(Legend.LegendForm.EMPTY);

        chart.setNoDataTextColor(textColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setChartData(BasketballGapLineChart gapLineChart) {
        if (gapLineChart == null) {
            return;
        }
        // The maximum y sets the axis range and the part time sets the label interval; a part time
        // of 0 falls back to the renderer's defaults.
        configureChart(this, gapLineChart.getMaxY(),
                gapLineChart.isFourSection(), gapLineChart.getPartTime());
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        // The background sets go into the list first, and LineChart draws data sets in list order,
        // so the segments added after them are drawn on top.
        addTeamSet(lineDataSets, gapLineChart.getHomeBg(), true);
        addTeamSet(lineDataSets, gapLineChart.getAwayBg(), false);

        addSegmentSets(lineDataSets, gapLineChart.getHomePoints(),
                gapLineChart.getHomeLineColor(),
                gapLineChart.getHomeFadeDrawableId());
        addSegmentSets(lineDataSets, gapLineChart.getAwayPoints(),
                gapLineChart.getAwayLineColor(),
                gapLineChart.getAwayFadeDrawableId());

        LineData lineData = new LineData(lineDataSets);
        // setData and the redraw run later via post, so the axes are already configured when the
        // data arrives.
        this.post(() -> {
            setData(lineData);
            invalidate();
        });
    }

    private void setFillByTeam(LineDataSet dataSet, boolean home) {
        if (dataSet == null) return;
        if (home) {
            dataSet.setFillColor(homeBgColor);
        } else {
            dataSet.setFillColor(awayBgColor);
        }
    }

    private void applyFillDrawable(LineDataSet dataSet, int drawableId) {
        if (dataSet == null) return;
        // Fill drawables are used from API 18; below that the fill is made transparent instead.
        if (Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(Color.TRANSPARENT);
        }
    }

    private LineDataSet createDataSet(List<PointF> points, int color) {
        if (points == null || points.isEmpty()) return null;
        List<Entry> entries = new ArrayList<>();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointF point = points.get(i);
            // Entries keep list order; nothing here sorts them by x.
            entries.add(new Entry(point.x, point.y));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setDrawIcons(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setDrawFilled(true);
        // A fill line at y 0 fills each area between the line and the zero axis: above it for
        // positive values and below it for negative values.
        dataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet set, LineDataProvider provider) {
                return 0;
            }
        });
        return dataSet;
    }

    private void addTeamSet(List<ILineDataSet> dataSets,
                            List<PointF> points, boolean home) {
        if (dataSets == null || AndroidUtils.isListEmpty(points)) return;
        // Background sets draw a white line with the team colour as their fill.
        LineDataSet dataSet = createDataSet(points, whiteColor);
        if (dataSet != null) {
            setFillByTeam(dataSet, home);
            dataSets.add(dataSet);
        }
    }

    private void addSegmentSets(List<ILineDataSet> dataSets,
                                List<List<PointF>> segments, int lineColor, int drawableId) {
        if (dataSets == null || AndroidUtils.isListEmpty(segments)) return;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            // Each segment becomes its own data set, so separate segments are not joined by a
            // line; createDataSet returns null for empty segments, and those are skipped.
            LineDataSet dataSet = createDataSet(segments.get(i), lineColor);
            if (dataSet != null) {
                applyFillDrawable(dataSet, drawableId);
                dataSets.add(dataSet);
            }
        }
    }

    public static class MinuteValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return formatMinute(value);
        }

        private String formatMinute(float value) {
            // Truncates toward zero, e.g. 12.9 becomes 12'.
            int minute = (int) value;
            StringBuilder builder = new StringBuilder();
            builder.append(minute).append("'");
            return builder.toString();
        }
    }

    public static class AbsValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return formatAbs(value);
        }
        private String formatAbs(float value) {
            // Truncates before taking the absolute value, e.g. −7.6 becomes 7, so labels on both
            // sides of the zero line read as positive.
            int absValue = Math.abs((int) value);
            StringBuilder builder = new StringBuilder();
            builder.append(absValue);
            return builder.toString();
        }
    }

    public static class BasketballXAxisRenderer extends XAxisRenderer {

        public boolean fourSection;
        public int labelInterval;

        public BasketballXAxisRenderer(LineChart chart, boolean fourSection, int labelInterval) {
            super(chart.getViewPortHandler(), chart.getXAxis(),
                    chart.getTransformer(YAxis.AxisDependency.LEFT));
            this.fourSection = fourSection;
            this.labelInterval = labelInterval;

            if (this.labelInterval == 0) { // 默认数值
                if (fourSection) {
                    this.labelInterval = 20; // 20-40-60-80-+5
                } else {
                    this.labelInterval = 12; // 12-24-+5
                }
            }
        }

        @Override
        public void computeAxisValues(float min, float max) {
            int labelCount = mAxis.getLabelCount();

            double range = Math.abs(max - min);

            // With no labels, or with an empty or infinite range, the axis gets no entries at all.
            if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
                mAxis.mEntries = new float[]{};
                mAxis.mCenteredEntries = new float[]{};
                mAxis.mEntryCount = 0;
                return;
            }

            // Past this x the labels step by 5 instead of by labelInterval: four intervals in
            // four-section mode, two otherwise.
            int outage = fourSection ? labelInterval * 4 : labelInterval * 2;
            List<Integer> labels = new ArrayList<>();
            int value = 0;
            // Labels always start at 0 whatever min is, and they continue while value is below max
            // + 1. E.g. four sections with interval 12 and max 53 give 0, 12, 24, 36, 48 and 53,
            // then stop at 58.
            while (value < max + 1) {
                labels.add(value);
                if (value < outage) {
                    value += labelInterval;
                } else {
                    value += 5; // OT
                }
            }

            int count = labels.size();
            mAxis.mEntryCount = count;
            // All labels are whole numbers, so no decimals are requested.
            mAxis.mDecimals = 0;
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mAxis.mEntries[i] = labels.get(i);
            }
            // Recomputes the label width and height for the new entries, and the renderer uses
            // these when it lays out the axis.
            computeSize();
        }

        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            super.drawLabel(c, formattedLabel, x, y, anchor, angleDegrees);
        }
    }
}
