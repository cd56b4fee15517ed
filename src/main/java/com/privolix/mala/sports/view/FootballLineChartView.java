/*
 * Shows up to three value series over a list of dates on an MPAndroidChart line chart, each series
 * filled down to the left axis minimum. bindChart stores the model, reapplies the fixed styling in
 * configureChart, builds a data set for each usable series and animates the drawing along x for
 * 1500 ms. After that delay it highlights the point named by the model's max value index and line
 * index. A selected value makes onValueSelected put each series' icon on its entry at that x and
 * clear icons elsewhere. The nested classes provide two-line date labels, percent y labels, a
 * marker that changes side to stay inside the view, and a touch listener that highlights whatever
 * is hit.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.find.model.custom.FootballLineChart;
import com.privolix.mala.sports.find.model.custom.FootballLineChartItem;
import com.privolix.mala.sports.find.model.custom.FootballLineChartItemWrapper;

import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FootballLineChartView extends com.github.mikephil.charting.charts.LineChart implements OnChartValueSelectedListener{
    /**
     * Set by bindChart and read by onValueSelected to pick icons; while it is null, selections
     * change nothing.
     */
    public FootballLineChart chartModel;

    public FootballLineChartView(Context context) {
        super(context);
    }

    public FootballLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootballLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs at the start of every bindChart, so each bind installs a new marker, x-axis renderer
     * and touch listener in place of the old ones. Drag, scale and zoom are off, so touches only
     * change the highlight.
     */
    private void configureChart() {
        setTouchEnabled(true);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setBackgroundColor(Color.WHITE);
        setDrawGridBackground(false);
        Description description = getDescription();
        description.setEnabled(false);
        int textColor = AndroidUtils.getColor(R.color.text_hint_color);
        int lineColor = AndroidUtils.getColor(R.color.default_divider_line);
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(textColor);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setAxisLineWidth(0.5f);
        YAxis leftAxis = getAxisLeft();
        // The left axis is pinned to 0..100 with two labels, and PercentValueFormatter turns them
        // into text such as "0" and "100%".
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(textColor);
        leftAxis.setAxisLineColor(lineColor);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setValueFormatter(new PercentValueFormatter());
        leftAxis.setLabelCount(2);
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
        LineChartMarkView markView = new LineChartMarkView(getContext());
        markView.setChartView(this);
        setMarker(markView);
        Legend legend = getLegend();
        legend.setForm(Legend.LegendForm.EMPTY);
        setNoDataTextColor(textColor);
        // offsetAdj is 2sp in pixels, so the offsets are 32sp left, 8sp top, 16sp right and 36sp
        // bottom; the tall bottom leaves room for the two-line date labels drawn by
        // ChartXAxisRenderer.
        int offsetAdj = ScreenUtils.spToPxRounded(2f);
        setViewPortOffsets(offsetAdj * 16, offsetAdj * 4, offsetAdj * 8, offsetAdj * 18);
        setXAxisRenderer(new ChartXAxisRenderer(this));
        setOnTouchListener(new ChartTouchListener(this));
    }

    public void bindChart(FootballLineChart model) {
        this.chartModel = model;
        configureChart();
        // Clears any highlight left from an earlier model before the new data is set.
        super.highlightValue(null);
        setOnChartValueSelectedListener(this);
        XAxis xAxis = getXAxis();
        List<Long> dates = model.getDates();
        // Asks for one x label per date; with no dates the label count is 0.
        int dateSize = dates == null ? 0 : dates.size();
        IAxisValueFormatter xAxisFormatter = new DateAxisFormatter(dates);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelCount(dateSize);

        setNoDataText(model.getNoDataText());

        List<ILineDataSet> dataSets = new ArrayList<>();
        // The series index (0, 1 or 2) goes into each entry's wrapper so onValueSelected can
        // choose the matching icon. A series that createDataSet rejects is skipped, so later
        // series move up one position in the LineData list.
        LineDataSet dataSet = createDataSet(model.getChartItems(), model.getFirstValues(), model.getFirstLineColor(),
                model.getFirstFadeDrawableId(), model.getHighLightColor(), 0);
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
        dataSet = createDataSet(model.getChartItems(), model.getSecondValues(), model.getSecondLineColor(),
                model.getSecondFadeDrawableId(), model.getHighLightColor(), 1);
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
        dataSet = createDataSet(model.getChartItems(), model.getThirdValues(), model.getThirdLineColor(),
                model.getThirdFadeDrawableId(), model.getHighLightColor(), 2);
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
        LineData data = new LineData(dataSets);
        setData(data);

        animateX(1500, Easing.EasingOption.Linear);
        // Must match the animateX duration so the highlight appears once the lines are fully
        // drawn. The posted task captures this model and is not cancelled, so a second bind within
        // 1500 ms still gets this highlight. getMaxValueLineIndex is used as a position in the
        // LineData list.
        final int aniTime = 1500;
        AndroidUtils.getHandler().postDelayed(() -> {
            FootballLineChartView.super.highlightValue(model.getMaxValueIndex(), model.getMaxValueLineIndex());
        }, aniTime);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        FootballLineChart model = chartModel;
        if (model == null) {
            return;
        }
        LineData data = getLineData();
        if (data == null) {
            return;
        }
        List<ILineDataSet> lineDataSets = data.getDataSets();
        if (lineDataSets == null || lineDataSets.isEmpty()) {
            return;
        }
        // Visits every entry of every series. An entry whose x equals the selected x gets its
        // series' icon (wrapper index 0 first, 1 second, anything else third); every other entry
        // loses its icon. For example, selecting x=3 puts icons on point 3 of each line and
        // removes those left at any earlier x.
        for (ILineDataSet line : lineDataSets) {
            if (!(line instanceof LineDataSet)) {
                continue;
            }
            List<Entry> entries = ((LineDataSet) line).getValues();
            if (entries == null || entries.isEmpty()) {
                continue;
            }
            for (Entry i : entries) {
                if (i.getX() == entry.getX() && i.getData() instanceof FootballLineChartItemWrapper) {
                    int dataSetIndex = ((FootballLineChartItemWrapper) i.getData()).getDataSetIndex();
                    i.setIcon(dataSetIndex == 0 ? model.getFirstIconDrawable() : dataSetIndex == 1 ? model.getSecondIconDrawable() : model.getThirdIconDrawable());
                } else {
                    i.setIcon(null);
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Returns null when either list is null or empty, or when their sizes differ, for example 7
     * items and 6 values. Each value's x is its list index. A null item skips that index, and the
     * line joins its neighbours across the gap.
     */
    private LineDataSet createDataSet(List<FootballLineChartItem> chartItems, List<Float> values, int lineColor,
                                      int fadeDrawableId, int highlightColor, int dataSetIndex) {
        if (chartItems == null || chartItems.isEmpty() || values == null || values.isEmpty()) {
            return null;
        }
        if (chartItems.size() != values.size()) {
            return null;
        }
        List<Entry> entries = new ArrayList<>();
        for (int i = 0, size = values.size(); i < size; i++) {
            FootballLineChartItem chartItem = chartItems.get(i);
            if (chartItem != null) {
                entries.add(new Entry(i, values.get(i), new FootballLineChartItemWrapper(chartItem, dataSetIndex)));
            }
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(lineColor);
        dataSet.setLineWidth(1f);
        // Drawing icons is turned on so the icons set in onValueSelected appear; circles and value
        // text stay hidden.
        dataSet.setDrawIcons(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawVerticalHighlightIndicator(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(highlightColor);
        dataSet.setHighlightLineWidth(0.5f);
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        dataSet.setDrawFilled(true);
        // Fills from the line down to the left axis minimum, which configureChart sets to 0.
        dataSet.setFillFormatter((dataSet1, dataProvider) -> getAxisLeft().getAxisMinimum());
        // Fill drawables are used only on API 18 and above; older versions get a transparent fill.
        if (Utils.getSDKInt() >= 18) {
            dataSet.setFillDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), fadeDrawableId));
        } else {
            dataSet.setFillColor(Color.TRANSPARENT);
        }
        return dataSet;
    }

    /**
     * Turns an axis value into a date label by truncating it to an index into dates; the dates are
     * multiplied by 1000, so they are held in seconds.
     */
    public static class DateAxisFormatter implements IAxisValueFormatter {
        public List<Long> dates;

        public DateAxisFormatter(List<Long> dates) {
            super();
            this.dates = dates;
        }

        private String formatDate(float value) {
            if (dates == null || dates.isEmpty()) {
                return "";
            }
            int index = (int) value;
            // An index outside the list gives "", and ChartXAxisRenderer draws nothing for an
            // empty label.
            if (index < 0 || index >= dates.size()) {
                return "";
            }
            // The "\n" in the pattern produces the two lines that ChartXAxisRenderer draws
            // stacked.
            String date = DateUtil.formatMillisChinese(dates.get(index) * 1000L, "MM-dd\nE");
            date = DateUtil.toChineseWeekday(date);
            // Only a result that contains this character is shown; anything else becomes an empty
            // label.
            if (!TextUtils.isEmpty(date) && date.contains("日")) {
                return date;
            }
            return "";
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return formatDate(value);
        }
    }

    /**
     * Marker that draws to one side of the highlighted point. leftSide records which side it is
     * on, and lastEntry and lastHighlight are kept so the content can be refreshed when that side
     * changes.
     */
    public static class LineChartMarkView extends MarkerView {
        public MPPointF offsetBuffer = new MPPointF();
        public View contentView;
        public boolean leftSide;
        public Entry lastEntry;
        public Highlight lastHighlight;
        public TextView contentText;
        public int contentPadding;

        public LineChartMarkView(Context context) {
            super(context, R.layout.big_data_line_chart_mark_layout);
            contentView = findViewById(R.id.linear_content);
            contentText = (TextView) findViewById(R.id.tv_content);
            contentPadding = ScreenUtils.spToPxRounded(4f);
        }

        /**
         * The text and the left or right background are set only when the entry's data is a
         * FootballLineChartItem; the background follows the current leftSide.
         */
        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            Object entryData = entry.getData();
            if (entryData instanceof FootballLineChartItem) {
                FootballLineChartItem chartItem = (FootballLineChartItem) entryData;
                if (contentText != null) {
                    contentText.setText(chartItem.getMarkText());
                }
                if (contentView != null) {
                    if (leftSide) {
                        contentView.setBackgroundResource(R.drawable.line_chart_mark_bg_left);
                    } else {
                        contentView.setBackgroundResource(R.drawable.line_chart_mark_bg_right);
                    }
                }
            }
            super.refreshContent(entry, highlight);
            this.lastEntry = entry;
            this.lastHighlight = highlight;
        }

        @Override
        public MPPointF getOffset() {
            // Places the marker's left edge at the point and centres it vertically on the point.
            return new MPPointF(0, -getHeight() * 0.5f);
        }

        /**
         * Fills the shared offsetBuffer, so every call overwrites the value it returned last time.
         * Horizontally the marker is pushed right if it would start before x=0, flipped to the
         * left with a padding gap if it would pass the right edge, and otherwise placed to the
         * right with that gap. For example, with a chart width of 1000, a marker width of 200,
         * padding 8 and posX 850, the sum 850+200+8 exceeds 1000, so x becomes -208 and the marker
         * spans 642..842.
         */
        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            final MPPointF offset = getOffset();
            offsetBuffer.x = offset.x;
            offsetBuffer.y = offset.y;

            ViewGroup chart = getChartView();
            float width = getWidth();
            float height = getHeight();
            boolean textChanged = false;

            if (posX + offsetBuffer.x < 0) {
                offsetBuffer.x = -posX;
                if (leftSide) {
                    leftSide = false;
                    textChanged = true;
                }
            } else if (chart != null && posX + width + offsetBuffer.x + contentPadding > chart.getWidth()) {
                offsetBuffer.x = -width - contentPadding;
                if (!leftSide) {
                    leftSide = true;
                    textChanged = true;
                }
            } else {
                offsetBuffer.x += contentPadding;
                if (leftSide) {
                    leftSide = false;
                    textChanged = true;
                }
            }

            // A change of side calls refreshContent again so the background matches the new side.
            if (textChanged && lastEntry != null) {
                refreshContent(lastEntry, lastHighlight);
            }

            // Keeps the marker vertically within 0..chart height.
            if (posY + offsetBuffer.y < 0) {
                offsetBuffer.y = -posY;
            } else if (chart != null && posY + height + offsetBuffer.y > chart.getHeight()) {
                offsetBuffer.y = chart.getHeight() - posY - height;
            }
            return offsetBuffer;
        }
    }

    public static class PercentValueFormatter implements IAxisValueFormatter {
        public DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Zero and negative values have no percent sign. The pattern groups thousands and
            // rounds to a whole number, so 12.6 becomes "13%".
            if (value <= 0) {
                return decimalFormat.format(value);
            }
            return decimalFormat.format(value) + "%";
        }
    }

    public static class ChartTouchListener extends BarLineChartTouchListener {
        public ChartTouchListener(LineChart chart) {
            super(chart, chart.getViewPortHandler().getMatrixTouch(), 3f);
        }

        @Override
        public void performHighlight(Highlight lastHighlighted, MotionEvent e) {
            if (lastHighlighted == null) {
                ((BarLineChartBase<?>) mChart).highlightValue(null, true);
                mLastHighlighted = null;
            } else {
                ((BarLineChartBase<?>) mChart).highlightValue(lastHighlighted, true);
                mLastHighlighted = lastHighlighted;
            }
        }
    }

    public static class ChartXAxisRenderer extends XAxisRenderer {
        public ChartXAxisRenderer(LineChart chart) {
            super(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
        }

        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            if (TextUtils.isEmpty(formattedLabel)) {
                return;
            }
            String[] lines = formattedLabel.split("\n");
            float textSize;
            if (mAxisLabelPaint != null) {
                textSize = mAxisLabelPaint.getTextSize();
            } else {
                textSize = Utils.convertDpToPixel(10f);
            }
            float lineLen = Utils.convertDpToPixel(2f);
            for (int i = 0, size = lines.length; i < size; i++) {
                float offset = i * textSize + lineLen;
                super.drawLabel(c, lines[i], x, y + offset, anchor, angleDegrees);
            }
        }
    }
}
