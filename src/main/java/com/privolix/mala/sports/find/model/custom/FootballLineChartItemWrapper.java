/*
 * Copies a FootballLineChartItem and adds the index of the data set the point belongs to. Its
 * Parcel layout is the base layout followed by one trailing int for that index.
 */
package com.privolix.mala.sports.find.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class FootballLineChartItemWrapper extends FootballLineChartItem {

    /** 数据在哪一组中 */
    public int dataSetIndex;

    public FootballLineChartItemWrapper(FootballLineChartItem item, int dataSetIndex) {
        // The copy goes through the counting constructor, so the total and share texts are
        // recomputed from the counts; a total changed through setTotalCount on the source is not
        // carried over.
        super(item.getFirstCount(), item.getSecondCount(), item.getThirdCount(), item.getDate());
        // markText is copied separately because the counting constructor does not set it.
        setMarkText(item.getMarkText());
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after all base fields, so it must also be read last.
        dest.writeInt(this.dataSetIndex);
    }

    public FootballLineChartItemWrapper() {
        super();
    }

    public FootballLineChartItemWrapper(Parcel in) {
        super(in);
        // Read after super(in) has consumed the base fields, which matches the write order.
        this.dataSetIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FootballLineChartItemWrapper> CREATOR = new Parcelable
            .Creator<FootballLineChartItemWrapper>() {
        @Override
        public FootballLineChartItemWrapper createFromParcel(Parcel source) {
            return new FootballLineChartItemWrapper(source);
        }

        @Override
        public FootballLineChartItemWrapper[] newArray(int size) {
            return new FootballLineChartItemWrapper[size];
        }
    };
}
