/*
 * Gson-backed response whose data is a list of MatchMonth entries, each with string fields m and n
 * plus week and isChecked. Entries are Parcelable. parse returns a new instance from the JSON
 * rather than filling this one.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class MatchMonthEntity extends BaseEntity {

    public ArrayList<MatchMonth> data;

    public ArrayList<MatchMonth> getData() {
        return data;
    }

    public void setData(ArrayList<MatchMonth> data) {
        this.data = data;
    }

    public static class MatchMonth implements Parcelable {

        public String m;
        public String n;
        /**
         * isChecked and week have no accessors; they are only set directly or restored from a
         * Parcel.
         */
        public int isChecked;
        public String week;

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is m, n, week, isChecked, and the private Parcel constructor reads in the same
         * order, so any change must be made on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.m);
            dest.writeString(this.n);
            dest.writeString(this.week);
            dest.writeInt(this.isChecked);
        }

        public MatchMonth() {
        }

        /**
         * Private, yet reachable from CREATOR because both sit inside the same class.
         */
        private MatchMonth(Parcel in) {
            this.m = in.readString();
            this.n = in.readString();
            this.week = in.readString();
            this.isChecked = in.readInt();
        }

        public static final Parcelable.Creator<MatchMonth> CREATOR = new Parcelable.Creator<MatchMonth>() {
            @Override
            public MatchMonth createFromParcel(Parcel source) {
                return new MatchMonth(source);
            }

            @Override
            public MatchMonth[] newArray(int size) {
                return new MatchMonth[size];
            }
        };
    }

    /**
     * Null content makes Gson return null.
     */
    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchMonthEntity.class);
    }
}
