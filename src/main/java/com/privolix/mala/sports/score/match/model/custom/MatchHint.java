/*
 * Parcelable record for one match event hint: an int type and target drawn from the constants
 * below, plus league, time, teams, scores, section and match id as strings. clone makes a
 * field-by-field copy that shares the string references, and getTestInstance builds a fixed
 * sample. writeToParcel and the private Parcel constructor must list the fields in the same order
 * for a hint to survive the trip across a Parcel.
 */
package com.privolix.mala.sports.score.match.model.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchHint implements Parcelable {

    /**
     * Values 0 to 3 cover football event kinds, 4 and 5 other sports, and 6 to 8 match phase
     * hints.
     */
    public static final int TYPE_FOOTBALL_YELLOW_CARD = 0;
    public static final int TYPE_FOOTBALL_CORNER = 1;
    public static final int TYPE_FOOTBALL_RED_CARD = 2;
    public static final int TYPE_FOOTBALL_GOAL = 3;

    public static final int TYPE_BASKETBALL = 4;
    public static final int TYPE_ESPORT = 5;

    public static final int TYPE_MIDDLE = 6;
    public static final int TYPE_OVER = 7;
    public static final int TYPE_START = 8;

    public static final int TARGET_AWAY = 0;
    public static final int TARGET_HOME = 1;

    public int hintType;

    public int hintTarget;

    /**
     * Starts as an empty string while the other strings start null, though a null written to a
     * parcel comes back as null.
     */
    public String leagueMatchName = "";

    public String time;

    public String homeTeam;
    public String awayTeam;

    public String homeScore;
    public String awayScore;

    public String matchId;

    public String section;

    public MatchHint() {
    }

    /**
     * Returns null for null input; otherwise a new object holding the same values, with strings
     * shared rather than copied.
     */
    public static MatchHint clone(MatchHint hint) {
        if (hint == null) {
            return null;
        }
        MatchHint h = new MatchHint();
        h.hintType = hint.hintType;
        h.hintTarget = hint.hintTarget;
        h.leagueMatchName = hint.leagueMatchName;
        h.time = hint.time;
        h.homeTeam = hint.homeTeam;
        h.awayTeam = hint.awayTeam;
        h.homeScore = hint.homeScore;
        h.awayScore = hint.awayScore;
        h.matchId = hint.matchId;
        h.section = hint.section;

        return h;
    }

    /**
     * A fixed sample corner hint for the home side; matchId is left null.
     */
    public static MatchHint getTestInstance() {
        MatchHint h = new MatchHint();
        h.hintType = MatchHint.TYPE_FOOTBALL_CORNER;
        h.hintTarget = MatchHint.TARGET_HOME;
        h.leagueMatchName = "世界大赛";
        h.time = "90'";
        h.homeTeam = "中华人民共和国";
        h.awayTeam = "美利坚合众国";
        h.homeScore = "9";
        h.awayScore = "0";
        h.section = "第1节";

        return h;

    }

    @Override
    public String toString() {
        return "MatchHint{" +
                "hintType=" + hintType +
                ", hintTarget=" + hintTarget +
                ", leagueMatchName='" + leagueMatchName + '\'' +
                ", time='" + time + '\'' +
                ", homeTeam='" + homeTeam + '\'' +
                ", awayTeam='" + awayTeam + '\'' +
                ", homeScore='" + homeScore + '\'' +
                ", awayScore='" + awayScore + '\'' +
                ", matchId='" + matchId + '\'' +
                ", section='" + section + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; reordering either side
        // shifts values into the wrong fields.
        dest.writeInt(hintType);
        dest.writeInt(hintTarget);
        dest.writeString(leagueMatchName);
        dest.writeString(time);
        dest.writeString(homeTeam);
        dest.writeString(awayTeam);
        dest.writeString(homeScore);
        dest.writeString(awayScore);
        dest.writeString(matchId);
        dest.writeString(section);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild hints and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<MatchHint> CREATOR = new Creator<MatchHint>() {
        @Override
        public MatchHint[] newArray(int size) {
            return new MatchHint[size];
        }

        @Override
        public MatchHint createFromParcel(Parcel source) {
            return new MatchHint(source);
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    private MatchHint(Parcel source) {
        hintType = source.readInt();
        hintTarget = source.readInt();
        leagueMatchName = source.readString();
        time = source.readString();
        homeTeam = source.readString();
        awayTeam = source.readString();
        homeScore = source.readString();
        awayScore = source.readString();
        matchId = source.readString();
        section = source.readString();

    }

}
