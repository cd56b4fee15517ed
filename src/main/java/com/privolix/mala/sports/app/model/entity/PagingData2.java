/*
 * Paging metadata made of four ints: total, page_count, cur_page and page_size, each with a getter
 * and setter. Parcelable support writes and reads the four ints in one fixed order.
 */
package com.privolix.mala.sports.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @apiNote <py:key key="des">通用的分页数据</py:key>
 */
public class PagingData2 implements Parcelable {

    public int total;
    public int page_count;
    public int cur_page;
    public int page_size;

    public int getCur_page() {
        return cur_page;
    }

    public int getPage_count() {
        return page_count;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order total, page_count, cur_page, page_size must match PagingData2(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.page_count);
        dest.writeInt(this.cur_page);
        dest.writeInt(this.page_size);
    }

    /**
     * Leaves all four counts at 0.
     */
    public PagingData2() {
    }

    /**
     * Reads in the write order. Reordering either side would swap values, such as total and
     * page_count.
     */
    public PagingData2(Parcel in) {
        this.total = in.readInt();
        this.page_count = in.readInt();
        this.cur_page = in.readInt();
        this.page_size = in.readInt();
    }

    /**
     * Found by name when a PagingData2 is read from a Parcel.
     */
    public static final Parcelable.Creator<PagingData2> CREATOR = new Parcelable.Creator<PagingData2>() {
        @Override
        public PagingData2 createFromParcel(Parcel source) {
            return new PagingData2(source);
        }

        @Override
        public PagingData2[] newArray(int size) {
            return new PagingData2[size];
        }
    };
}
