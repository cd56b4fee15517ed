/*
 * Draws a live football match chart on BaseLiveChartView and adds match event icons to it.
 * setChartData converts two lists of minute/value items into point lists, tracks the largest
 * absolute value across both, passes them with 90 and that maximum to setPoints, and stores the
 * events. onDraw lets the base class draw first, then places one icon per event by its happen
 * time, at one of two heights chosen by its home flag. Icons are decoded on first use and cached
 * per event kind. formatMinute shows minute 45 as "HT" in the event color.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import android.support.annotation.Nullable;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity.FootballLiveChartEvent;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity.FootballLiveChartItem;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FootballLiveChartView extends BaseLiveChartView {

    public static final String MINUTE_MARK = "'";                       // 时间标记:分钟
    public static final String HALF_TIME_LABEL = "HT";                  // 时间标记:半场

    /**
     * The bitmaps below stay null until getEventIcon first needs that kind, then are reused on
     * every draw.
     */
    public Bitmap smallGoalIcon;
    public Bitmap offsideIcon;
    public Bitmap redYellowCardIcon;                                    // 红黄牌
    public Bitmap substitutionIcon;                                     // 换人
    public Bitmap goalIcon;                                             // 进球
    public Bitmap redCardIcon;                                          // 红卡
    public Bitmap yellowCardIcon;                                       // 黄卡
    public Bitmap shotIcon;
    public Bitmap cornerIcon;                                           // 角球
    public Bitmap freeBallIcon;                                         // 任意球
    public List<FootballLiveChartEvent> events;                         // 事件

    /**
     * Also used as the color of the "HT" x label.
     */
    public int homeEventColor;                                          // 事件标记主

    public FootballLiveChartView(Context context) {
        super(context);
        homeEventColor = AndroidUtils.getColor(R.color.event_chart_home);
        initPaints();
    }

    public FootballLiveChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        homeEventColor = AndroidUtils.getColor(R.color.event_chart_home);
        initPaints();
    }

    /**
     * Passes an icon size of 8.6sp in pixels and an x scale interval of 15 to the base class, and
     * hides the y scale.
     */
    private void initPaints() {
        setEventIconSize(ScreenUtils.spToPxRounded(8.6f));
        setFootballXScaleInterval(15);
        setShowYScale(false);
    }

    @Override
    public String formatMinute(int minute) {
        // Changes the shared xLabelPaint color as a side effect. The else branch sets it back to
        // the text color so labels after "HT" are not left in the event color.
        if (minute == 45) {
            xLabelPaint.setColor(homeEventColor);
            return HALF_TIME_LABEL;
        } else {
            String minuteText = super.formatMinute(minute);
            xLabelPaint.setColor(getTextColor());
            return minuteText;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画出比赛事件的标记
        final float xAxisMaxTop = getmXscaleHoldHeight();
        float sidePadding = getPadding();
        float xAxisMaxWidth = getWidth() - 2 * sidePadding - getYScaleAndPadding();
        float markTop = xAxisMaxTop + getPadding();
        float markBottom = markTop + getEventIconSize();
        float lineTop = getHeight() - sidePadding;

        //绘制比赛事件icon
        if (events != null && events.size() > 0) {
            for (int i = 0, size = events.size(); i < size; i++) {
                FootballLiveChartEvent eventItem = events.get(i);
                // Returns at the first event later than getCurMaxX(), so events are expected in
                // time order; anything listed after that point is not drawn.
                if (eventItem.getHappenTime() > getCurMaxX()) {
                    return;
                }
                float eventY = eventItem.getIsHome() == 0 ? lineTop : markBottom;
                // Kinds that getEventIcon does not map give a null bitmap, which is passed on to
                // drawIcon unchanged.
                drawIcon(canvas, getEventIcon(eventItem.getKind()), eventItem.getHappenTime(), sidePadding, eventY, xAxisMaxWidth);
            }
        }
    }

    /**
     * For example, home values 3 and -7 with an away value of 5 give maxXy 7. A null or empty list
     * is passed to setPoints as null. The events are stored after setPoints and nothing here
     * requests a redraw.
     */
    public void setChartData(List<FootballLiveChartItem> old_bf_margin, List<FootballLiveChartItem> old_inj_score,
                             List<FootballLiveChartEvent> eventItems) {
        float maxXy = 0.0f;
        List<PointF> homeAttackList = null;
        if (old_bf_margin != null && old_bf_margin.size() > 0) {
            homeAttackList = new ArrayList<>();
            for (FootballLiveChartItem item : old_bf_margin) {
                homeAttackList.add(new PointF(item.getCase_minutes(), item.getXy()));
                float temp = Math.abs(item.getXy());
                if (temp > maxXy) {
                    maxXy = temp;
                }
            }
        }

        List<PointF> awayAttackList = null;
        if (old_inj_score != null && old_inj_score.size() > 0) {
            awayAttackList = new ArrayList<>();
            for (FootballLiveChartItem item : old_inj_score) {
                awayAttackList.add(new PointF(item.getCase_minutes(), item.getXy()));
                float temp = Math.abs(item.getXy());
                if (temp > maxXy) {
                    maxXy = temp;
                }
            }
        }

        setPoints(homeAttackList, awayAttackList, 90, maxXy);

        this.events = eventItems;
    }

    /**
     * Kinds 1, 2, 3, 7, 8, 9, 11, 13, 15 and 17 each map to one drawable, decoded once per view;
     * any other kind returns null.
     */
    private Bitmap getEventIcon(int type) {
        switch (type) {
            case 1:
                if (goalIcon == null) {
                    goalIcon = AndroidUtils.decodeBitmap(R.drawable.match_event_jin_qiu);
                }
                return goalIcon;
            case 2:
                if (redCardIcon == null) {
                    redCardIcon = AndroidUtils.decodeBitmap(R.drawable.card_red);
                }
                return redCardIcon;
            case 3:
                if (yellowCardIcon == null) {
                    yellowCardIcon = AndroidUtils.decodeBitmap(R.drawable.card_yellow);
                }
                return yellowCardIcon;
            case 7:
                if (smallGoalIcon == null) {
                    smallGoalIcon = AndroidUtils.decodeBitmap(R.drawable.match_event_dian_qiu_small);
                }
                return smallGoalIcon;
            case 8:
                if (offsideIcon == null) {
                    offsideIcon = AndroidUtils.decodeBitmap(R.drawable.match_event_wu_long);
                }
                return offsideIcon;
            case 9:
                if (redYellowCardIcon == null) {
                    redYellowCardIcon = AndroidUtils.decodeBitmap(R.drawable.match_hong_huang_card);
                }
                return redYellowCardIcon;
            case 11:
                if (substitutionIcon == null) {
                    substitutionIcon = AndroidUtils.decodeBitmap(R.drawable.match_change_player);
                }
                return substitutionIcon;
            case 13:
                if (shotIcon == null) {
                    shotIcon = AndroidUtils.decodeBitmap(R.drawable.match_event_dian_qiu_she_shi);
                }
                return shotIcon;
            case 15:
                if (cornerIcon == null) {
                    cornerIcon = AndroidUtils.decodeBitmap(R.drawable.card_corner);
                }
                return cornerIcon;
            case 17:
                if (freeBallIcon == null) {
                    freeBallIcon = AndroidUtils.decodeBitmap(R.drawable.match_event_free_ball);
                }
                return freeBallIcon;
            default:
                return null;
        }
    }
}
