/*
 * Holds one match's odds as plain float fields grouped by market: Asian handicap (HomeOdds,
 * AwayOdds, LetGoal), over/under (OverOdds, UnderOdds, OU), European (HomeWin, AwayWin) with a
 * draw value in Standoff, and corner lines. Most of these fields have a First-prefixed counterpart
 * for the first half. Every accessor reads or writes its public field directly, with no conversion
 * or checks, so a value that was never set reads as 0.0f, the same as a real zero.
 */
package com.privolix.mala.sports.score.football.model.entity;

/**
 * 赔率数据
 */
public class MatchOdds {

    /**
     * 亚盘的 主队赔率
     */
    public float HomeOdds;
    /**
     * 亚盘的 客队赔率
     */
    public float AwayOdds;
    /**
     * 平局赔率
     */
    public float Standoff;
    /**
     * 亚盘的让球数
     */
    public float LetGoal;
    /**
     * 上半场 主队赔率
     */
    public float FirstHomeOdds;
    /**
     * 上半场 客队赔率
     */
    public float FirstAwayOdds;
    /**
     * 上半场 平局赔率
     */
    public float FirstStandoff;
    /**
     * 上半场 让球数
     */
    public float FirstLetGoal;
    /**
     * 大球
     */
    public float OverOdds;
    /**
     * 小球
     */
    public float UnderOdds;
    /**
     * 预设总分
     */
    public float OU;
    /**
     * 上半场大球
     */
    public float FirstOverOdds;
    /**
     * 上半场小球
     */
    public float FirstUnderOdds;
    /**
     * 上半场预设总分
     */
    public float FirstOU;
    /**
     * 欧盘 主队赔率
     */
    public float HomeWin;
    /**
     * 欧盘 客队赔率
     */
    public float AwayWin;
    /**
     * 上半场欧盘 客队赔率
     */
    public float FirstAwayWin;
    /**
     * 上半场欧盘 主队赔率
     */
    public float FirstHomeWin;
    /**
     * 角球让球数
     */
    public float CornerGoal;
    /**
     * 角球盘大球赔率
     */
    public float CornerOverOdds;
    /**
     * 角球盘小球赔率
     */
    public float CornerUnderOdds;
    /**
     * 上半场角球让球数
     */
    public float FirstCornerGoal;
    /**
     * 上半场角球盘大球赔率
     */
    public float FirstCornerOverOdds;
    /**
     * 上半场角球盘小球赔率
     */
    public float FirstCornerUnderOdds;

    /**
     * Accessors are listed alphabetically rather than by market, so a full-time getter and its
     * first-half partner, such as getAwayOdds and getFirstAwayOdds, are not next to each other.
     */
    public float getAwayOdds() {
        return AwayOdds;
    }

    public void setAwayOdds(float awayOdds) {
        AwayOdds = awayOdds;
    }

    public float getAwayWin() {
        return AwayWin;
    }

    public void setAwayWin(float awayWin) {
        AwayWin = awayWin;
    }

    public float getFirstAwayOdds() {
        return FirstAwayOdds;
    }

    public void setFirstAwayOdds(float firstAwayOdds) {
        FirstAwayOdds = firstAwayOdds;
    }

    public float getFirstAwayWin() {
        return FirstAwayWin;
    }

    public void setFirstAwayWin(float firstAwayWin) {
        FirstAwayWin = firstAwayWin;
    }

    public float getFirstHomeOdds() {
        return FirstHomeOdds;
    }

    public void setFirstHomeOdds(float firstHomeOdds) {
        FirstHomeOdds = firstHomeOdds;
    }

    public float getFirstHomeWin() {
        return FirstHomeWin;
    }

    public void setFirstHomeWin(float firstHomeWin) {
        FirstHomeWin = firstHomeWin;
    }

    /**
     * FirstLetGoal is the first-half handicap and pairs with FirstHomeOdds and FirstAwayOdds.
     * Reading it alongside the full-time odds would mix periods.
     */
    public float getFirstLetGoal() {
        return FirstLetGoal;
    }

    public void setFirstLetGoal(float firstLetGoal) {
        FirstLetGoal = firstLetGoal;
    }

    /**
     * FirstOU is the first-half preset total that FirstOverOdds and FirstUnderOdds refer to, just
     * as OU is for OverOdds and UnderOdds.
     */
    public float getFirstOU() {
        return FirstOU;
    }

    public void setFirstOU(float firstOU) {
        FirstOU = firstOU;
    }

    public float getFirstOverOdds() {
        return FirstOverOdds;
    }

    public void setFirstOverOdds(float firstOverOdds) {
        FirstOverOdds = firstOverOdds;
    }

    public float getFirstStandoff() {
        return FirstStandoff;
    }

    public void setFirstStandoff(float firstStandoff) {
        FirstStandoff = firstStandoff;
    }

    public float getFirstUnderOdds() {
        return FirstUnderOdds;
    }

    public void setFirstUnderOdds(float firstUnderOdds) {
        FirstUnderOdds = firstUnderOdds;
    }

    public float getHomeOdds() {
        return HomeOdds;
    }

    public void setHomeOdds(float homeOdds) {
        HomeOdds = homeOdds;
    }

    public float getHomeWin() {
        return HomeWin;
    }

    public void setHomeWin(float homeWin) {
        HomeWin = homeWin;
    }

    public float getLetGoal() {
        return LetGoal;
    }

    public void setLetGoal(float letGoal) {
        LetGoal = letGoal;
    }

    public float getOU() {
        return OU;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it, the assignment
     * would write the parameter back to itself and leave the field unchanged.
     */
    public void setOU(float OU) {
        this.OU = OU;
    }

    public float getOverOdds() {
        return OverOdds;
    }

    public void setOverOdds(float overOdds) {
        OverOdds = overOdds;
    }

    public float getStandoff() {
        return Standoff;
    }

    public void setStandoff(float standoff) {
        Standoff = standoff;
    }

    public float getUnderOdds() {
        return UnderOdds;
    }

    public void setUnderOdds(float underOdds) {
        UnderOdds = underOdds;
    }

    /**
     * The corner market stores only a line and over/under odds, with no draw value, for both full
     * time and the first half.
     */
    public float getCornerGoal() {
        return CornerGoal;
    }

    public void setCornerGoal(float cornerGoal) {
        CornerGoal = cornerGoal;
    }

    public float getCornerOverOdds() {
        return CornerOverOdds;
    }

    public void setCornerOverOdds(float cornerOverOdds) {
        CornerOverOdds = cornerOverOdds;
    }

    public float getCornerUnderOdds() {
        return CornerUnderOdds;
    }

    public void setCornerUnderOdds(float cornerUnderOdds) {
        CornerUnderOdds = cornerUnderOdds;
    }

    public float getFirstCornerGoal() {
        return FirstCornerGoal;
    }

    public void setFirstCornerGoal(float firstCornerGoal) {
        FirstCornerGoal = firstCornerGoal;
    }

    public float getFirstCornerOverOdds() {
        return FirstCornerOverOdds;
    }

    public void setFirstCornerOverOdds(float firstCornerOverOdds) {
        FirstCornerOverOdds = firstCornerOverOdds;
    }

    public float getFirstCornerUnderOdds() {
        return FirstCornerUnderOdds;
    }

    public void setFirstCornerUnderOdds(float firstCornerUnderOdds) {
        FirstCornerUnderOdds = firstCornerUnderOdds;
    }
}
