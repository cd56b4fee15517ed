/*
 * Holds the live state of one basketball match: total and per-quarter scores for both sides,
 * overtime data, live text and clock fields. parse fills the fields by position from one
 * caret-separated record. The clock fields come from a nested value at position 19, which
 * MatchTimeData.parse decodes and setMatchTimeData copies in. The class also implements
 * Parcelable, and writeToParcel and the private Parcel constructor must list their fields in the
 * same order and with the same types.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;
import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

public class BasketballLiveEntity extends BaseMatchEntity implements Parcelable {

    /**
     * 比赛ID
     */
    public String matchId;

    /**
     * 比赛状态
     */
    public int matchState;

    /**
     * 剩余比赛时间
     */
    public String leftMatchTime;

    /**
     * 主队比分
     */
    public int homeScore;

    /**
     * 客队比分
     */
    public int awayScore;

    /**
     * 主队第1节比分
     */
    public int homeFirstScore;

    /**
     * 客队第1节比分
     */
    public int awayFirstScore;

    /**
     * 主队第2节比分
     */
    public int homeSecondScore;

    /**
     * 客队第2节比分
     */
    public int awaySecondScore;

    /**
     * 主队第3节比分
     */
    public int homeThirdScore;

    /**
     * 客队第3节比分
     */
    public int awayThirdScore;

    /**
     * 主队第4节比分
     */
    public int homeFourthScore;

    /**
     * 客队第4节比分
     */
    public int awayFourthScore;

    /**
     * 比赛规则
     */
    public int matchRules;

    /**
     * 加时赛次数
     */
    public int extraTimeNum;

    /**
     * 主队加时赛比分
     */
    public int homeExtraScore;

    /**
     * 客队加时赛比分
     */
    public int awayExtraScore;

    /**
     * 实时直播文字
     */
    public String liveText;

    /**
     * parse reads this from position 18. It is not part of the Parcel layout, so a copy rebuilt
     * from a Parcel has 0 here.
     */
    public int running;

    /**
     * parse reads this from position 20.
     */
    public int heat;

    /**
     * parse reads this with getLong from position 21, the last position it reads.
     */
    public long lastUpdateTime;

    /**
     * timeRemaining, timeRunning and timeUpdate are always set together by setMatchTimeData. All
     * three become 0 when position 19 yields no MatchTimeData.
     */
    public long timeRemaining;

    public int timeRunning;

    public long timeUpdate;

    /**
     * The public no-argument constructor lets callers such as the list entity create an empty
     * object and then call parse on it.
     */
    public BasketballLiveEntity() {
    }

    public int getAwayExtraScore() {
        return awayExtraScore;
    }

    public int getAwayFirstScore() {
        return awayFirstScore;
    }

    public int getAwayFourthScore() {
        return awayFourthScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getAwaySecondScore() {
        return awaySecondScore;
    }

    public int getAwayThirdScore() {
        return awayThirdScore;
    }

    public int getExtraTimeNum() {
        return extraTimeNum;
    }

    public int getHeat() {
        return heat;
    }

    public int getHomeExtraScore() {
        return homeExtraScore;
    }

    public int getHomeFirstScore() {
        return homeFirstScore;
    }

    public int getHomeFourthScore() {
        return homeFourthScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getHomeSecondScore() {
        return homeSecondScore;
    }

    public int getHomeThirdScore() {
        return homeThirdScore;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLeftMatchTime() {
        return leftMatchTime;
    }

    public String getLiveText() {
        return liveText;
    }

    public String getMatchId() {
        return matchId;
    }

    public int getMatchRules() {
        return matchRules;
    }

    public int getMatchState() {
        return matchState;
    }

    public long getTimeRemaining() {
        return timeRemaining;
    }

    public int getTimeRunning() {
        return timeRunning;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    /**
     * Returns true when any of the three clock fields is nonzero. For example, remaining 0,
     * running 0 and update 0 gives false, while any single nonzero value gives true. Right after
     * setMatchTimeData(null), it returns false.
     */
    public boolean isTimeValid() {
        return timeRemaining != 0 || timeRunning != 0 || timeUpdate != 0;
    }

    @Override
    public IEntity parse(String data) {
        // With null or empty data, every field keeps its previous value and this is still
        // returned.
        if (!TextUtils.isEmpty(data)) {
            // Positions in the record: 0 id, 1 state, 2 time text, 3 and 4 totals, 5 to 12
            // quarters alternating home and away, 13 overtime count, 14 rules, 15 and 16 overtime
            // scores, 17 live text, 18 running, 19 clock, 20 heat, 21 last update.
            String[] split = data.split("\\^");
            int length = split.length;
            matchId = getString(0, split, length);
            // matchState and matchRules are the only ints read with an explicit fourth argument of
            // 0; the other ints use the three-argument overload.
            matchState = getInt(1, split, length, 0);
            leftMatchTime = getString(2, split, length);
            homeScore = getInt(3, split, length);
            awayScore = getInt(4, split, length);
            homeFirstScore = getInt(5, split, length);
            awayFirstScore = getInt(6, split, length);
            homeSecondScore = getInt(7, split, length);
            awaySecondScore = getInt(8, split, length);
            homeThirdScore = getInt(9, split, length);
            awayThirdScore = getInt(10, split, length);
            homeFourthScore = getInt(11, split, length);
            awayFourthScore = getInt(12, split, length);
            extraTimeNum = getInt(13, split, length);
            matchRules = getInt(14, split, length, 0);
            homeExtraScore = getInt(15, split, length);
            awayExtraScore = getInt(16, split, length);
            liveText = getString(17, split, length);
            running = getInt(18, split, length);
            // Whatever MatchTimeData.parse returns for position 19, null included, goes through
            // setMatchTimeData. That call therefore overwrites all three clock fields on every
            // non-empty parse.
            setMatchTimeData(MatchTimeData.parse(getString(19, split, length)));
            heat = getInt(20, split, length);
            lastUpdateTime = getLong(21, split, length);
        }
        return this;
    }

    public void setAwayExtraScore(int awayExtraScore) {
        this.awayExtraScore = awayExtraScore;
    }

    public void setAwayFirstScore(int awayFirstScore) {
        this.awayFirstScore = awayFirstScore;
    }

    public void setAwayFourthScore(int awayFourthScore) {
        this.awayFourthScore = awayFourthScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwaySecondScore(int awaySecondScore) {
        this.awaySecondScore = awaySecondScore;
    }

    public void setAwayThirdScore(int awayThirdScore) {
        this.awayThirdScore = awayThirdScore;
    }

    public void setExtraTimeNum(int extraTimeNum) {
        this.extraTimeNum = extraTimeNum;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setHomeExtraScore(int homeExtraScore) {
        this.homeExtraScore = homeExtraScore;
    }

    public void setHomeFirstScore(int homeFirstScore) {
        this.homeFirstScore = homeFirstScore;
    }

    public void setHomeFourthScore(int homeFourthScore) {
        this.homeFourthScore = homeFourthScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeSecondScore(int homeSecondScore) {
        this.homeSecondScore = homeSecondScore;
    }

    public void setHomeThirdScore(int homeThirdScore) {
        this.homeThirdScore = homeThirdScore;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLeftMatchTime(String leftMatchTime) {
        this.leftMatchTime = leftMatchTime;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchRules(int matchRules) {
        this.matchRules = matchRules;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    /**
     * A null argument zeroes the three clock fields instead of keeping old values, so a record
     * without clock data clears a clock set earlier.
     */
    public void setMatchTimeData(MatchTimeData data) {
        if (data == null) {
            this.timeRemaining = 0;
            this.timeRunning = 0;
            this.timeUpdate = 0;
        } else {
            this.timeRemaining = data.getTimeRemaining();
            this.timeRunning = data.getTimeRunning();
            this.timeUpdate = data.getTimeUpdate();
        }
    }

    public void setTimeRemaining(long timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setTimeRunning(int timeRunning) {
        this.timeRunning = timeRunning;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the private constructor field by field. It
     * differs from the parse order: for example, matchRules is written before extraTimeNum, and
     * the clock fields come before heat.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
        dest.writeInt(matchState);
        dest.writeString(leftMatchTime);
        dest.writeInt(homeScore);
        dest.writeInt(awayScore);
        dest.writeInt(homeFirstScore);
        dest.writeInt(awayFirstScore);
        dest.writeInt(homeSecondScore);
        dest.writeInt(awaySecondScore);
        dest.writeInt(homeThirdScore);
        dest.writeInt(awayThirdScore);
        dest.writeInt(homeFourthScore);
        dest.writeInt(awayFourthScore);
        dest.writeInt(matchRules);
        dest.writeInt(extraTimeNum);
        dest.writeInt(homeExtraScore);
        dest.writeInt(awayExtraScore);
        dest.writeString(liveText);
        dest.writeLong(timeRemaining);
        dest.writeInt(timeRunning);
        dest.writeLong(timeUpdate);
        dest.writeInt(heat);
        dest.writeLong(lastUpdateTime);
    }

    /**
     * Parcelable requires this creator; Android uses it to rebuild single objects and arrays from
     * a Parcel.
     */
    public static final Creator<BasketballLiveEntity> CREATOR = new Creator<BasketballLiveEntity>() {

        @Override
        public BasketballLiveEntity createFromParcel(Parcel source) {
            return new BasketballLiveEntity(source);
        }

        @Override
        public BasketballLiveEntity[] newArray(int size) {
            return new BasketballLiveEntity[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two reads of the same
     * type silently puts values into the wrong fields, and reading an int where a long was written
     * misaligns every later field.
     */
    private BasketballLiveEntity(Parcel source) {
        matchId = source.readString();
        matchState = source.readInt();
        leftMatchTime = source.readString();
        homeScore = source.readInt();
        awayScore = source.readInt();
        homeFirstScore = source.readInt();
        awayFirstScore = source.readInt();
        homeSecondScore = source.readInt();
        awaySecondScore = source.readInt();
        homeThirdScore = source.readInt();
        awayThirdScore = source.readInt();
        homeFourthScore = source.readInt();
        awayFourthScore = source.readInt();
        matchRules = source.readInt();
        extraTimeNum = source.readInt();
        homeExtraScore = source.readInt();
        awayExtraScore = source.readInt();
        liveText = source.readString();
        timeRemaining = source.readLong();
        timeRunning = source.readInt();
        timeUpdate = source.readLong();
        heat = source.readInt();
        lastUpdateTime = source.readLong();
    }

}
