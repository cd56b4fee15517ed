/*
 * Response type whose payload is a list of live-stream address entries. Each entry is Parcelable,
 * so the list can be passed between Android components. Each entry carries a match id, a url, a
 * memo and two ints, over and jumptype. Parcel writes and reads follow the same five-field order.
 */
package com.privolix.mala.sports.score.match.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * 比赛直播地址实体类
 *
 */
public class MatchLiveAddressEntity extends BaseDataEntity<ArrayList<MatchLiveAddressEntity.MatchLiveAddress>> {


    public static class MatchLiveAddress implements Parcelable {
        /**
         * Named values 1 to 4 for jump targets. Nothing in this class checks jumptype against
         * them, so any other int is stored and parceled unchanged.
         */
        public static final int JUMP_TYPE_APP = 1;
        public static final int JUMP_TYPE_BROWSER = 2;
        public static final int JUMP_TYPE_APP_FULL_SCREEN = 3;
        public static final int JUMP_TYPE_PLAYER = 4;


        public String matchID;
        public String url;
        public String memo;
        public int over;
        public int jumptype;

        public void setMatchID(String matchID) {
            this.matchID = matchID;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setOver(int over) {
            this.over = over;
        }

        public void setJumptype(int jumptype) {
            this.jumptype = jumptype;
        }

        public String getMatchID() {
            return matchID;
        }

        public String getUrl() {
            return url;
        }

        public String getMemo() {
            return memo;
        }

        public int getOver() {
            return over;
        }

        public int getJumptype() {
            return jumptype;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is matchID, url, memo, over, jumptype, matching MatchLiveAddress(Parcel). Swapping
         * the two ints would raise no error but would exchange their values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.matchID);
            dest.writeString(this.url);
            dest.writeString(this.memo);
            dest.writeInt(this.over);
            dest.writeInt(this.jumptype);
        }

        public MatchLiveAddress() {
        }

        public static final Parcelable.Creator<MatchLiveAddress> CREATOR = new Parcelable.Creator<MatchLiveAddress>() {
            @Override
            public MatchLiveAddress createFromParcel(Parcel source) {
                return new MatchLiveAddress(source);
            }

            @Override
            public MatchLiveAddress[] newArray(int size) {
                return new MatchLiveAddress[size];
            }
        };

        public MatchLiveAddress(Parcel in) {
            this.matchID = in.readString();
            this.url = in.readString();
            this.memo = in.readString();
            this.over = in.readInt();
            this.jumptype = in.readInt();
        }
    }

    /**
     * Interface fields are implicitly public, static and final, so these act as constants numbered
     * 0 to 3.
     */
    public interface MatchLiveType{
        int MATCH_DEFAULT = 0;
        int FOOTBALL = 1;
        int BASKETBALL = 2;
        int E_SPORT = 3;
    }
}
