/*
 * Gson-backed response whose payload is a list of MatchDate entries. Each entry is Parcelable so
 * it can be passed in an Intent or Bundle. parse returns a new instance built from the JSON
 * instead of filling the receiver. Parcel writes and reads must use the same field order, since a
 * Parcel carries no field names.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 比赛日期实体类
 *
 */
public class MatchDateEntity extends BaseDataEntity<ArrayList<MatchDateEntity.MatchDate>> {

    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchDateEntity.class);
    }

    public static class MatchDate implements Parcelable {

        public String day;
        public String num;
        public String showText;
        /**
         * isChecked and week have no accessors and are used directly, but both still take part in
         * parceling.
         */
        public int isChecked;
        public String week;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is day, num, week, isChecked, showText, and MatchDate(Parcel) reads in exactly
         * this order. Swapping any two writes without matching the reads shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.day);
            dest.writeString(this.num);
            dest.writeString(this.week);
            dest.writeInt(this.isChecked);
            dest.writeString(this.showText);
        }

        public MatchDate() {
        }

        /**
         * Android looks up this field by the exact name CREATOR to rebuild instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<MatchDate> CREATOR = new Parcelable.Creator<MatchDate>() {
            @Override
            public MatchDate createFromParcel(Parcel source) {
                return new MatchDate(source);
            }

            @Override
            public MatchDate[] newArray(int size) {
                return new MatchDate[size];
            }
        };

        public MatchDate(Parcel in) {
            this.day = in.readString();
            this.num = in.readString();
            this.week = in.readString();
            this.isChecked = in.readInt();
            this.showText = in.readString();
        }
    }
}
