/*
 * Bundles match-related data into a Parcelable so it can pass between Android components: event id
 * and status, both teams' ids, names, short names and logos, the league, match time, current
 * score, tab and sub-tab indexes, and a partTime string. writeToParcel and the Parcel constructor
 * must list the fields in the same order with matching types; strings use writeString/readString,
 * ints use writeInt/readInt, and the one boolean travels as a byte. Any mismatch shifts every
 * later field.
 */
package com.privolix.mala.sports.score.basketball.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballParams implements Parcelable {

    public String eventId;
    public int eventStatus;

    public String homeId;
    public String awayId;

    public String homeName;
    public String awayName;

    public String homeLogo;
    public String awayLogo;

    public String leagueId;
    public String leagueName;

    public String homeNameShort;
    public String awayNameShort;

    public String matchTime;

    public String jcId;
    public boolean isForcedShowFollow;

    public int homeScore;
    public int awayScore;

    /**
     * The -1 tab values and the matchRules default of 4 apply only to the no-argument constructor;
     * the Parcel constructor replaces them with whatever was written.
     */
    public int tabId = -1;
    public int subTabId = -1;

    public int matchRules = 4;


    public int supportTeamId;

    public String partTime;


    public BasketballParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeInt(this.eventStatus);
        dest.writeString(this.homeId);
        dest.writeString(this.awayId);
        dest.writeString(this.homeName);
        dest.writeString(this.awayName);
        dest.writeString(this.homeLogo);
        dest.writeString(this.awayLogo);
        dest.writeString(this.leagueId);
        dest.writeString(this.leagueName);
        dest.writeString(this.homeNameShort);
        dest.writeString(this.awayNameShort);
        dest.writeString(this.matchTime);
        dest.writeString(this.jcId);
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isForcedShowFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.homeScore);
        dest.writeInt(this.awayScore);
        dest.writeInt(this.tabId);
        dest.writeInt(this.subTabId);
        dest.writeInt(this.matchRules);
        dest.writeInt(this.supportTeamId);
        // partTime is the last field on both the write and the read side; a new field must be
        // added at the same position on both sides.
        dest.writeString(this.partTime);
    }

    public BasketballParams(Parcel in) {
        this.eventId = in.readString();
        this.eventStatus = in.readInt();
        this.homeId = in.readString();
        this.awayId = in.readString();
        this.homeName = in.readString();
        this.awayName = in.readString();
        this.homeLogo = in.readString();
        this.awayLogo = in.readString();
        this.leagueId = in.readString();
        this.leagueName = in.readString();
        this.homeNameShort = in.readString();
        this.awayNameShort = in.readString();
        this.matchTime = in.readString();
        this.jcId = in.readString();
        this.isForcedShowFollow = in.readByte() != 0;
        this.homeScore = in.readInt();
        this.awayScore = in.readInt();
        this.tabId = in.readInt();
        this.subTabId = in.readInt();
        this.matchRules = in.readInt();
        this.supportTeamId = in.readInt();
        this.partTime = in.readString();
    }

    public static final Creator<BasketballParams> CREATOR = new Creator<BasketballParams>() {
        @Override
        public BasketballParams createFromParcel(Parcel source) {
            return new BasketballParams(source);
        }

        @Override
        public BasketballParams[] newArray(int size) {
            return new BasketballParams[size];
        }
    };
}
