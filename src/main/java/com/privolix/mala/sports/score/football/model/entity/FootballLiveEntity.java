/*
 * Holds one match's live-score snapshot: state, full and half scores, card and corner counts,
 * times, lineup status, heat and timing counters. parse reads a '^'-separated record by fixed
 * index, copies timing from MatchTimeData, and then builds the display strings halfScore, score
 * and cornerBallScore. Implements Parcelable, where writeToParcel and the private Parcel
 * constructor must keep the same field order and types. The derived strings are rebuilt only in
 * parse, so setters leave them stale.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

import app.match.helper.MatchTextHelper;

/**
 * 直播消息实体类
 **/
public class FootballLiveEntity extends BaseMatchEntity implements Parcelable {

    // 赛事id
    public String matchId;

    // 赛事状态
    public int matchState;

    // 赛事开始的时间(小时-分钟)
    public String matchTimeHourMinute;

    // 赛事开始时间(月-日)
    public String matchTimeMonthDay;

    // 赛事具体的开始时间
    public String matchStartTime;

    // 主队进球数
    public String homeScore = "0";

    // 客队进球数
    public String awayScore = "0";

    // 赛事上半场主队进球数
    public String homeHalfScore;

    // 赛事上半场客队进球数
    public String awayHalfScore;

    // 主队红牌数量
    public String homeRedCount;

    // 客队红牌数量
    public String awayRedCount;

    // 主队黄牌数量
    public String homeYellowCount;

    // 客队黄牌数量
    public String awayYellowCount;

    // 主队角球数量
    public String homeCornerBall;

    // 客队角球数量
    public String awayCornerBall;

    //阵容状态
    public int zhenRong;

    // 赛事描述
    public String matchDesc;

    // 赛事上半场比分
    public String halfScore;

    // 赛事的比分效果
    public String score;

    // 需要显示的角球
    public String cornerBallScore;

    // 比赛热度
    public int heat;

    /**
     * Copied from MatchTimeData by setMatchTimeData, and 0 when no timing data was present.
     */
    public long timePlayed;

    /**
     * Set together with timePlayed and timeUpdate. isTimeValid treats all three at zero as no
     * timing.
     */
    public int timeRunning;

    // 后台时间
    public long timeUpdate;

    //最新更新时间
    public long lastUpdateTime = 0;

    /**
     * Declaring the Parcel constructor removes the implicit default, so this keeps new-then-parse
     * construction available.
     */
    public FootballLiveEntity(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the strings and ints up to
     * cornerBallScore, then timePlayed, timeRunning, timeUpdate, heat and lastUpdateTime. Any
     * mismatch in order or type shifts every later value.
     */
    private FootballLiveEntity(Parcel in){
        this.matchId = in.readString();
        this.matchState = in.readInt();

        this.matchTimeHourMinute = in.readString();
        this.matchTimeMonthDay = in.readString();
        this.matchStartTime = in.readString();
        this.homeScore = in.readString();

        this.awayScore = in.readString();
        this.homeHalfScore = in.readString();
        this.awayHalfScore = in.readString();
        this.homeRedCount = in.readString();

        this.awayRedCount = in.readString();
        this.homeYellowCount = in.readString();
        this.awayYellowCount = in.readString();
        this.homeCornerBall = in.readString();

        this.awayCornerBall = in.readString();
        this.zhenRong = in.readInt();
        this.matchDesc = in.readString();
        this.halfScore = in.readString();

        this.score = in.readString();
        this.cornerBallScore = in.readString();

        this.timePlayed = in.readLong();
        this.timeRunning = in.readInt();
        this.timeUpdate = in.readLong();

        this.heat = in.readInt();
        this.lastUpdateTime = in.readLong();
    }

    /**
     * Android uses this to rebuild entities from a Parcel, by way of the private constructor.
     */
    public static final Creator<FootballLiveEntity> CREATOR = new Creator<FootballLiveEntity>() {
        @Override
        public FootballLiveEntity createFromParcel(Parcel source) {
            return new FootballLiveEntity(source);
        }

        @Override
        public FootballLiveEntity[] newArray(int size) {
            return new FootballLiveEntity[size];
        }
    };

    public String getAwayCornerBall() {
        return awayCornerBall;
    }

    public String getAwayHalfScore() {
        return awayHalfScore;
    }

    public String getAwayRedCount() {
        return awayRedCount;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayYellowCount() {
        return awayYellowCount;
    }

    public String getCornerBallScore() {
        return cornerBallScore;
    }

    public String getHalfScore() {
        return halfScore;
    }

    public int getHeat() {
        return heat;
    }

    public String getHomeCornerBall() {
        return homeCornerBall;
    }

    public String getHomeHalfScore() {
        return homeHalfScore;
    }

    public String getHomeRedCount() {
        return homeRedCount;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getHomeYellowCount() {
        return homeYellowCount;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getMatchTimeHourMinute() {
        return matchTimeHourMinute;
    }

    public String getMatchTimeMonthDay() {
        return matchTimeMonthDay;
    }

    public String getScore() {
        return score;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public int getTimeRunning() {
        return timeRunning;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public int getZhenRong() {
        return zhenRong;
    }

    /**
     * True when any of the three timing values is nonzero. A record whose field 18 yields no
     * MatchTimeData leaves all three at 0, so this returns false.
     */
    public boolean isTimeValid(){
        return timeUpdate != 0 || timeRunning != 0 || timePlayed != 0;
    }

    /**
     * Field indexes: 0 id, 1 state, 2–3 scores, 4–5 half scores, 6–7 red cards, 8 hour-minute, 9
     * start time, 10 lineup, 11–12 yellow cards, 13 month-day, 14 description, 15–16 corners.
     * Index 17 is not read, and 18–20 are timing, heat and last update. Empty input leaves every
     * field unchanged. Example: half scores "1" and "0" give halfScore "半 1:0".
     */
    @Override
    public IEntity parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] infoArray = data.split("\\^");
            int len = infoArray.length;

            this.matchId = getString(0, infoArray, len);
            this.matchState = getInt(1, infoArray, len, 0);
            // Scores, half scores and corners are given "0" as the default, so the derived strings
            // below have a value to join even when those fields are short.
            this.homeScore = getString(2, infoArray, len, "0");
            this.awayScore = getString(3, infoArray, len, "0");
            this.homeHalfScore = getString(4, infoArray, len, "0");
            this.awayHalfScore = getString(5, infoArray, len, "0");
            this.homeRedCount = getString(6, infoArray, len);
            this.awayRedCount = getString(7, infoArray, len);
            this.matchTimeHourMinute = getString(8, infoArray, len);
            this.matchStartTime = getString(9, infoArray, len);
            this.zhenRong = getInt(10, infoArray, len, 0);
            this.homeYellowCount = getString(11, infoArray, len);
            this.awayYellowCount = getString(12, infoArray, len);
            this.matchTimeMonthDay = getString(13, infoArray, len);
            this.matchDesc = getString(14, infoArray, len);
            this.homeCornerBall = getString(15, infoArray, len, "0");
            this.awayCornerBall = getString(16, infoArray, len, "0");
            // A null result from MatchTimeData.parse resets all three timing fields to 0 through
            // setMatchTimeData.
            String matchTimeDataTemp = getString(18, infoArray, len);
            MatchTimeData matchTimeData = MatchTimeData.parse(matchTimeDataTemp);
            setMatchTimeData(matchTimeData);
            this.heat = getInt(19, infoArray, len);
            this.lastUpdateTime = getLong(20, infoArray, len);

            // 需要手动拼接的
            this.halfScore = "半 " + homeHalfScore + ":" + awayHalfScore;
            // Passes the state to formatScoreText so the score text can depend on the match state
            // as well as the two goal counts.
            this.score = MatchTextHelper.formatScoreText(this.matchState, this.homeScore, this.awayScore);
            // Example: corners "5" and "3" give "5-3".
            this.cornerBallScore = this.homeCornerBall + "-" + this.awayCornerBall;
        }
        return this;
    }

    public void setAwayCornerBall(String awayCornerBall) {
        this.awayCornerBall = awayCornerBall;
    }

    public void setAwayHalfScore(String awayHalfScore) {
        this.awayHalfScore = awayHalfScore;
    }

    public void setAwayRedCount(String awayRedCount) {
        this.awayRedCount = awayRedCount;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayYellowCount(String awayYellowCount) {
        this.awayYellowCount = awayYellowCount;
    }

    public void setCornerBallScore(String cornerBallScore) {
        this.cornerBallScore = cornerBallScore;
    }

    public void setHalfScore(String halfScore) {
        this.halfScore = halfScore;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setHomeCornerBall(String homeCornerBall) {
        this.homeCornerBall = homeCornerBall;
    }

    public void setHomeHalfScore(String homeHalfScore) {
        this.homeHalfScore = homeHalfScore;
    }

    public void setHomeRedCount(String homeRedCount) {
        this.homeRedCount = homeRedCount;
    }

    /**
     * Does not rebuild score or halfScore. Those strings are only derived in parse.
     */
    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeYellowCount(String homeYellowCount) {
        this.homeYellowCount = homeYellowCount;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    /**
     * A null argument zeroes all three timing fields rather than keeping old values, so stale
     * timing never survives a record without timing data.
     */
    public void setMatchTimeData(MatchTimeData matchTimeData) {
        if (matchTimeData == null) {
            this.timePlayed = 0;
            this.timeRunning = 0;
            this.timeUpdate = 0;
        } else {
            this.timePlayed = matchTimeData.getTimePlayed();
            this.timeRunning = matchTimeData.getTimeRunning();
            this.timeUpdate = matchTimeData.getTimeUpdate();
        }
    }

    public void setMatchTimeHourMinute(String matchTimeHourMinute) {
        this.matchTimeHourMinute = matchTimeHourMinute;
    }

    public void setMatchTimeMonthDay(String matchTimeMonthDay) {
        this.matchTimeMonthDay = matchTimeMonthDay;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public void setTimeRunning(int timeRunning) {
        this.timeRunning = timeRunning;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public void setZhenRong(int zhenRong) {
        this.zhenRong = zhenRong;
    }

    /**
     * Lists the text and count fields, but not heat, lastUpdateTime or the three timing values.
     */
    @Override
    public String toString() {
        return "FootballLiveEntity{" +
                "matchId='" + matchId + '\'' +
                ", matchState=" + matchState +
                ", matchTimeHourMinute='" + matchTimeHourMinute + '\'' +
                ", matchTimeMonthDay='" + matchTimeMonthDay + '\'' +
                ", matchStartTime='" + matchStartTime + '\'' +
                ", homeScore='" + homeScore + '\'' +
                ", awayScore='" + awayScore + '\'' +
                ", homeHalfScore='" + homeHalfScore + '\'' +
                ", awayHalfScore='" + awayHalfScore + '\'' +
                ", homeRedCount='" + homeRedCount + '\'' +
                ", awayRedCount='" + awayRedCount + '\'' +
                ", homeYellowCount='" + homeYellowCount + '\'' +
                ", awayYellowCount='" + awayYellowCount + '\'' +
                ", homeCornerBall='" + homeCornerBall + '\'' +
                ", awayCornerBall='" + awayCornerBall + '\'' +
                ", zhenRong=" + zhenRong +
                ", matchDesc='" + matchDesc + '\'' +
                ", halfScore='" + halfScore + '\'' +
                ", score='" + score + '\'' +
                ", cornerBallScore='" + cornerBallScore + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the private Parcel constructor. The derived display
     * strings are written too, so a rebuilt entity does not need to be parsed again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.matchId);
        dest.writeInt(this.matchState);
        dest.writeString(this.matchTimeHourMinute);
        dest.writeString(this.matchTimeMonthDay);
        dest.writeString(this.matchStartTime);
        dest.writeString(this.homeScore);
        dest.writeString(this.awayScore);
        dest.writeString(this.homeHalfScore);
        dest.writeString(this.awayHalfScore);
        dest.writeString(this.homeRedCount);
        dest.writeString(this.awayRedCount);
        dest.writeString(this.homeYellowCount);
        dest.writeString(this.awayYellowCount);
        dest.writeString(this.homeCornerBall);
        dest.writeString(this.awayCornerBall);
        dest.writeInt(this.zhenRong);
        dest.writeString(this.matchDesc);
        dest.writeString(this.halfScore);
        dest.writeString(this.score);
        dest.writeString(this.cornerBallScore);
        dest.writeLong(this.timePlayed);
        dest.writeInt(this.timeRunning);
        dest.writeLong(this.timeUpdate);
        dest.writeInt(this.heat);
        dest.writeLong(this.lastUpdateTime);
    }
}
