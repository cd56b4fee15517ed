/*
 * One chart point: three counts, their sum, a date, preformatted share texts and an optional mark
 * label. It implements Parcelable so it can be passed between Android components. The
 * four-argument constructor derives the total and the share texts. The setters change single
 * fields without recomputing anything.
 */
package com.privolix.mala.sports.find.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.TextUtil;

public class FootballLineChartItem implements Parcelable {

    /**
     * 第一条折线对应的数据
     */
    public int firstCount;

    /**
     * 第二条折线对应的数据
     */
    public int secondCount;

    /**
     * 第三条折线对应的数据
     */
    public int thirdCount;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 日期.
     */
    public long date;

    /**
     * 第一条折线占比描述
     */
    public String firstRatio;

    /**
     * 第二条折线占比描述
     */
    public String secondRatio;

    /**
     * 第三条折线占比描述
     */
    public String thirdRatio;

    /**
     * 标签描述
     */
    public String markText;

    /**
     * The total is the sum of the three counts. With counts 3, 1, 0 the total is 4 and the first
     * share is formatted from 0.75.
     */
    public FootballLineChartItem(int first, int second, int third, long date) {
        this.firstCount = first;
        this.secondCount = second;
        this.thirdCount = third;
        this.totalCount = firstCount + secondCount + thirdCount;
        this.date = date;

        // The default text stands in for any count that is zero, and for all three shares when the
        // total is not positive.
        String defaultRatio = AndroidUtils.getString(R.string.default_text);
        if (totalCount > 0) {
            // A zero count shows the default text rather than a formatted 0 percent.
            if (firstCount > 0) {
                firstRatio = TextUtil.formatPercentWithOptions(firstCount * 1.0f / totalCount, 0, true);
            } else {
                firstRatio = defaultRatio;
            }

            if (secondCount > 0) {
                secondRatio = TextUtil.formatPercentWithOptions(secondCount * 1.0f / totalCount, 0, true);
            } else {
                secondRatio = defaultRatio;
            }

            if (thirdCount > 0) {
                thirdRatio = TextUtil.formatPercentWithOptions(thirdCount * 1.0f / totalCount, 0, true);
            } else {
                thirdRatio = defaultRatio;
            }

        } else {
            firstRatio = defaultRatio;
            secondRatio = defaultRatio;
            thirdRatio = defaultRatio;
        }
    }

    public long getDate() {
        return date;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public String getFirstRatio() {
        return firstRatio;
    }

    public String getMarkText() {
        return markText;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public String getSecondRatio() {
        return secondRatio;
    }

    public int getThirdCount() {
        return thirdCount;
    }

    public String getThirdRatio() {
        return thirdRatio;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * This does not update totalCount or firstRatio; callers must keep them consistent, for
     * example through setTotalCount.
     */
    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public void setThirdCount(int thirdCount) {
        this.thirdCount = thirdCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.firstCount);
        dest.writeInt(this.secondCount);
        dest.writeInt(this.thirdCount);
        dest.writeInt(this.totalCount);
        dest.writeLong(this.date);
        dest.writeString(this.firstRatio);
        dest.writeString(this.secondRatio);
        dest.writeString(this.thirdRatio);
        dest.writeString(this.markText);
    }

    /**
     * Leaves the counts at zero and the share texts and markText null, unlike the counting
     * constructor.
     */
    public FootballLineChartItem() {
    }

    public FootballLineChartItem(Parcel in) {
        this.firstCount = in.readInt();
        this.secondCount = in.readInt();
        this.thirdCount = in.readInt();
        this.totalCount = in.readInt();
        this.date = in.readLong();
        this.firstRatio = in.readString();
        this.secondRatio = in.readString();
        this.thirdRatio = in.readString();
        this.markText = in.readString();
    }

    /**
     * Used by Android to rebuild items from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<FootballLineChartItem> CREATOR = new Parcelable.Creator<FootballLineChartItem>() {
        @Override
        public FootballLineChartItem createFromParcel(Parcel source) {
            return new FootballLineChartItem(source);
        }

        @Override
        public FootballLineChartItem[] newArray(int size) {
            return new FootballLineChartItem[size];
        }
    };
}
