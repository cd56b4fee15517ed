/*
 * Holds the data and styling for a chart of up to three lines. setChartValues turns each
 * FootballLineChartItem's three counts into percentages of its total. It builds three value lists
 * and a date list that line up with the items by index, and it records which point has the largest
 * percentage. The constructor fills in default red, blue and green line colors, fade drawables,
 * icons, a highlight color and the no-data text from app resources through AndroidUtils. The type
 * takes the constants from FootballLineChartType.
 */
package com.privolix.mala.sports.find.model.custom;

import android.graphics.drawable.Drawable;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and are also exposed through getters and setters. chartItems, the three value
 * lists and dates stay null until setChartValues receives a non-empty list.
 */
public class FootballLineChart {

    /**
     * 折线图类型, 请参考{@link FootballLineChartType}.
     */
    public int type;

    /**
     * 第一条折线描述.
     */
    public String firstDesc;

    /**
     * 第二条折线描述,
     */
    public String secondDesc;

    /**
     * 第三条折线描述,
     */
    public String thirdDesc;

    /**
     * Percentage, from 0 to 100, of each item's first count; it is filled only by setChartValues,
     * in the same order as chartItems.
     */
    public List<Float> firstValues;

    /**
     * Percentage of each item's second count, at the same indexes as firstValues.
     */
    public List<Float> secondValues;

    /**
     * Percentage of each item's third count, at the same indexes as firstValues.
     */
    public List<Float> thirdValues;

    /**
     * 折线图数据项
     */
    public List<FootballLineChartItem> chartItems;

    /**
     * 数据对应的日期.
     */
    public List<Long> dates;

    public Drawable firstIconDrawable;

    public Drawable secondIconDrawable;

    public Drawable thirdIconDrawable;

    public int firstLineColor;

    public int secondLineColor;

    public int thirdLineColor;

    /**
     * A drawable resource id, not a loaded drawable, unlike the icon fields.
     */
    public int firstFadeDrawableId;

    public int secondFadeDrawableId;

    public int thirdFadeDrawableId;

    public int highLightColor;

    /**
     * Index in chartItems of the point that holds the largest percentage; it stays 0 until
     * setChartValues runs.
     */
    public int maxValueIndex;

    /**
     * Which line holds that largest value: 0 for first, 1 for second, 2 for third.
     */
    public int maxValueLineIndex;

    /**
     * 不显示折线图时，展示的文字
     */
    public String noDataText;

    /**
     * The color, drawable and string lookups go through AndroidUtils, so resources must be
     * reachable when a chart is constructed.
     */
    public FootballLineChart(int type) {
        this.type = type;
        this.firstLineColor = AndroidUtils.getColor(R.color.odds_red_color);
        this.secondLineColor = AndroidUtils.getColor(R.color.odds_blue_color);
        this.thirdLineColor = AndroidUtils.getColor(R.color.odds_green_color);

        this.firstFadeDrawableId = R.drawable.line_chart_fade_red;
        this.secondFadeDrawableId = R.drawable.line_chart_fade_blue;
        this.thirdFadeDrawableId = R.drawable.line_chart_fade_green;

        this.highLightColor = AndroidUtils.getColor(R.color.gray_color2);
        this.noDataText = AndroidUtils.getString(R.string.empty);

        this.firstIconDrawable = AndroidUtils.getDrawable(R.drawable.line_chart_icon_red);
        this.secondIconDrawable = AndroidUtils.getDrawable(R.drawable.line_chart_icon_blue);
        this.thirdIconDrawable = AndroidUtils.getDrawable(R.drawable.line_chart_icon_green);
    }

    public List<FootballLineChartItem> getChartItems() {
        return chartItems;
    }

    public List<Long> getDates() {
        return dates;
    }

    public String getFirstDesc() {
        return firstDesc;
    }

    public int getFirstFadeDrawableId() {
        return firstFadeDrawableId;
    }

    public Drawable getFirstIconDrawable() {
        return firstIconDrawable;
    }

    public int getFirstLineColor() {
        return firstLineColor;
    }

    public List<Float> getFirstValues() {
        return firstValues;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public int getMaxValueIndex() {
        return maxValueIndex;
    }

    public int getMaxValueLineIndex() {
        return maxValueLineIndex;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public String getSecondDesc() {
        return secondDesc;
    }

    public int getSecondFadeDrawableId() {
        return secondFadeDrawableId;
    }

    public Drawable getSecondIconDrawable() {
        return secondIconDrawable;
    }

    public int getSecondLineColor() {
        return secondLineColor;
    }

    public List<Float> getSecondValues() {
        return secondValues;
    }

    public String getThirdDesc() {
        return thirdDesc;
    }

    public int getThirdFadeDrawableId() {
        return thirdFadeDrawableId;
    }

    public Drawable getThirdIconDrawable() {
        return thirdIconDrawable;
    }

    public int getThirdLineColor() {
        return thirdLineColor;
    }

    public List<Float> getThirdValues() {
        return thirdValues;
    }

    public int getType() {
        return type;
    }

    /**
     * Sets all three descriptions at once; null values are stored as given.
     */
    public void setChartDesc(String first, String second, String third) {
        this.firstDesc = first;
        this.secondDesc = second;
        this.thirdDesc = third;
    }

    public void setChartValues(List<FootballLineChartItem> chartValues) {
        // A null or empty list returns early and leaves all earlier values, dates and max indexes
        // in place.
        if (chartValues == null || chartValues.isEmpty()) {
            return;
        }
        this.chartItems = chartValues;

        List<Float> firstValues = new ArrayList<>();
        List<Float> secondValues = new ArrayList<>();
        List<Float> thirdValues = new ArrayList<>();
        List<Long> dates = new ArrayList<>();
        float maxRatio = 0;
        int maxIndex = 0;
        int maxLineIndex = 0;

        int size = chartValues.size();

        for (int i = 0; i < size; i++) {
            FootballLineChartItem item = chartValues.get(i);
            int totalCount = item.getTotalCount();
            float firstHostRatio = 0;
            // A zero total makes all three percentages 0, which avoids dividing by zero. For
            // example, counts 3, 1, 0 give a total of 4 and percentages of 75, 25 and 0.
            if (totalCount > 0) {
                firstHostRatio = item.getFirstCount() * 100.0f / totalCount;
            }
            float guestRatio = 0;
            if (totalCount > 0) {
                guestRatio = item.getSecondCount() * 100.0f / totalCount;
            }
            float drawRatio = 0;
            if (totalCount > 0) {
                drawRatio = item.getThirdCount() * 100.0f / totalCount;
            }
            float maxTmpRatio = Math.max(Math.max(firstHostRatio, guestRatio), drawRatio);
            if (maxTmpRatio >= maxRatio) {
                if (firstHostRatio == maxTmpRatio) {
                    maxRatio = maxTmpRatio;
                    maxIndex = i;
                    maxLineIndex = 0;
                } else if (guestRatio == maxTmpRatio) {
                    maxRatio = maxTmpRatio;
                    maxIndex = i;
                    maxLineIndex = 1;
                } else {
                    maxRatio = maxTmpRatio;
                    maxIndex = i;
                    maxLineIndex = 2;
                }
            }
            // Each percentage and date is appended at the same index as its item, so the four
            // lists always have the same size as chartItems.
            firstValues.add(firstHostRatio);
            secondValues.add(guestRatio);
            thirdValues.add(drawRatio);
            dates.add(item.getDate());
        }
        // Fields are replaced only after the loop, so a reader never sees partly built lists from
        // this call.
        this.firstValues = firstValues;
        this.secondValues = secondValues;
        this.thirdValues = thirdValues;
        this.dates = dates;
        this.maxValueIndex = maxIndex;
        this.maxValueLineIndex = maxLineIndex;
    }

    public void setFirstDesc(String firstDesc) {
        this.firstDesc = firstDesc;
    }

    /**
     * Takes a drawable resource id; it replaces the default red fade.
     */
    public void setFirstFadeDrawableId(int firstFadeDrawableId) {
        this.firstFadeDrawableId = firstFadeDrawableId;
    }

    public void setFirstLineColor(int firstLineColor) {
        this.firstLineColor = firstLineColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setSecondDesc(String secondDesc) {
        this.secondDesc = secondDesc;
    }

    public void setSecondFadeDrawableId(int secondFadeDrawableId) {
        this.secondFadeDrawableId = secondFadeDrawableId;
    }

    public void setSecondLineColor(int secondLineColor) {
        this.secondLineColor = secondLineColor;
    }

    public void setThirdDesc(String thirdDesc) {
        this.thirdDesc = thirdDesc;
    }

    public void setThirdFadeDrawableId(int thirdFadeDrawableId) {
        this.thirdFadeDrawableId = thirdFadeDrawableId;
    }

    public void setThirdLineColor(int thirdLineColor) {
        this.thirdLineColor = thirdLineColor;
    }

    /**
     * Changing the type does not reset the colors or drawables set by the constructor.
     */
    public void setType(int type) {
        this.type = type;
    }
}
