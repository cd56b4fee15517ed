/*
 * Draws a trend chart made of rows of colour bands, a label column on the left with a divider
 * under each row, and one column per highlight point, with the points joined by a line. setData
 * sets the rows from trendPoints. onDraw takes the current size and draws the bands, labels,
 * connection line and points in that order. The label pass widens maxLabelWidth, which the later
 * passes use to place the first point column to the right of the labels.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class MatchTrendView extends View {

    /**
     * Read only while drawing; setData does not invalidate, so new data shows at the next redraw.
     */
    public TrendData data;

    public int viewWidth;

    public int viewHeight;

    /**
     * Row count, taken from trendPoints.size(); it stays -1 until data with trendPoints is set,
     * which keeps the bands and labels from drawing.
     */
    public int rowCount = -1;

    /**
     * Widest label measured so far; it only grows.
     */
    public float maxLabelWidth = 0;

    public Paint gridPaint;

    public Paint barPaint;

    public Paint textPaint;

    public Path path;

    //是否绘制标签列右侧的竖分隔线
    public boolean showRightDivider = false;

    //为true时横分割线从左边距的一半处开始，否则从标签列之后开始
    public boolean labelCentered = false;
    //横线颜色
    public int dividerColor;

    public int connectionColor;

    public int[] colors;

    public float textSize;

    public float radius;

    public int padding;

    public int margin;

    public static class TrendPoint{

        /** 点所处的行 */
        public int row;
        /** 颜色 */
        public int color;
        /** label */
        public String label;
        /** label 颜色 */
        public int labelColor = Color.BLACK;
    }

    public static class TrendData{
        /** 每一行的标签 */
        public ArrayList<TrendPoint> trendPoints;
        /** 节点列表*/
        public ArrayList<TrendPoint> highlightPoints;
        /** 标题 */
        public String title;

    }

    public MatchTrendView(Context context) {
        this(context, null);
    }

    public MatchTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Colours, sizes and the margin are read from the styleable attributes by index, each with
        // a resource or fixed default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MatchTrendView);

        dividerColor = a.getColor(2, AndroidUtils.getColor(R.color.trend_divider));
        connectionColor = a.getColor(1, AndroidUtils.getColor(R.color.trend_connection_line));
        textSize = a.getDimension(4, AndroidUtils.getResources().getDimension(R.dimen.sp12));
        radius = a.getDimension(0, AndroidUtils.getResources().getDimension(R.dimen.dp10));
        padding =
                a.getDimensionPixelOffset(3, ScreenUtils.spToPxRounded(12.0F));
        margin =
                a.getDimensionPixelOffset(5, 0);
        a.recycle();

        initPaints();

    }

    /**
     * gridPaint draws the dividers and the connection line and measures text; textPaint draws the
     * text at the same size.
     */
    private void initPaints() {

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setTextSize(textSize);
        gridPaint.setStyle(Paint.Style.STROKE);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();

        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {

        drawColorBars(canvas);
        drawLabels(canvas);

        drawConnectionLine(canvas);
        drawPoints(canvas);
    }

    private void drawConnectionLine(Canvas canvas) {

        if(data == null){
            return;
        }

        ArrayList<TrendPoint> highlightPoints = data.highlightPoints;
        if(highlightPoints == null || highlightPoints.isEmpty()){
            return;
        }

        //节点间的连线
        int leftOffset = (int) (margin + maxLabelWidth + padding * 2);
        // Example: width 1000, margin 0, maxLabelWidth 100, padding 20 and 10 points give
        // leftOffset 140 and itemWidth 86, so point 3 sits at x = 140 + 3.5 × 86 = 441.
        float itemWidth = (viewWidth - leftOffset - margin) / (float)highlightPoints.size();
        if (rowCount == 0) {
            return;
        }
        // Integer division happens before the float conversion, so row heights are whole pixels;
        // row r centres at margin + (r + 0.5) × itemHeight.
        float itemHeight = (viewHeight - margin * 2) / rowCount;

        //起点
        TrendPoint pointStart;
        float itemTopStart;

        gridPaint.setColor(connectionColor);
        path.reset();

        // Leading null entries are skipped to find where the path starts; a list of only nulls
        // draws nothing.
        int start = 0;
        while (highlightPoints.get(start) == null) {
            if (++start == highlightPoints.size()) {
                return;
            }
        }
        pointStart = highlightPoints.get(start);
        itemTopStart = margin + (pointStart.row + 0.5f) * itemHeight;
        path.moveTo(leftOffset + (start + 1 / 2f) * itemWidth, itemTopStart);

        for (int i = start + 1, size = highlightPoints.size(); i < size; i++) {
            TrendPoint bean = highlightPoints.get(i);

            // Null entries and rows outside the grid are left out, so the line runs straight on to
            // the next valid point.
            if(bean == null || bean.row >= rowCount){
                continue;
            }

            itemTopStart = margin + (bean.row + 0.5f)  * itemHeight;

            path.lineTo(leftOffset + (i + 1 / 2f) * itemWidth, itemTopStart);

        }
        canvas.drawPath(path, gridPaint);
    }

    private void drawColorBars(Canvas canvas) {

        if(rowCount <= 0){
            return;
        }

        if(colors == null || colors.length != rowCount){
            return;
        }

        // The bands split the full height, margin included, and are drawn only when there is
        // exactly one colour per row.
        int rowHeight = viewHeight / rowCount;
        for (int i = 0; i < rowCount; i++) {

            barPaint.setColor(colors[i]);
            canvas.drawRect(0, rowHeight * i, viewWidth, rowHeight * (i + 1), barPaint);
        }
    }

    private void drawLabels(Canvas canvas) {

        // With no rows the height is 0, avoiding a divide by zero.
        int itemHeight = rowCount == 0 ? 0 : (viewHeight - margin * 2)/ rowCount;

        gridPaint.setTextSize(textSize);

        // The baseline below centres text in a row: with itemHeight 60, top -28 and bottom 8 it is
        // 30 + 10 = 40.
        Paint.FontMetrics metrics = gridPaint.getFontMetrics();

        //文字的baseline
        float textBaseLine = itemHeight/2f - (metrics.bottom + metrics.top)/2;

        //label区域右侧的位置
        float labelLeft = maxLabelWidth + padding * 2 + margin;
        // labelLeft was computed before this loop measures the labels, so it reflects widths from
        // earlier draws. A null row entry ends the whole pass, including the right divider.
        for (int i=0; data != null && i< rowCount; i++) {
            TrendPoint bean = data.trendPoints.get(i);
            if (bean == null){
                return;
            }

            String text = bean.label;
            if (!TextUtils.isEmpty(text)) {
                if (maxLabelWidth < gridPaint.measureText(text)) {
                    maxLabelWidth = gridPaint.measureText(text);
                }
                gridPaint.setColor(bean.labelColor);

                textPaint.setColor(bean.labelColor);

                canvas.drawText(text, padding + margin, textBaseLine + margin + i * itemHeight, textPaint);
            }

            // 最后一行不需要画分割线
            if (i == rowCount - 1){
                continue;
            }

            gridPaint.setColor(dividerColor);
            //分割线, 如果labelCentered，则从margin/2开始,否则在label之后
            float sx = labelCentered ? margin/2 : labelLeft;
            // Divider between rows i and i + 1, drawn at (i + 1) × itemHeight without adding the
            // margin.
            canvas.drawLine(sx, (i + 1)* itemHeight, viewWidth - margin, (i + 1)* itemHeight ,gridPaint);
        }

        /** 存在一列的分隔线 */
        if (showRightDivider) {
            gridPaint.setColor(dividerColor);
            canvas.drawLine(labelLeft, margin, labelLeft, viewHeight - margin, gridPaint);
        }
    }

    private void drawPoints(Canvas canvas) {

       if(data == null){
           return;
       }

        ArrayList<TrendPoint> highlightPoints = data.highlightPoints;

       if(highlightPoints == null || highlightPoints.isEmpty()){
           return;
       }

        //节点
        int leftOffset = (int) (margin + maxLabelWidth + padding * 2);
        float itemWidth = (viewWidth - leftOffset - margin) / (float)highlightPoints.size();
        if (rowCount == 0) {
            return;
        }
        float itemHeight = (viewHeight - margin * 2) / rowCount;

        TrendPoint point;

        int size = highlightPoints.size();
        float itemTop;
        float itemLeft;

        // Half of top plus bottom; subtracting it from the circle centre puts the label's vertical
        // middle on the point.
        Paint.FontMetrics metrics = gridPaint.getFontMetrics();

        //文字的baseline
        float textBaseLine =  (metrics.bottom + metrics.top)/2f;

        for(int i=0; i< size; i++){

            point = highlightPoints.get(i);

            if(point == null){
                continue;
            }

            if(point.row >= rowCount){
                continue;
            }

            //所在的行
            itemTop = margin + (point.row + 0.5f) * itemHeight;
            //文字所在的列
            itemLeft =  leftOffset + (i + 0.5f) * itemWidth;
            //节点
            barPaint.setColor(point.color);
            canvas.drawCircle(itemLeft, itemTop, radius, barPaint);


            if (!TextUtils.isEmpty(point.label)) {

                gridPaint.setColor(point.labelColor);

                textPaint.setColor(point.labelColor);

                //文字
                float catScoreWidth = gridPaint.measureText(point.label);

                // Centres the label horizontally on the point.
                float textLeft = itemLeft - catScoreWidth/2;

                float baseLine = itemTop - textBaseLine;

                canvas.drawText(point.label, textLeft, baseLine, textPaint);
            }
        }

    }


    /**
     * rowCount follows trendPoints only when both are present; null data keeps the old count.
     */
    public void setData(TrendData data) {
        this.data = data;
        if(data != null && data.trendPoints != null){
            this.rowCount = data.trendPoints.size();
        }
    }


}
