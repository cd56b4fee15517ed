/*
 * Draws a live match chart. A zone is split at a zero line, with a home band above it and an away
 * band below it, and each band gets an area filled from its own point list. Vertical tick lines
 * carry minute labels along the top, and value labels on the right are optional. setPoints hands
 * in the data, widens maxX to fit the last points and triggers a redraw. onDraw recomputes all
 * geometry from the current size on every pass. Sizes and colours come from the instance
 * initializer, and initPaints derives text metrics from them once, so text sizes changed later do
 * not update the paints or the reserved heights.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import android.support.annotation.Nullable;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.ScreenUtils;
import app.util.TextUtil;

import java.util.List;

public class BaseLiveChartView extends View {
    public final Paint xLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * x is in the units of maxX and y in the units of maxYValue; drawArea skips points with
     * negative x.
     */
    public List<PointF> homePoints, awayPoints;// 主客对应的点集
    /**
     * setPoints raises this to a list's last x when that is larger; onDraw divides the zone width
     * by it to get xScale.
     */
    public float maxX;    // X坐标的最大值（即横坐标的最大值）
    public float curMaxX;//当前数据的最大X值
    public float maxYValue; // Y坐标的最大值
    /**
     * Recomputed on every onDraw from the zone width.
     */
    public float xScale; // X轴每单位对应的像素长度
    /**
     * Recomputed in onDraw only while showYScale is set.
     */
    public float yScale; // Y轴每单位对应的像素长度
    public float xScaleHoldHeight;    //为x坐标刻度文字所预留的高度
    public float maxYTextWidth;    //yScale最大文字绘制宽度
    public float xLabelTextSize; // X轴字体坐标大小
    public float yLabelTextSize; // Y轴字体坐标大小
    public Paint pathPaint;
    public float strokeWidth;
    public float padding; // 控件与边界的间隙
    public float eventIconSize; // 事件icon尺寸
    public float yScaleGap;
    public float yScaleTextGap;        //y轴刻度文字的预留间距
    /**
     * Only ever grows, so the right-hand label column keeps the widest width measured so far.
     */
    public float maxYScaleWidth;        //y轴最大文字绘制宽度
    /**
     * Added to a label's vertical centre to get the baseline that centres the glyph box on it.
     */
    public float textBaseline;        //text绘制起始baseline
    public float primaryTextHeight;            //主要数值的文字绘制高度
    public float secondaryTextHeight;        //次要数值的文字绘制高度
    public Paint backgroundPaint;
    public boolean showYScale;
    public int awayBgColor;
    public int homeBgColor;
    public int homeChartColor;
    public int awayChartColor;
    public int lineColor;
    public int textColor;
    public float xScaleInterval = 0;            //X轴刻度间隔
    public float yScaleInterval = 1.0f;            //Y轴刻度间隔
    public final Rect iconBounds = new Rect();
    public final Rect iconSrcRect = new Rect();
    public float chartInset; // 折线色块内边

    {
        // Instance initializers run before either constructor body, so initPaints already sees
        // these colours and sizes.
        this.homeBgColor = AndroidUtils.getColor(R.color.event_bg_home);
        this.awayBgColor = AndroidUtils.getColor(R.color.event_bg_away);
        this.homeChartColor = AndroidUtils.getColor(R.color.event_chart_home);
        this.awayChartColor = AndroidUtils.getColor(R.color.event_chart_away);

        this.lineColor = AndroidUtils.getColor(R.color.event_line_color);
        this.textColor = AndroidUtils.getColor(R.color.text_hint_color);

        this.eventIconSize = ScreenUtils.spToPxRounded(4F);
        this.maxX = 90F;
        this.curMaxX = 0F;
        this.maxYValue = 0F;
        this.xScaleHoldHeight = 0F;
        // Scaled from a 1920-pixel long side: 25 px there, and 18.75 px on a 1440-pixel long side.
        this.xLabelTextSize = ScreenUtils.getScreenLongSide() * 25f / 1920f;
        this.yLabelTextSize = ScreenUtils.getScreenLongSide() * 18f / 1920f;
        this.strokeWidth = ScreenUtils.spToPxRounded(0.5F);
        this.padding = ScreenUtils.spToPxRounded(8F);
        this.yScaleGap = ScreenUtils.spToPxRounded(5F);
        this.yScaleTextGap = ScreenUtils.getScreenLongSide() * 8f / 1920;
        this.maxYScaleWidth = 0F;
        this.showYScale = false;
        this.xScaleInterval = 0F;
        this.yScaleInterval = 1.0f;

        this.chartInset = ScreenUtils.spToPxRounded(4.8F);
    }

    public BaseLiveChartView(Context context) {
        super(context);
        initPaints();
    }

    public BaseLiveChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // 初始化画笔
    private void initPaints() {
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The corner effect rounds joins in every path and line drawn with this paint, area fills
        // included.
        pathPaint.setPathEffect(new CornerPathEffect(30)); // 设置连接处的圆角弧度

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        xLabelPaint.setTextSize(xLabelTextSize);
        xLabelPaint.setColor(textColor);

        yLabelPaint.setTextSize(yLabelTextSize);
        yLabelPaint.setColor(textColor);

        Paint.FontMetrics metrics = this.xLabelPaint.getFontMetrics();
        textBaseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        // Font top is negative and bottom positive, so this is |top| minus bottom, raised to at
        // least the text size below.
        primaryTextHeight = Math.abs(metrics.top + metrics.bottom);
        if (primaryTextHeight < xLabelTextSize) {
            primaryTextHeight = xLabelTextSize;
        }
        metrics = this.yLabelPaint.getFontMetrics();
        secondaryTextHeight = Math.abs(metrics.top + metrics.bottom);
        if (secondaryTextHeight < yLabelTextSize) {
            secondaryTextHeight = yLabelTextSize;
        }

        // Height reserved above the zone for the minute labels, plus the label gap and one stroke
        // width.
        xScaleHoldHeight = primaryTextHeight + yScaleGap + strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //坐标系（0-90'）
        float zoneTop = padding + xScaleHoldHeight + eventIconSize;
        // The zone sits below the top padding, the label reserve and an icon row, and above an
        // icon row and the bottom padding; e.g. height 400, padding 8, icon 4 and reserve 30 give
        // zoneTop 42 and zoneHeight 400 − 24 − 30 = 346.
        float zoneHeight = getHeight() - (eventIconSize + padding) * 2 - xScaleHoldHeight;
        float chartHeight = zoneHeight - chartInset * 2;
        // The right-hand label column is 0 wide unless the y scale is shown with a non-empty
        // measuring string.
        float zoneWidth = getWidth() - padding * 2 - getYScaleAndPadding();
        xScale = zoneWidth / maxX;
        float chartTop = zoneTop + chartInset;
        // halfHeight is the zero line. It is the middle of the zone and also the middle of the
        // inset chart band.
        float halfHeight = zoneTop + zoneHeight / 2f;
        float chartBottom = chartTop + chartHeight;
        float defaultX = padding;
        float endX = defaultX + zoneWidth;
        // 填充白色区域
        backgroundPaint.setColor(Color.WHITE);
        canvas.drawRect(defaultX, zoneTop, endX, zoneTop + zoneHeight, backgroundPaint);
        // 填充主队区域背景色
        backgroundPaint.setColor(homeBgColor);
        // The home band spans from the inset top to the zero line, and the away band spans from
        // the zero line to the inset bottom. Each band is painted before its area so the area
        // covers it.
        canvas.drawRect(defaultX, chartTop, endX, halfHeight, backgroundPaint);
        // 填充主队颜色
        drawArea(canvas, homePoints, defaultX, halfHeight, zoneWidth, chartHeight, homeChartColor);
        // 填充客队区域背景色
        backgroundPaint.setColor(awayBgColor);
        canvas.drawRect(defaultX, halfHeight, endX, chartBottom, backgroundPaint);
        // 填充客队颜色
        drawArea(canvas, awayPoints, defaultX, halfHeight, zoneWidth, chartHeight, awayChartColor);

        // drawArea leaves pathPaint in a team colour, so the line colour is set again before the
        // lines.
        pathPaint.setColor(lineColor);
        // 中间分割线
        canvas.drawLine(defaultX, halfHeight, zoneWidth, halfHeight, pathPaint);

        // 刻度线
        int index = 0;
        float x;
        // index is an int, so each step is xScaleInterval truncated to a whole number, and never
        // less than 1.
        while (index <= maxX) {
            x = defaultX + (index * xScale);
            float y = padding;
            // Tick lines span only the inset band, and each label is centred on x at the top
            // padding.
            canvas.drawLine(x, chartTop, x, chartBottom, pathPaint);
            drawXLabel(canvas, x, y, index);
            index += Math.max(1, (int) xScaleInterval);
        }

        if (showYScale) {
            // Half the chart height maps to maxYValue, so labels from 0 to maxYValue fill each
            // half.
            yScale = chartHeight / (maxYValue * 2f);
            // x is the centre of the right-hand label column.
            x = getWidth() - padding - maxYScaleWidth / 2f;
            float y;
            index = 0;
            while (index <= maxYValue) {
                // Net offset is half a text height downward, which centres each label on its value
                // above the zero line.
                y = halfHeight + secondaryTextHeight - yScale * index - secondaryTextHeight / 2f;
                drawYLabel(canvas, x, y, index);
                index += Math.max(1, (int) yScaleInterval);
            }
            index = 0;
            // Mirrors the first loop below the zero line with negated labels, so the 0 label is
            // drawn twice at the same spot.
            while (index <= maxYValue) {
                y = halfHeight + secondaryTextHeight + yScale * index - secondaryTextHeight / 2f;
                drawYLabel(canvas, x, y, -index);
                index += Math.max(1, (int) yScaleInterval);
            }
        }
    }

    public void drawYLabel(Canvas canvas, float defaultX, float y, int index) {
        String text = formatMinute((float) index);
        float textWidth = yLabelPaint.measureText(text); // 文字绘制长度
        // Centres the text horizontally on defaultX.
        float textX = defaultX - textWidth / 2f; // 文字左下角起始位置
        canvas.drawText(text, textX, y, xLabelPaint);

    }

    /**
     * Builds a closed path from the zero line, through each point and back along the zero line,
     * then fills it. With maxX 90 and width 900 each x unit is 10 px, and with height 120 and
     * maxYValue 6 each y unit is 10 px. So point (45, 3) lands 450 px right of start and 30 px
     * above yBaseY, and negative y values fall below it.
     */
    private void drawArea(Canvas canvas, List<PointF> points, float start, float yBaseY, float width, float height, int drawColor) {
        // 绘制空路径，直接return
        if (points == null || points.size() <= 0) {
            return;
        }

        Path path = new Path();
        path.moveTo(start, yBaseY);
        int size = points.size();
        float x = start;
        float xStep = width / maxX;
        float yStep = height / (2 * maxYValue);

        for (int i = 0; i < size; i++) {
            PointF point = points.get(i);
            float w = point.x;
            // A skipped point leaves x at the previous drawn point.
            if (w < 0) {
                continue;
            }
            x = (w * xStep) + start;
            float y = (yBaseY - point.y * yStep);
            path.lineTo(x, y);
        }
        // Drops from the last drawn point to the zero line so the fill closes along the baseline.
        // If every point was skipped, x is still start and the path encloses nothing.
        path.lineTo(x, yBaseY);

        // 画底线
        path.lineTo(x, yBaseY);
        path.lineTo(start, yBaseY);
        path.lineTo(start, yBaseY);
        path.close();

        pathPaint.setColor(drawColor);
        // 画区域背景
        canvas.drawPath(path, pathPaint);
    }

    /**
     * Only the last point of each list is compared. With maxX 90, a last home x of 95 gives maxX
     * 95 and curMaxX 95. A last x of 40 leaves maxX at 90 and sets curMaxX to 40.
     */
    public void setPoints(List<PointF> homePoints, List<PointF> awayPoints, float maxX, float maxYValue) {
        this.homePoints = homePoints;
        this.awayPoints = awayPoints;
        this.maxX = maxX;
        this.curMaxX = 0;
        this.maxYValue = maxYValue;
        if (homePoints != null && !homePoints.isEmpty()) {
            PointF point = homePoints.get(homePoints.size() - 1);
            if (point != null) {
                if (this.maxX < point.x) this.maxX = point.x;
                if (this.curMaxX < point.x) this.curMaxX = point.x;
            }
        }
        if (awayPoints != null && !awayPoints.isEmpty()) {
            PointF point = awayPoints.get(awayPoints.size() - 1);
            if (point != null) {
                if (this.maxX < point.x) this.maxX = point.x;
                if (this.curMaxX < point.x) this.curMaxX = point.x;
            }
        }
        invalidate();
    }

    /**
     * The empty string keeps the y label column at zero width; an overriding class can return the
     * widest label text instead.
     */
    public String getMaxYScaleTextWidth() {
        return "";
    }

    public void drawXLabel(Canvas canvas, float x, float y, int index) {
        String text = formatMinute(index);
        float textWidth = xLabelPaint.measureText(text); // 文字绘制长度
        // Centres the label horizontally on x.
        float textX = x - textWidth / 2; // 文字左下角起始位置
        canvas.drawText(text, textX, y + textBaseline, xLabelPaint);
    }

    /**
     * Both overloads append a minute mark to the TextUtil result, so y labels carry it as well.
     */
    public String formatMinute(int index) {
        return TextUtil.formatDouble(index, 0) + "'";
    }

    public String formatMinute(float index) {
        return TextUtil.formatDouble(index, 0) + "'";
    }

    public float getCurMaxX() {
        return curMaxX;
    }

    public float getEventIconSize() {
        return eventIconSize;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getPadding() {
        return padding;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getXScaleInterval() {
        return xScaleInterval;
    }

    public float getYScaleAndPadding() {
        if (showYScale) {
            String s = getMaxYScaleTextWidth();
            if (!TextUtils.isEmpty(s)) {
                // Measured with xLabelPaint, the paint drawYLabel draws with.
                maxYTextWidth = xLabelPaint.measureText(s);
                if (maxYScaleWidth < maxYTextWidth) {
                    maxYScaleWidth = maxYTextWidth;
                }
                return yScaleTextGap + maxYScaleWidth;
            }
        }
        return 0;
    }

    public float getYScaleInterval() {
        return yScaleInterval;
    }

    public float getmXscaleHoldHeight() {
        return xScaleHoldHeight;
    }

    public boolean isYScaleShown() {
        return showYScale;
    }

    /**
     * 是否显示Y轴刻度值
     */
    public void setShowYScale(boolean showYScale) {
        this.showYScale = showYScale;
    }

    public void setCurMaxX(float curMaxX) {
        this.curMaxX = curMaxX;
    }

    public void setEventIconSize(float eventIconSize) {
        this.eventIconSize = eventIconSize;
    }

    /**
     * 设置X轴刻度间隔值
     */
    public void setFootballXScaleInterval(float xScaleInterval) {
        this.xScaleInterval = xScaleInterval;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置X轴刻度间隔值
     */
    public void setXScaleInterval(float value) {
        // Rounded by roundInterval before storing, whereas setFootballXScaleInterval stores the
        // raw value.
        this.xScaleInterval = roundInterval(value, true);
    }

    /**
     * 设置Y轴刻度间隔值
     */
    public void setYScaleInterval(float value) {
        this.yScaleInterval = roundInterval(value, true);
    }

    public void setmXscaleHoldHeight(float value) {
        this.xScaleHoldHeight = value;
    }

    /**
     * Rounds down to 1, 2 or 5 times a power of ten, to 0.5 for values between 0.5 and 1, and
     * leaves smaller values unchanged. With two set, a remainder above a third of the value is
     * rounded and added, at most twice. For 37 the leading digit 3 gives 20; the remainder 17
     * exceeds 12.33, so 10 is added for 30, and the remainder 7 stops there.
     */
    private float roundInterval(float value, boolean two) {
        float value0;
        if (value >= 1) {
            int v = (int) value;
            // temp is the place value of the leading digit, e.g. 1000 for 4321.
            int temp = (int) Math.pow(10, (v + "").length() - 1);
            int first = v / temp;
            if (first >= 5) {
                temp = temp * 5;
            } else if (first >= 2) {
                temp = temp * 2;
            }
            value0 = temp;
        } else if (value > 0.5f) { // 0.5到1之间按0.5取整
            // Any value above 0.5 and below 1 gives exactly 0.5.
            value0 = (int) (value / 0.5f) * 0.5f;
        } else {
            value0 = value;
        }
        if (two) {
            float value1 = value - value0;
            if (value1 >  value / 3f) {
                value0 += roundInterval(value1, false);
                value1 = value - value0;
                if (value1 >  value / 3f) {
                    value0 += roundInterval(value1, false);
                }
            }
        }
        return value0;
    }

    public void drawIcon(Canvas canvas, Bitmap icon, float x, float startX, float endY, float width) {
        if (canvas != null && icon != null) {
            // Maps a data x to pixels as the chart does; e.g. x 45 of maxX 90 over width 600 lands
            // 300 px from startX. The icon is an eventIconSize square centred on that x with its
            // bottom on endY.
            x = startX + (x / maxX) * width;
            iconBounds.left = (int) (x - eventIconSize / 2);
            iconBounds.top = (int) (endY - eventIconSize);
            iconBounds.right = (int) (iconBounds.left + eventIconSize);
            iconBounds.bottom = (int) endY;
            iconSrcRect.left = 0;
            iconSrcRect.top = 0;
            iconSrcRect.right = icon.getWidth();
            iconSrcRect.bottom = icon.getHeight();
            canvas.drawBitmap(icon, iconSrcRect, iconBounds, pathPaint);

        }
    }

}
