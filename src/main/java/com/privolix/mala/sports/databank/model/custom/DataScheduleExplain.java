/*
 * Turns a semicolon-separated extra-score string into one object holding regulation, two-leg,
 * overtime and penalty scores, the match result and a neutral venue. Each score group has a
 * boolean flag telling whether it was present. parse takes the fourth '|' field when there is one
 * and hands it to parseScoreValueString. addExtras then merges a neutral venue and a "home-away"
 * first-leg score into that result, creating an object only if one of them applies. isValid tells
 * callers whether anything worth showing was set.
 */
package com.privolix.mala.sports.databank.model.custom;

import android.text.TextUtils;

import app.util.TextUtil;

/**
 * Every score field is an int that stays 0 when its group is absent, so only the matching has-flag
 * tells a real 0 from a missing value.
 */
public class DataScheduleExplain {

    /**
     * 是否有加时赛状态
     */
    public int overtimeStatus;
    /**
     * 主队 at90得分
     */
    public int homeScore;
    /**
     * 客队 at90得 分
     */
    public int awayScore;
    /**
     * 主队 加时赛得分
     */
    public int overtimeHomeScore;
    /**
     * 客队加时赛得分
     */
    public int overtimeAwayScore;
    /**
     * 主队点球得分
     */
    public int penaltyHomeScore;
    /**
     * 客队点球得分
     */
    public int penaltyAwayScore;
    /**
     * 中立球场地点
     */
    public String neutralSitePlace;
    /**
     * 比赛最终结果
     */
    public int matchResult;

    /**
     * 两回合下半场得分/主队
     */
    public int twoBoutHomeScore;
    /**
     * 两回合下半场得分/客队
     */
    public int twoBoutAwayScore;
    /**
     * 第一场得分/主队
     */
    public int firstBoutHomeScore;
    /**
     * 第一场得分/客队
     */
    public int firstBoutAwayScore;

    /**
     * 是否有点球大战
     */
    public boolean hasPenalty;
    /**
     * 是否有加时赛
     */
    public boolean hasOvertime;
    /**
     * 是否有两个回合
     */
    public boolean hasTwoBout;
    /**
     * 是否有at90分
     */
    public boolean hasAt90;
    /**
     * 是否有第一回合
     */
    public boolean hasFirstBout;

    /**
     * 添加中立场地和第一回合比分等扩展数据
     */
    public static DataScheduleExplain addExtras(DataScheduleExplain explain, int isNeutral, String neutralSitePlace, String newScores) {
        // The venue counts only when isNeutral is exactly 1 and a place is given. The object is
        // created lazily, so a null explain stays null when neither extra applies.
        if (isNeutral == 1 && !TextUtils.isEmpty(neutralSitePlace)) {
            if (explain == null) {
                explain = new DataScheduleExplain();
            }
            explain.setNeutralSitePlace(neutralSitePlace);
        }
        // newScores is read as "home-away", for example "2-1" gives first-leg home 2 and away 1.
        // Input such as "3-" splits into a single piece, because String.split drops trailing empty
        // strings, and is then ignored.
        if (!TextUtils.isEmpty(newScores) && newScores.contains("-")) {
            String[] strings = newScores.split("-");
            if (strings.length > 1) {
                if (explain == null) {
                    explain = new DataScheduleExplain();
                }
                explain.setHasFirstBout(true);
                explain.setFirstBoutHomeScore(TextUtil.parseIntOrZero(strings[0]));
                explain.setFirstBoutAwayScore(TextUtil.parseIntOrZero(strings[1]));
            }
        }
        // Returns the same instance it was given, now changed, or a new one, or null when explain
        // was null and nothing applied.
        return explain;
    }

    /**
     * True when a non-empty neutral place is set or any of the five has-flags is true.
     * overtimeStatus or matchResult on their own do not make the object valid.
     */
    public static boolean isValid(DataScheduleExplain explain) {
        if (explain == null) {
            return false;
        }
        if (!TextUtils.isEmpty(explain.getNeutralSitePlace())) {
            return true;
        }
        return explain.isHasAt90() || explain.isHasTwoBout() || explain.isHasOvertime() || explain.isHasPenalty()
                || explain.isHasFirstBout();
    }

    /**
     * 解析特殊分数
     */
    public static DataScheduleExplain parse(String dataScores) {
        // Stays null for empty input, for an empty fourth '|' field, for input that fails to parse
        // and for any exception.
        DataScheduleExplain explain = null;
        if (TextUtils.isEmpty(dataScores)) {
            return explain;
        }
        try {
            String scores = dataScores;
            // With four or more '|' fields, index 3 is the score string; for example
            // "a|b|c|0,1-1;2-3" yields "0,1-1;2-3". With fewer fields, the whole raw string, pipes
            // included, is passed on unchanged.
            if (dataScores.contains("|")) {
                String[] strings = dataScores.split("\\|");
                if (strings.length >= 4) {
                    scores = strings[3];
                }
            }
            if (!TextUtils.isEmpty(scores)) {
                explain = parseScoreValueString(scores);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return explain;
    }

    /**
     * Pieces in order are: at90 as "x,home-away", where the part before the comma is ignored;
     * two-leg as "home-away"; overtime as "status,home-away"; penalty as "home-away"; then the
     * match result. For example "0,1-1;2-3;1,2-2;4-3;1" sets 1-1, 2-3, status 1 with 2-2, 4-3 and
     * result 1. Fewer than two pieces gives null, so "0,1-1;" also gives null since the trailing
     * empty piece is dropped.
     */
    public static DataScheduleExplain parseScoreValueString(String scores) {
        String[] pieces = scores.split(";");
        if (pieces.length <= 1) {
            return null;
        }
        DataScheduleExplain explain = new DataScheduleExplain();
        String at90 = pieces[0];
        String twoBoutStr = pieces[1];
        if (!TextUtils.isEmpty(at90)) {
            // Only the text after the first comma is read as the score. A piece without a comma
            // leaves hasAt90 false.
            String[] at90ss = at90.split(",");
            if (at90ss.length > 1) {
                String at90Str = at90ss[1];
                if (!TextUtils.isEmpty(at90Str) && at90Str.contains("-")) {
                    String[] strings = at90Str.split("-");
                    if (strings.length > 1) {
                        explain.setHasAt90(true);
                        explain.setHomeScore(TextUtil.parseIntOrZero(strings[0]));
                        explain.setAwayScore(TextUtil.parseIntOrZero(strings[1]));
                    }
                }
            }
        }
        // The two-leg piece has no status prefix, unlike the at90 and overtime pieces.
        if (!TextUtils.isEmpty(twoBoutStr) && twoBoutStr.contains("-")) {
            String[] strings = twoBoutStr.split("-");
            if (strings.length > 1) {
                explain.setHasTwoBout(true);
                explain.setTwoBoutHomeScore(TextUtil.parseIntOrZero(strings[0]));
                explain.setTwoBoutAwayScore(TextUtil.parseIntOrZero(strings[1]));
            }
        }
        if (pieces.length > 2) {
            String overtimeStr = pieces[2];
            if (!TextUtils.isEmpty(overtimeStr)) {
                String[] overtimeStrs = overtimeStr.split(",");
                if (overtimeStrs.length > 1) {
                    // The status is stored as soon as a second comma field exists, even when the
                    // score after it is malformed. So overtimeStatus can be set while hasOvertime
                    // stays false.
                    explain.setOvertimeStatus(TextUtil.parseIntOrZero(overtimeStrs[0]));
                    String scoreStr = overtimeStrs[1];
                    if (!TextUtils.isEmpty(scoreStr) && scoreStr.contains("-")) {
                        String[] strings = scoreStr.split("-");
                        if (strings.length > 1) {
                            explain.setHasOvertime(true);
                            explain.setOvertimeHomeScore(TextUtil.parseIntOrZero(strings[0]));
                            explain.setOvertimeAwayScore(TextUtil.parseIntOrZero(strings[1]));
                        }
                    }
                }
            }
        }
        if (pieces.length > 3) {
            String penaltyStr = pieces[3];
            if (!TextUtils.isEmpty(penaltyStr) && penaltyStr.contains("-")) {
                String[] strings = penaltyStr.split("-");
                if (strings.length > 1) {
                    explain.setHasPenalty(true);
                    explain.setPenaltyHomeScore(TextUtil.parseIntOrZero(strings[0]));
                    explain.setPenaltyAwayScore(TextUtil.parseIntOrZero(strings[1]));
                }
            }
        }
        // The fifth piece is read whole as an int, with no '-' split.
        if (pieces.length > 4) {
            explain.setMatchResult(TextUtil.parseIntOrZero(pieces[4]));
        }
        return explain;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getFirstBoutAwayScore() {
        return firstBoutAwayScore;
    }

    public int getFirstBoutHomeScore() {
        return firstBoutHomeScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getMatchResult() {
        return matchResult;
    }

    public String getNeutralSitePlace() {
        return neutralSitePlace;
    }

    public int getOvertimeAwayScore() {
        return overtimeAwayScore;
    }

    public int getOvertimeHomeScore() {
        return overtimeHomeScore;
    }

    public int getOvertimeStatus() {
        return overtimeStatus;
    }

    public int getPenaltyAwayScore() {
        return penaltyAwayScore;
    }

    public int getPenaltyHomeScore() {
        return penaltyHomeScore;
    }

    public int getTwoBoutAwayScore() {
        return twoBoutAwayScore;
    }

    public int getTwoBoutHomeScore() {
        return twoBoutHomeScore;
    }

    /**
     * The has-flags below are only set to true by the parsers here, never cleared, so reusing an
     * instance keeps earlier flags.
     */
    public boolean isHasAt90() {
        return hasAt90;
    }

    public boolean isHasFirstBout() {
        return hasFirstBout;
    }

    public boolean isHasOvertime() {
        return hasOvertime;
    }

    public boolean isHasPenalty() {
        return hasPenalty;
    }

    public boolean isHasTwoBout() {
        return hasTwoBout;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setFirstBoutAwayScore(int firstBoutAwayScore) {
        this.firstBoutAwayScore = firstBoutAwayScore;
    }

    public void setFirstBoutHomeScore(int firstBoutHomeScore) {
        this.firstBoutHomeScore = firstBoutHomeScore;
    }

    public void setHasAt90(boolean isHasAt90) {
        this.hasAt90 = isHasAt90;
    }

    public void setHasFirstBout(boolean isHasFirstBout) {
        this.hasFirstBout = isHasFirstBout;
    }

    public void setHasOvertime(boolean isHasOvertime) {
        this.hasOvertime = isHasOvertime;
    }

    public void setHasPenalty(boolean isHasPenalty) {
        this.hasPenalty = isHasPenalty;
    }

    public void setHasTwoBout(boolean isHasTwoBout) {
        this.hasTwoBout = isHasTwoBout;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setMatchResult(int matchResult) {
        this.matchResult = matchResult;
    }

    public void setNeutralSitePlace(String neutralSitePlace) {
        this.neutralSitePlace = neutralSitePlace;
    }

    public void setOvertimeAwayScore(int overtimeAwayScore) {
        this.overtimeAwayScore = overtimeAwayScore;
    }

    public void setOvertimeHomeScore(int overtimeHomeScore) {
        this.overtimeHomeScore = overtimeHomeScore;
    }

    /**
     * The status is kept apart from hasOvertime and can be non-zero on its own, as shown in
     * parseScoreValueString.
     */
    public void setOvertimeStatus(int overtimeStatus) {
        this.overtimeStatus = overtimeStatus;
    }

    public void setPenaltyAwayScore(int penaltyAwayScore) {
        this.penaltyAwayScore = penaltyAwayScore;
    }

    public void setPenaltyHomeScore(int penaltyHomeScore) {
        this.penaltyHomeScore = penaltyHomeScore;
    }

    public void setTwoBoutAwayScore(int twoBoutAwayScore) {
        this.twoBoutAwayScore = twoBoutAwayScore;
    }

    public void setTwoBoutHomeScore(int twoBoutHomeScore) {
        this.twoBoutHomeScore = twoBoutHomeScore;
    }

}
