/*
 * Holds the attributes of a news item and its author, mapped from JSON by Gson through the
 * SerializedName keys and passed between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order and with the same types, because a parcel
 * carries no field names.
 */
package com.privolix.mala.sports.third.statstic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsInfoContentJsItem implements Parcelable {

    /**
     * Gson reads and writes this field under the JSON key given here rather than the field name;
     * the same holds for every annotated field below.
     */
    @SerializedName("JH_Info_ClickType")
    public int clickType;

    @SerializedName("JH_Info_NewsTitle")
    public String newsTitle;

    @SerializedName("JH_Info_NewsID")
    public String newsId;

    @SerializedName("JH_ContentCategory")
    public String contentCategory;

    @SerializedName("JH_Info_AuthorID")
    public String authorId;

    @SerializedName("JH_Info_AuthorType")
    public int authorType;

    @SerializedName("JH_Info_AuthorLevel")
    public int authorLevel;

    @SerializedName("JH_Info_AuthorRecord")
    public String authorRecord;

    @SerializedName("JH_Info_AuthorRoi")
    public String authorRoi;

    /**
     * Creates an empty item with null strings and zero ints; Gson can also use this constructor
     * when deserializing.
     */
    public NewsInfoContentJsItem() {

    }

    /**
     * Reads in the exact order writeToParcel writes: one int, four strings, two ints, two strings.
     * Changing one side without the other shifts every later field.
     */
    public NewsInfoContentJsItem(Parcel in) {
        this.clickType = in.readInt();
        this.newsTitle = in.readString();
        this.newsId = in.readString();
        this.contentCategory = in.readString();
        this.authorId = in.readString();
        this.authorType = in.readInt();
        this.authorLevel = in.readInt();
        this.authorRecord = in.readString();
        this.authorRoi = in.readString();
    }

    public int getClickType() {
        return clickType;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public int getAuthorLevel() {
        return authorLevel;
    }

    public String getAuthorRecord() {
        return authorRecord;
    }

    public String getAuthorRoi() {
        return authorRoi;
    }

    public int getAuthorType() {
        return authorType;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorLevel(int authorLevel) {
        this.authorLevel = authorLevel;
    }

    public void setAuthorRecord(String authorRecord) {
        this.authorRecord = authorRecord;
    }

    public void setAuthorRoi(String authorRoi) {
        this.authorRoi = authorRoi;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    /**
     * Null strings are written as null markers and read back as null, and unset ints travel as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clickType);
        dest.writeString(this.newsTitle);
        dest.writeString(this.newsId);
        dest.writeString(this.contentCategory);
        dest.writeString(this.authorId);
        dest.writeInt(this.authorType);
        dest.writeInt(this.authorLevel);
        dest.writeString(this.authorRecord);
        dest.writeString(this.authorRoi);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild single items and arrays from
     * a parcel.
     */
    public static final Creator<NewsInfoContentJsItem> CREATOR = new Creator<NewsInfoContentJsItem>() {
        @Override
        public NewsInfoContentJsItem createFromParcel(Parcel source) {
            return new NewsInfoContentJsItem(source);
        }

        @Override
        public NewsInfoContentJsItem[] newArray(int size) {
            return new NewsInfoContentJsItem[size];
        }
    };
}
