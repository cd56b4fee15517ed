/*
 * Turns a basketball game's list of score records into geometry for a score-gap line chart, where
 * x is minutes elapsed since the start and y is home score minus away score. The constructor first
 * settles the period length. setChartValues then walks the records in order, turning each clock
 * text into a position with getLeftTime and getX. It cuts the line into stretches filed under home
 * or away by which side led, splitting at y = 0 wherever the lead changes. Finally it rounds the x
 * range up with countMaxX and builds two flat background lines at plus and minus the largest gap.
 */
package com.privolix.mala.sports.score.basketball.model.custom;

import android.graphics.PointF;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveScoreEntity;

import app.match.helper.ScoreFormatter;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BasketballGapLineChart {

    /**
     * Each inner list is one continuous stretch of the line; a stretch that begins or ends at a
     * lead change has a point at y = 0 there. Stays null until setChartValues receives a non-empty
     * list.
     */
    public List<List<PointF>> homePoints;
    public List<List<PointF>> awayPoints;
    public List<PointF> homeBg;//主场背景
    public List<PointF> awayBg;//客场背景

    /**
     * These defaults survive only when the record list is empty; otherwise setChartValues
     * overwrites both, and maxY becomes 0 if every plotted score is level.
     */
    public float maxY = 10;
    public float maxX = 12;
    public final boolean isFourSection;
    /**
     * Separator used to split both the mode string and each record's clock text; String.split
     * treats it as a regex, which a colon matches literally.
     */
    public final String timeSpliet = ":";

    public int homeLineColor;
    public int awayLineColor;
    public int homeFadeDrawableId;
    public int awayFadeDrawableId;
    public int highLightColor;

    /**
     * getX, getMaxTime and countMaxX all place period boundaries as multiples of this value, so it
     * must be set before any point is computed.
     */
    public int partTime;//每部分的时间


    /**
     * Only the text before the first colon of modeStr is read as the period length, so "10:00"
     * gives 10. An empty, unparsable or zero value falls back to 12 minutes for the four-period
     * layout or 20 for the two-period one. partTime is resolved before setChartValues runs because
     * every x value depends on it.
     */
    public BasketballGapLineChart(List<BasketballDetailLiveScoreEntity.ScoreDetail> scoreDetailList, boolean isFourSection, String modeStr, boolean drawLastGap) {
        this.isFourSection = isFourSection;
        homeLineColor = AndroidUtils.getColor(R.color.odds_red_color);
        awayLineColor = AndroidUtils.getColor(R.color.odds_blue_color);
        homeFadeDrawableId = R.drawable.line_chart_fade_red_home;
        awayFadeDrawableId = R.drawable.line_chart_fade_blue_away;
        highLightColor = AndroidUtils.getColor(R.color.gray_color2);
        if (!TextUtils.isEmpty(modeStr)) {
            String[] timeSplit = modeStr.split(timeSpliet);
            if (timeSplit != null && timeSplit.length > 0) {
                String partStr = timeSplit[0];
                if (!TextUtils.isEmpty(partStr)) {
                    partTime = TextUtil.parseIntOrDefault(partStr, 0);
                }
            }
        }
        if (partTime == 0) {
            if (isFourSection) {
                this.partTime = 12;
            } else {
                this.partTime = 20;
            }
        }
        setChartValues(scoreDetailList, drawLastGap);
    }

    public void setChartValues(List<BasketballDetailLiveScoreEntity.ScoreDetail> scoreDetailList, boolean drawLastGap) {
        // An empty or missing list leaves every chart field as it was, which on first use means
        // null point lists and backgrounds and the default ranges.
        if (AndroidUtils.isListEmpty(scoreDetailList)) {
            return;
        }
        List<List<PointF>> homePointsList = new ArrayList<>();
        List<List<PointF>> awayPointsList = new ArrayList<>();
        List<PointF> tempPointFList = new ArrayList<>();
        // Every line starts at the origin: zero minutes, level score.
        tempPointFList.add(new PointF(0, 0));
        float mMaxX = 0;
        float maxScoreDiff = 0;
        float tempScoreDiff = 0;
        // lastScoreDiff remembers the most recent non-zero gap; a tied record keeps the previous
        // value, so a tie alone never counts as a change of leader.
        float lastScoreDiff = 0;
        BasketballDetailLiveScoreEntity.ScoreDetail lastScoreDetail = null;
        int total = scoreDetailList.size();
        for (int i = 0; i < total; i++) {
            BasketballDetailLiveScoreEntity.ScoreDetail currentScoreDetail = scoreDetailList.get(i);
            float currentX;
            if (TextUtils.isEmpty(currentScoreDetail.getLast_time())) {
                // 没有时间的记录放在上一条记录所在节的末尾
                if (lastScoreDetail == null || !ScoreFormatter.isCancelledStatus(currentScoreDetail.getMatch_state())) {
                    continue;
                }
                // getMaxTime gives 0 for states it does not list, and such a point is then skipped
                // by the backwards-time check unless nothing has yet been plotted past x = 0.
                currentX = getMaxTime(lastScoreDetail);
            } else {
                // Example with 12-minute periods: state 3 and clock "4:15" give 4.25 minutes left,
                // so x = 36 - 4.25 = 31.75.
                currentX = getX(currentScoreDetail.getMatch_state(), getLeftTime(currentScoreDetail.getLast_time()));
            }
            // A point that would move the line backwards in time is skipped, but it still becomes
            // lastScoreDetail, so a following untimed record is placed from it; equal x values are
            // kept.
            if (currentX < mMaxX) {
                lastScoreDetail = currentScoreDetail;
                continue;
            }
            tempScoreDiff = currentScoreDetail.getHome_score() - currentScoreDetail.getAway_score();
            PointF currentPois = new PointF(currentX, tempScoreDiff);
            if (currentX > mMaxX) {
                mMaxX = currentX;
            }
            if (Math.abs(tempScoreDiff) > maxScoreDiff) {
                maxScoreDiff = Math.abs(tempScoreDiff);
            }
            if (lastScoreDiff > 0) {//上次主队大， 当前
                if (tempScoreDiff >= 0) {
                    tempPointFList.add(currentPois);
                    if (tempScoreDiff <= 0) {
                        tempScoreDiff = lastScoreDiff;
                    }
                    lastScoreDiff = tempScoreDiff;
                    lastScoreDetail = currentScoreDetail;
                    continue;
                }
                if (tempScoreDiff < 0) {
                    // Lead passes to away: the home stretch is closed at (currentX, 0) and an away
                    // stretch opens from that same point. mMaxX already equals currentX here, so
                    // endX works out to currentX. Example: (1.5, +2) then (4, -3) gives home
                    // [(0,0),(1.5,2),(4,0)] and away [(4,0),(4,-3)].
                    float endX = currentX - mMaxX;
                    endX = mMaxX + endX;
                    PointF endPoints = new PointF(endX, 0);
                    tempPointFList.add(endPoints);
                    homePointsList.add(tempPointFList);
                    tempPointFList = new ArrayList<>();
                    tempPointFList.add(endPoints);
                    tempPointFList.add(currentPois);
                    lastScoreDiff = tempScoreDiff;
                    lastScoreDetail = currentScoreDetail;
                    continue;
                }
            } else if (lastScoreDiff < 0) {//上次客队大， 当前
                if (tempScoreDiff <= 0) {
                    tempPointFList.add(currentPois);
                    if (tempScoreDiff >= 0) {
                        tempScoreDiff = lastScoreDiff;
                    }
                    lastScoreDiff = tempScoreDiff;
                    lastScoreDetail = currentScoreDetail;
                    continue;
                }
                if (tempScoreDiff > 0) {
                    float endX = currentX - mMaxX;
                    endX = mMaxX + endX;
                    PointF endPoints = new PointF(endX, 0);
                    tempPointFList.add(endPoints);
                    awayPointsList.add(tempPointFList);
                    tempPointFList = new ArrayList<>();
                    tempPointFList.add(endPoints);
                    tempPointFList.add(currentPois);
                    lastScoreDiff = tempScoreDiff;
                    lastScoreDetail = currentScoreDetail;
                    continue;
                }
            }
            // Reached only while no lead has been seen yet (lastScoreDiff is 0), so early tied
            // points join the first stretch.
            tempPointFList.add(currentPois);
            if (tempScoreDiff == 0) {
                tempScoreDiff = lastScoreDiff;
            }
            lastScoreDiff = tempScoreDiff;
            lastScoreDetail = currentScoreDetail;
        }
        // The open stretch always holds at least one point, because a new stretch starts with its
        // crossing point, so this branch always runs.
        if(!AndroidUtils.isListEmpty(tempPointFList)) {
            if(drawLastGap) {
                // The period end comes from the last input record, not the last plotted one. If
                // the line stops more than 0 and at most 4.5 minutes short of that end, a flat
                // point is appended; e.g. last x = 45 in state 4 with 12-minute periods gives end
                // 48 and gap 3, so (48, y) is added. Unlisted states give 0 and add nothing.
                BasketballDetailLiveScoreEntity.ScoreDetail currentScoreDetail = scoreDetailList.get(scoreDetailList.size() - 1);
                float maxTime = getMaxTime(currentScoreDetail);
                PointF endPois = tempPointFList.get(tempPointFList.size() - 1);
                float endX = maxTime - endPois.x;
                if (endX > 0 && endX <= 4.5f) {
                    endX += endPois.x;
                    PointF endPoints = new PointF(endX, endPois.y);
                    tempPointFList.add(endPoints);
                }
            }
            // The final stretch goes to home when home led last or no lead ever occurred, so an
            // all-tied game is drawn as one home stretch.
            if(lastScoreDiff >= 0){
                homePointsList.add(tempPointFList);
            }else {
                awayPointsList.add(tempPointFList);
            }
        }
        this.homePoints = homePointsList;
        this.awayPoints = awayPointsList;
        // The x range snaps up to the next period boundary; the y range is the largest absolute
        // gap among plotted points.
        this.maxX = countMaxX(mMaxX);
        this.maxY = maxScoreDiff;
        // The backgrounds are flat lines across the full x range, at +maxY for home and -maxY for
        // away.
        List<PointF> tempMst = new ArrayList();
        tempMst.add(new PointF(0, this.maxY));
        tempMst.add(new PointF(this.maxX, this.maxY));
        this.homeBg = tempMst;

        List<PointF> tempMstAway = new ArrayList();
        tempMstAway.add(new PointF(0, -this.maxY));
        tempMstAway.add(new PointF(this.maxX, -this.maxY));
        this.awayBg = tempMstAway;
    }

    /**
     * Rounds the furthest x up to the end of the period it falls in: regular periods first, then
     * 5-minute steps, three in the four-period layout and four in the two-period one, with
     * anything beyond used as is. With 12-minute periods, 30 gives 36 and 50 gives 53; with
     * 20-minute halves, 41 gives 45.
     */
    private float countMaxX(float maxX) {
        float tempMaxX;
        if (isFourSection) {
            if (maxX <= partTime) {
                tempMaxX = partTime;
            } else if (maxX <= partTime * 2) {
                tempMaxX = partTime * 2;
            } else if (maxX <= partTime * 3) {
                tempMaxX = partTime * 3;
            } else if (maxX <= partTime * 4) {
                tempMaxX = partTime * 4;
            } else if (maxX <= partTime * 4 + 5) {
                tempMaxX = partTime * 4 + 5;
            } else if (maxX <= partTime * 4 + 10) {
                tempMaxX = partTime * 4 + 10;
            } else if (maxX <= partTime * 4 + 15) {
                tempMaxX = partTime * 4 + 15;
            } else {
                tempMaxX = maxX;
            }
        } else {
            if (maxX <= partTime) {
                tempMaxX = partTime;
            } else if (maxX <= partTime * 2) {
                tempMaxX = partTime * 2;
            } else if (maxX <= partTime * 2 + 5) {
                tempMaxX = partTime * 2 + 5;
            } else if (maxX <= partTime * 2 + 10) {
                tempMaxX = partTime * 2 + 10;
            } else if (maxX <= partTime * 2 + 15) {
                tempMaxX = partTime * 2 + 15;
            } else if (maxX <= partTime * 2 + 20) {
                tempMaxX = partTime * 2 + 20;
            } else {
                tempMaxX = maxX;
            }
        }

        return tempMaxX;
    }

    /**
     * Returns the minute at which the record's period ends, but only for states 4, 5, 6 and 7 in
     * the four-period layout and states 2, 5, 6 and 7 in the two-period one. Every other state,
     * and a null record, gives 0. Example: four periods of 12 and state 6 give 48 + 10 = 58.
     */
    private float getMaxTime(BasketballDetailLiveScoreEntity.ScoreDetail scoreDetail) {
        if (scoreDetail == null) {
            return 0;
        }
        float maxTime = 0;
        if (isFourSection) {
            switch (scoreDetail.getMatch_state()) {
                case 4:
                    maxTime = partTime * 4;
                    break;
                case 5:
                    maxTime = partTime * 4 + 5;
                    break;
                case 6:
                    maxTime = partTime * 4 + 10;
                    break;
                case 7:
                    maxTime = partTime * 4 + 15;
                    break;
            }
        } else {
            switch (scoreDetail.getMatch_state()) {
                case 2:
                    maxTime = partTime * 2;
                    break;
                case 5:
                    maxTime = partTime * 2 + 5;
                    break;
                case 6:
                    maxTime = partTime * 2 + 10;
                    break;
                case 7:
                    maxTime = partTime * 2 + 15;
                    break;
            }
        }
        return maxTime;
    }

    /**
     * Converts minutes left in a period into minutes since the start: regular state n ends at n *
     * partTime, and states 5 to 7 end 5, 10 and 15 minutes after the last regular period. Any
     * other state returns leftTime unchanged, which includes states 3 and 4 in the two-period
     * layout. Example: two periods of 20, state 5 with 2 left gives 40 + 3 = 43.
     */
    private float getX(int matchState, float leftTime) {
        float tempX = leftTime;
        if (isFourSection) {
            switch (matchState) {
                case 1:
                    tempX = partTime - leftTime;
                    break;
                case 2:
                    tempX = partTime * 2 - leftTime;
                    break;
                case 3:
                    tempX = partTime * 3 - leftTime;
                    break;
                case 4:
                    tempX = partTime * 4 - leftTime;
                    break;
                case 5:
                    tempX = partTime * 4 + (5 - leftTime);
                    break;
                case 6:
                    tempX = partTime * 4 + (10 - leftTime);
                    break;
                case 7:
                    tempX = partTime * 4 + (15 - leftTime);
                    break;
            }
        } else {
            if (matchState == 1) {
                tempX = partTime - leftTime;
            } else if (matchState == 2) {
                tempX = partTime * 2 - leftTime;
            } else if (matchState == 5) {
                tempX = partTime * 2 + (5 - leftTime);
            } else if (matchState == 6) {
                tempX = partTime * 2 + (10 - leftTime);
            } else if (matchState == 7) {
                tempX = partTime * 2 + (15 - leftTime);
            }
        }
        return tempX;
    }

    /**
     * Reads clock text as minutes left, so "7:30" gives 7 + 30/60 = 7.5. Text without a colon is
     * taken as seconds, so "90" gives 1.5. Parts after the second are ignored, and a lone ":"
     * splits into nothing and yields 0.
     */
    private float getLeftTime(String last_time) {
        if (TextUtils.isEmpty(last_time)) {
            return 0;
        }
        if (!last_time.contains(timeSpliet)) {
            return TextUtil.parseIntOrZero(last_time) / 60f;
        }
        String[] timeValue = last_time.split(timeSpliet);
        int length = timeValue.length;
        // Reached when split drops a trailing colon, as in "5:"; the whole text, colon included,
        // is then handed to the parser.
        if (length == 1) {
            return TextUtil.parseIntOrZero(last_time) / 60f;
        } else if (length >= 2) {
            return TextUtil.parseIntOrZero(timeValue[0]) + TextUtil.parseIntOrZero(timeValue[1]) / 60f;
        } else {
            return 0;
        }

    }

    public List<List<PointF>> getHomePoints() {
        return homePoints;
    }

    public void setHomePoints(List<List<PointF>> homePoints) {
        this.homePoints = homePoints;
    }

    public List<List<PointF>> getAwayPoints() {
        return awayPoints;
    }

    public void setAwayPoints(List<List<PointF>> awayPoints) {
        this.awayPoints = awayPoints;
    }

    public List<PointF> getHomeBg() {
        return homeBg;
    }

    public void setHomeBg(List<PointF> homeBg) {
        this.homeBg = homeBg;
    }

    public List<PointF> getAwayBg() {
        return awayBg;
    }

    public void setAwayBg(List<PointF> awayBg) {
        this.awayBg = awayBg;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public float getMaxX() {
        return maxX;
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public int getHomeLineColor() {
        return homeLineColor;
    }

    public void setHomeLineColor(int homeLineColor) {
        this.homeLineColor = homeLineColor;
    }

    public int getAwayLineColor() {
        return awayLineColor;
    }

    public void setAwayLineColor(int awayLineColor) {
        this.awayLineColor = awayLineColor;
    }

    public int getHomeFadeDrawableId() {
        return homeFadeDrawableId;
    }

    public void setHomeFadeDrawableId(int homeFadeDrawableId) {
        this.homeFadeDrawableId = homeFadeDrawableId;
    }

    public int getAwayFadeDrawableId() {
        return awayFadeDrawableId;
    }

    public void setAwayFadeDrawableId(int awayFadeDrawableId) {
        this.awayFadeDrawableId = awayFadeDrawableId;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public int getPartTime() {
        return partTime;
    }

    public boolean isFourSection(){
        return isFourSection;
    }
}
