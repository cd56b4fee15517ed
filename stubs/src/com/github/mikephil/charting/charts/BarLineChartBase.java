/*
 * Part of a small stand-in for MPAndroidChart (com.github.mikephil.charting; not on Maven Central), written
 * from what BasketballGapChartView and FootballLineChartView use: the chart view. It draws, inside the content rectangle left by the viewport offsets, the grid, the
 * data sets (fill, line, circles, values, icons; up to the animated x phase), the highlight lines of the
 * selected entry, the axis lines and labels, and the marker; with no data it shows the no-data text.
 * Touch selects entries (see BarLineChartTouchListener); dragging, zooming, the legend and the
 * description are not drawn or supported.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends LineData> extends ViewGroup {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    protected final YAxisRenderer mAxisRendererLeft;
    protected final YAxisRenderer mAxisRendererRight;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected MarkerView mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlighted;
    protected float mPhaseX = 1f;

    private final BarLineChartTouchListener chartTouchListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground;
    private float[] customOffsets;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private ValueAnimator animator;

    private final Paint gridBackgroundPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.#");

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        chartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
        invalidate();
    }

    /** Fixed margins, in pixels, between the view's edges and the content rectangle. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Draws the data sets growing from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        mPhaseX = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getInterpolator(easing));
        animator.addUpdateListener(animation -> {
            mPhaseX = (Float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Selects the entry at x in the data set at that index; the listener is told. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), true);
        }
    }

    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = null;
        if (highlight == null || mData == null) {
            mHighlighted = null;
        } else {
            entry = mData.getEntryForHighlight(highlight);
            mHighlighted = entry == null ? null
                    : new Highlight(entry.getX(), entry.getY(), highlight.getDataSetIndex());
        }
        if (callListener && mSelectionListener != null) {
            if (mHighlighted != null) {
                mSelectionListener.onValueSelected(entry, mHighlighted);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** The entry nearest to a touch: nearest in x, then, among data sets there, nearest in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getEntryCount() == 0) {
            return null;
        }
        // Touch maps every data set through the left-axis transformer, so a set bound to the right
        // axis is matched against left-axis values, whereas MPAndroidChart converts each set
        // through its own axis.
        Transformer trans = mLeftAxisTransformer;
        float xValue = trans.valueX(x);
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXValue(xValue);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(trans.pixelX(e.getX()) - x);
            float dy = Math.abs(trans.pixelY(e.getY()) - y);
            if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                best = e;
                bestSet = i;
                bestDx = dx;
                bestDy = dy;
            }
        }
        return best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !touchEnabled) {
            return super.onTouchEvent(event);
        }
        return chartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (mData == null || mData.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        prepare();

        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int saveId = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlight(canvas);
        canvas.restoreToCount(saveId);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        for (ILineDataSet set : mData.getDataSets()) {
            drawValuesAndIcons(canvas, set);
        }
        drawMarker(canvas);
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        textPaint.setColor(noDataTextColor);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    /** Axis ranges, label values, the content rectangle and the value-to-pixel mappings. */
    private void prepare() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mAxisRendererLeft.computeAxis(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mAxisRendererRight.computeAxis(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
        mXAxisRenderer.computeAxis(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum());

        if (customOffsets != null) {
            mViewPortHandler.restrainViewPort(customOffsets[0], customOffsets[1], customOffsets[2], customOffsets[3]);
        } else {
            // Without fixed offsets the margin starts at 10 dp, whereas MPAndroidChart's
            // BarLineChartBase starts from a 15 dp minimum offset and also leaves room for the
            // legend.
            float minOffset = Utils.convertDpToPixel(10f);
            float left = minOffset;
            float right = minOffset;
            float bottom = minOffset;
            if (mAxisLeft.isEnabled()) {
                left += mAxisRendererLeft.getMaxLabelWidth() + mAxisLeft.getXOffset();
            }
            if (mAxisRight.isEnabled()) {
                right += mAxisRendererRight.getMaxLabelWidth() + mAxisRight.getXOffset();
            }
            if (mXAxis.isEnabled()) {
                bottom += mXAxis.mLabelHeight + mXAxis.getYOffset();
            }
            mViewPortHandler.restrainViewPort(left, minOffset, right, bottom);
        }
        mLeftAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
    }

    /** The number of leading entries shown at the current animation phase. */
    private int visibleCount(ILineDataSet set) {
        float limit = mXAxis.getAxisMinimum() + (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mPhaseX;
        int count = 0;
        while (count < set.getEntryCount() && set.getEntryForIndex(count).getX() <= limit + 1e-4f) {
            count++;
        }
        return count;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) {
            return;
        }
        // Every set is drawn through the left-axis transformer and as straight segments, whereas
        // MPAndroidChart takes the transformer from the set's axis dependency and also draws
        // stepped and cubic modes.
        Transformer trans = mLeftAxisTransformer;
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = trans.pixelX(e.getX());
            float py = trans.pixelY(e.getY());
            if (i == 0) {
                line.moveTo(px, py);
                firstX = px;
            } else {
                line.lineTo(px, py);
            }
            lastX = px;
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            IFillFormatter formatter = set.getFillFormatter();
            float fillValue = formatter != null && this instanceof LineDataProvider
                    ? formatter.getFillLinePosition(set, (LineDataProvider) this) : mAxisLeft.getAxisMinimum();
            float fillY = trans.pixelY(fillValue);
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                RectF content = mViewPortHandler.getContentRect();
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, fillPaint);
            }
        }

        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, linePaint);

        if (set.isDrawCirclesEnabled()) {
            // Circles are a fixed 4 dp in the line colour with a white 2 dp hole, whereas
            // MPAndroidChart takes the radius, the hole radius and both colours from the set.
            float radius = Utils.convertDpToPixel(4f);
            float hole = Utils.convertDpToPixel(2f);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = trans.pixelX(e.getX());
                float py = trans.pixelY(e.getY());
                fillPaint.setColor(set.getColor());
                canvas.drawCircle(px, py, radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, hole, fillPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        Highlight h = mHighlighted;
        if (h == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        Entry e = set == null ? null : mData.getEntryForHighlight(h);
        if (e == null) {
            return;
        }
        Transformer trans = mLeftAxisTransformer;
        float px = trans.pixelX(e.getX());
        float py = trans.pixelY(e.getY());
        h.setDraw(px, py);
        highlightPaint.setColor(set.getHighLightColor());
        highlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        highlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        RectF content = mViewPortHandler.getContentRect();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            Path path = new Path();
            path.moveTo(px, content.top);
            path.lineTo(px, content.bottom);
            canvas.drawPath(path, highlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            Path path = new Path();
            path.moveTo(content.left, py);
            path.lineTo(content.right, py);
            canvas.drawPath(path, highlightPaint);
        }
    }

    private void drawValuesAndIcons(Canvas canvas, ILineDataSet set) {
        int count = visibleCount(set);
        Transformer trans = mLeftAxisTransformer;
        // Values sit a fixed 5 dp above the point, in the line colour, at 9 dp, formatted by
        // valueFormat, whereas MPAndroidChart derives the offset from the circle radius and takes
        // the colour, size and formatter from the set.
        float valueOffset = Utils.convertDpToPixel(5f);
        textPaint.setTextSize(Utils.convertDpToPixel(9f));
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = trans.pixelX(e.getX());
            float py = trans.pixelY(e.getY());
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getColor());
                canvas.drawText(valueFormat.format(e.getY()), px, py - valueOffset, textPaint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth();
                int ht = icon.getIntrinsicHeight();
                icon.setBounds((int) (px - w / 2f), (int) (py - ht / 2f), (int) (px + w / 2f), (int) (py + ht / 2f));
                icon.draw(canvas);
            }
        }
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    private void drawMarker(Canvas canvas) {
        Highlight h = mHighlighted;
        if (mMarker == null || h == null || mData == null) {
            return;
        }
        Entry e = mData.getEntryForHighlight(h);
        if (e == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        // Only x is checked against the content rectangle, whereas MPAndroidChart also checks y
        // and whether markers are enabled.
        if (h.getDrawX() < content.left - 1f || h.getDrawX() > content.right + 1f) {
            return;
        }
        mMarker.refreshContent(e, h);
        mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
    }
}
