/*
 * Models the reply that MatchApi.requestFootballStatisticsFilter asks for, with data as a list of
 * MatchStatistics groups. Each group carries an int id, a name, an int sort value and a list of
 * MatchStatisticsItem entries. Each item in turn names a list of MatchId records holding an id
 * plus home and away strings. Only MatchId implements Parcelable, so a single id record can be
 * handed between Android components while the outer layers stay plain objects.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 比赛统计过滤信息
 */
public class MatchStatisticsFilterEntity extends BaseDataEntity<List<MatchStatisticsFilterEntity.MatchStatistics>> {

    /**
     * Parcelable lets a single id record be put into a Bundle or Intent and rebuilt on the other
     * side.
     */
    public static class MatchId implements Parcelable {

        /**
         * Android looks up this static field named CREATOR to rebuild instances, so the CREATOR
         * field must stay public and static with this name.
         */
        public static final Creator<MatchId> CREATOR = new Creator<MatchId>() {
            @Override
            public MatchId createFromParcel(Parcel parcel) {
                return new MatchId(parcel);
            }

            @Override
            public MatchId[] newArray(int size) {
                return new MatchId[size];
            }
        };

        public String away;
        public String home;
        public String id;

        public MatchId() {
        }

        public String getAway() {
            return away;
        }

        public String getHome() {
            return home;
        }

        public String getId() {
            return id;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns 0 because the record holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, home, away in this order; the Parcel constructor must read in the same order
         * or the fields would swap.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.id);
            out.writeString(this.home);
            out.writeString(this.away);
        }

        /**
         * Mirrors writeToParcel exactly; a null string written there comes back as null here.
         */
        public MatchId(Parcel in) {
            this.id = in.readString();
            this.home = in.readString();
            this.away = in.readString();
        }
    }

    /**
     * Groups a set of MatchId records under one display name.
     */
    public static class MatchStatisticsItem {

        public List<MatchId> ids;
        public String name;

        public List<MatchId> getIds() {
            return ids;
        }

        public String getName() {
            return name;
        }

        public void setIds(List<MatchId> ids) {
            this.ids = ids;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Top-level group; sort is carried as received and nothing here orders the list by it.
     */
    public static class MatchStatistics {

        public int id;
        public List<MatchStatisticsItem> list;
        public String name;
        public int sort;

        public int getId() {
            return id;
        }

        public List<MatchStatisticsItem> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setList(List<MatchStatisticsItem> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

}
