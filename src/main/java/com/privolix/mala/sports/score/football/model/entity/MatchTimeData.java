/*
 * Parses a four-part, dash-separated timing record into a holder of played time, remaining time, a
 * running flag and an update stamp. Only parse rejects bad input; the public fields and setters
 * accept any value.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.score.match.model.entity.BaseMatchEntity;

public class MatchTimeData {
    public static final String SPLIT = "-";
    // 已进行时间
    public long timePlayed;
    // 剩余时间
    public long timeRemaining;
    // 是否正在计时
    public int timeRunning;
    // 更新时间
    public long timeUpdate;

    public static MatchTimeData parse(String text) {
        if (TextUtils.isEmpty(text)) return null;
        String[] eventArray = text.split(SPLIT);
        // The piece count must be exactly four, and the separator is a dash, so a negative value
        // such as "-5-10-1-99" splits into five pieces and the whole record is rejected.
        if (eventArray == null || eventArray.length != 4) return null;
        MatchTimeData data = new MatchTimeData();
        int i = 0;
        // Each field is read by position, passing 4 as the expected count and 0 as the fallback to
        // the BaseMatchEntity helper.
        data.timePlayed = BaseMatchEntity.getLong(i, eventArray, 4, 0L);
        i++;
        data.timeRemaining = BaseMatchEntity.getLong(i, eventArray, 4, 0L);
        i++;
        data.timeRunning = BaseMatchEntity.getInt(i, eventArray, 4, 0);
        i++;
        data.timeUpdate = BaseMatchEntity.getLong(i, eventArray, 4, 0L);
        // Returns null when the update stamp is 0, or when played, remaining and running are all
        // 0, so "0-0-0-7" yields null while "0-0-1-7" yields an object.
        if (data.timeUpdate == 0 || (data.timePlayed == 0 && data.timeRemaining == 0 && data.timeRunning == 0)) return null;
        return data;
    }

    public long getTimePlayed() {
        return timePlayed;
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

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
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
}
