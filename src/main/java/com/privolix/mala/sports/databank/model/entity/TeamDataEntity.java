/*
 * Models a team's data page as Gson reads it from JSON. data holds an honour table, per-cup
 * summaries, one league summary, a TeamDataInfo block of club facts and an introduction text. The
 * summaries share RankDataItem as their leaf, each a name with sum, home and away string lists.
 * SummaryLeague holds six of these directly, while each SummaryCup groups its pairs under
 * CupDaxiao and CupLetBall, using the same key names one level deeper. parse builds a new
 * TeamDataEntity through JsonParser's Gson, and each nested object or list is null when its key is
 * absent.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 球队数据
 */

public class TeamDataEntity extends BaseEntity {

    public TeamDataData data;

    public TeamDataData getData() {
        return data;
    }

    public void setData(TeamDataData data) {
        this.data = data;
    }

    public static class TeamDataData {

        /**
         * Table of string rows. Inner lists may differ in length, since nothing here fixes a
         * column count, and a JSON null row stays null inside the outer list.
         */
        public ArrayList<ArrayList<String>> honor;
        /**
         * One entry per cup, in response order. League figures come separately in summary_league.
         */
        public ArrayList<SummaryCup> summary_cup;
        public SummaryLeague summary_league;
        public TeamDataInfo info;
        public String introduce;

        public ArrayList<ArrayList<String>> getHonor() {
            return honor;
        }

        public void setHonor(ArrayList<ArrayList<String>> honor) {
            this.honor = honor;
        }

        public ArrayList<SummaryCup> getSummary_cup() {
            return summary_cup;
        }

        public void setSummary_cup(ArrayList<SummaryCup> summary_cup) {
            this.summary_cup = summary_cup;
        }

        public SummaryLeague getSummary_league() {
            return summary_league;
        }

        public void setSummary_league(SummaryLeague summary_league) {
            this.summary_league = summary_league;
        }

        public TeamDataInfo getInfo() {
            return info;
        }

        public void setInfo(TeamDataInfo info) {
            this.info = info;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }

    /**
     * Club facts, all kept as text. capacity and found_date are not parsed into numbers or dates
     * here, and a JSON number sent for capacity is stored as its digits.
     */
    public static class TeamDataInfo {
        public String area;
        public String address;
        public String capacity;
        public String found_date;
        public String sclass_id;
        public String website;
        public String gymnasium;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public String getFound_date() {
            return found_date;
        }

        public void setFound_date(String found_date) {
            this.found_date = found_date;
        }

        public String getSclass_id() {
            return sclass_id;
        }

        public void setSclass_id(String sclass_id) {
            this.sclass_id = sclass_id;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getGymnasium() {
            return gymnasium;
        }

        public void setGymnasium(String gymnasium) {
            this.gymnasium = gymnasium;
        }
    }

    /**
     * Cup summary. bs and gg are wrapper objects, not RankDataItem, so the JSON for a cup nests
     * one level deeper than the league's: bs.bs rather than bs.
     */
    public static class SummaryCup {
        public CupDaxiao bs; //大小
        public CupLetBall gg; // 让球胜平负
        public String name;

        public CupDaxiao getBs() {
            return bs;
        }

        public void setBs(CupDaxiao bs) {
            this.bs = bs;
        }

        public CupLetBall getGg() {
            return gg;
        }

        public void setGg(CupLetBall gg) {
            this.gg = gg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Six independent RankDataItem fields, each null when its key is missing. There is no list, so
     * adding another category means adding a field here.
     */
    public static class SummaryLeague {
        public RankDataItem bs; //大小
        public RankDataItem bs_half; //大小半场
        public RankDataItem gg;  //让球胜平负
        public RankDataItem gg_half;  //让球胜平负半场
        public RankDataItem s; //胜平负
        public RankDataItem s_half; //胜平负半场

        public RankDataItem getBs() {
            return bs;
        }

        public void setBs(RankDataItem bs) {
            this.bs = bs;
        }

        public RankDataItem getBs_half() {
            return bs_half;
        }

        public void setBs_half(RankDataItem bs_half) {
            this.bs_half = bs_half;
        }

        public RankDataItem getGg() {
            return gg;
        }

        public void setGg(RankDataItem gg) {
            this.gg = gg;
        }

        public RankDataItem getGg_half() {
            return gg_half;
        }

        public void setGg_half(RankDataItem gg_half) {
            this.gg_half = gg_half;
        }

        public RankDataItem getS() {
            return s;
        }

        public void setS(RankDataItem s) {
            this.s = s;
        }

        public RankDataItem getS_half() {
            return s_half;
        }

        public void setS_half(RankDataItem s_half) {
            this.s_half = s_half;
        }
    }

    /**
     * 大小分数数据统计
     */
    public static class CupDaxiao {
        /**
         * These use the same key names as SummaryLeague, so one RankDataItem shape serves both cup
         * and league data.
         */
        public RankDataItem bs; //大小
        public RankDataItem bs_half; //大小半场

        public RankDataItem getBs() {
            return bs;
        }

        public void setBs(RankDataItem bs) {
            this.bs = bs;
        }

        public RankDataItem getBs_half() {
            return bs_half;
        }

        public void setBs_half(RankDataItem bs_half) {
            this.bs_half = bs_half;
        }
    }

    /**
     * 让球胜平负统计数据
     */
    public static class CupLetBall {
        public RankDataItem gg; //让球胜平负
        public RankDataItem gg_half; //让球胜平负半场

        public RankDataItem getGg() {
            return gg;
        }

        public void setGg(RankDataItem gg) {
            this.gg = gg;
        }

        public RankDataItem getGg_half() {
            return gg_half;
        }

        public void setGg_half(RankDataItem gg_half) {
            this.gg_half = gg_half;
        }
    }

    /**
     * Leaf record of every summary. name labels the row, and sum, home and away are string lists;
     * nothing here requires them to have the same length.
     */
    public static class RankDataItem {
        public ArrayList<String> away;
        public ArrayList<String> home;
        public String name;
        public ArrayList<String> sum;

        public ArrayList<String> getAway() {
            return away;
        }

        public void setAway(ArrayList<String> away) {
            this.away = away;
        }

        public ArrayList<String> getHome() {
            return home;
        }

        public void setHome(ArrayList<String> home) {
            this.home = home;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getSum() {
            return sum;
        }

        public void setSum(ArrayList<String> sum) {
            this.sum = sum;
        }

        /**
         * Debug text listing name, then sum, home and away, in that order rather than field order;
         * a null list prints as null. Example: name "A", sum [1, 2], home null and away empty
         * gives RankDataItem{name='A', sum=[1, 2], home=null, away=[]}.
         */
        @Override
        public String toString() {
            return "RankDataItem{" +
                    "name='" + name + '\'' +
                    ", sum=" + sum +
                    ", home=" + home +
                    ", away=" + away +
                    '}';
        }
    }

    /**
     * Returns a new TeamDataEntity. A missing nested block leaves that field null rather than an
     * empty object.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, TeamDataEntity.class);
    }

}
