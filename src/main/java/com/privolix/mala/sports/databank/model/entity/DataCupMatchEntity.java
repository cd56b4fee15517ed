/*
 * Deserializes a cup-competition data response with Gson and then enriches its schedule entries.
 * parse builds the whole object tree in one call and gives up with null if either the entity or
 * its data payload is missing. Otherwise it walks the saicheng list and gives each
 * DataCupScheduleItem an explainData object built from that item's explain, neutral flag, field
 * and explain3 values. The nested classes are plain holders whose public fields are filled by
 * deserialization. The schedule item type reuses DataScheduleEntity.DataScheduleItem and adds only
 * a group name, so the same explain enrichment used for league schedules applies here.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.custom.DataScheduleExplain;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心-杯赛
 */
public class DataCupMatchEntity extends BaseDataEntity<DataCupMatchEntity.DataCupMatchData> {

    /**
     * Callers must null-check the result: a missing payload yields null rather than a partly
     * filled entity. When data is present, the returned entity is the same instance Gson created,
     * with explainData overwritten on every saicheng item.
     */
    @Override
    public IEntity parse(String json) {
        DataCupMatchEntity entity = JsonParser.getGson().fromJson(json, DataCupMatchEntity.class);

        // Gson can return null here, and dereferencing it below would throw.
        if (null == entity) {
            return null;
        }

        DataCupMatchData data = entity.getData();

        // With no data object there is nothing to enrich, and this parser returns null, not the
        // empty entity; DataScheduleEntity.parse returns the entity in the same case.
        if (null == data) {
            return null;
        }

        // 赛程的额外解析
        List<DataCupScheduleItem> list = data.getSaicheng();

        // A null or empty schedule skips enrichment entirely; group and jifen are never touched by
        // this method.
        if (null != list && !list.isEmpty()) {
            // The size is read once; this is sound because the loop only mutates items and never
            // adds or removes list entries.
            int length = list.size();

            for (int i = 0; i < length; i++) {
                DataCupScheduleItem item = list.get(i);
                // The raw explain string is parsed first, and that result is passed with the
                // neutral flag, field and explain3 into addExtras. Whatever addExtras returns
                // replaces any explainData Gson may have set.
                item.setExplainData(DataScheduleExplain.addExtras(DataScheduleExplain.parse(item.getExplain()),
                        item.getNeutralFlag(), item.getField(), item.getExplain3()));
            }
        }

        return entity;
    }

    /**
     * Holds the three lists of the cup response; any of them is null when its key is absent from
     * the JSON. Only saicheng is post-processed by parse.
     */
    public static class DataCupMatchData {

        public ArrayList<DataCupGroupItem> group;
        public ArrayList<DataCupScoreBoardItem> jifen;
        public ArrayList<DataCupScheduleItem> saicheng;

        public ArrayList<DataCupGroupItem> getGroup() {
            return group;
        }

        public ArrayList<DataCupScoreBoardItem> getJifen() {
            return jifen;
        }

        public ArrayList<DataCupScheduleItem> getSaicheng() {
            return saicheng;
        }

        public void setGroup(ArrayList<DataCupGroupItem> group) {
            this.group = group;
        }

        public void setJifen(ArrayList<DataCupScoreBoardItem> jifen) {
            this.jifen = jifen;
        }

        public void setSaicheng(ArrayList<DataCupScheduleItem> saicheng) {
            this.saicheng = saicheng;
        }
    }

    /**
     * 分组信息
     */
    public static class DataCupGroupItem {
        public String group_flag;

        /**
         * 分组ID
         */
        public String group_id;

        /**
         * 分组名称
         */
        public String group_name;

        public String getGroup_flag() {
            return group_flag;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_flag(String group_flag) {
            this.group_flag = group_flag;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }

    /**
     * Every column, including rank and total, is kept as a String, so ordering or arithmetic on
     * them needs explicit parsing by the caller. An absent key leaves the field null.
     */
    public static class DataCupScoreBoardItem {
        public String colour;
        public String dq;
        public String f;
        /**
         * 分组名称
         */
        public String group_name;
        public String jh;
        public String p;
        /**
         * 名次
         */
        public String rank;
        public String s;
        public String sq;
        /**
         * 球队logo
         */
        public String team_icon;
        /**
         * 球队-主键
         */
        public String team_id;
        /**
         * 球队名称
         */
        public String team_name;
        public String total;
        public String zs;

        public String getColour() {
            return colour;
        }

        public String getDq() {
            return dq;
        }

        public String getF() {
            return f;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getJh() {
            return jh;
        }

        public String getP() {
            return p;
        }

        public String getRank() {
            return rank;
        }

        public String getS() {
            return s;
        }

        public String getSq() {
            return sq;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTotal() {
            return total;
        }

        public String getZs() {
            return zs;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public void setDq(String dq) {
            this.dq = dq;
        }

        public void setF(String f) {
            this.f = f;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setJh(String jh) {
            this.jh = jh;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setSq(String sq) {
            this.sq = sq;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }
    }

    /**
     * Inherits explain, explain3, field, neutralFlag and explainData from DataScheduleItem, which
     * is what lets parse enrich it exactly like a league schedule entry.
     */
    public static class DataCupScheduleItem extends DataScheduleEntity.DataScheduleItem {

        /**
         * 分组名称
         */
        public String group_name;

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }

}
