/*
 * Deserializes a league schedule response and enriches each match. parse builds the tree with
 * Gson, then gives every DataScheduleItem in data.list an explainData built by DataScheduleExplain
 * from the item's explain, neutral flag, field and explain3. DataScheduleData also carries the
 * current and total round and a sub list of SubRoundItem entries. DataScheduleItem is shared with
 * DataCupMatchEntity, whose schedule item extends it and runs the same enrichment, so changes to
 * its explain fields affect both parsers.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.databank.model.custom.DataScheduleExplain;

import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心-赛程
 */
public class DataScheduleEntity extends BaseDataEntity<DataScheduleEntity.DataScheduleData> {

    /**
     * Returns null only when Gson itself yields null. A response without data still returns the
     * entity, so callers must check getData() separately.
     */
    @Override
    public IEntity parse(String json) {
        DataScheduleEntity entity = JsonParser.getGson().fromJson(json, DataScheduleEntity.class);
        if (null == entity) {
            return null;
        }

        DataScheduleData data = entity.getData();

        // Unlike the cup parser, a missing payload is not an error here; the entity comes back
        // with null data and no enrichment.
        if (null == data) {
            return entity;
        }

        // 赛程的额外解析
        List<DataScheduleItem> list = data.getList();

        // A null or empty match list leaves nothing to enrich; sub and the round values are never
        // post-processed.
        if (null != list && !list.isEmpty()) {
            int length = list.size();

            for (int i = 0; i < length; i++) {
                DataScheduleItem item = list.get(i);
                // The parsed explain is combined by addExtras with the neutral flag, field and
                // explain3. The result overwrites explainData, so any value Gson put there is
                // discarded.
                item.setExplainData(DataScheduleExplain.addExtras(DataScheduleExplain.parse(item.getExplain()),
                        item.getNeutralFlag(), item.getField(), item.getExplain3()));
            }
        }

        return entity;
    }

    /**
     * curr_round and total_round are Strings, so comparing or stepping rounds requires parsing
     * them first. Each list is null when absent.
     */
    public static class DataScheduleData {
        /**
         * 当前轮次
         */
        public String curr_round;

        public ArrayList<DataScheduleItem> list;
        /**
         * Sub-round entries, each carrying its own current and total round counters.
         */
        public ArrayList<SubRoundItem> sub;

        /**
         * 总轮次
         */
        public String total_round;

        public String getCurr_round() {
            return curr_round;
        }

        public ArrayList<DataScheduleItem> getList() {
            return list;
        }

        public ArrayList<SubRoundItem> getSub() {
            return sub;
        }

        public String getTotal_round() {
            return total_round;
        }

        public void setCurr_round(String curr_round) {
            this.curr_round = curr_round;
        }

        public void setList(ArrayList<DataScheduleItem> list) {
            this.list = list;
        }

        public void setSub(ArrayList<SubRoundItem> sub) {
            this.sub = sub;
        }

        public void setTotal_round(String total_round) {
            this.total_round = total_round;
        }
    }

    /**
     * Scores, half-time scores and orders are kept as Strings and are null when absent.
     * neutralFlag is an int that defaults to 0 when the key is missing.
     */
    public static class DataScheduleItem {

        /**
         * 客队半场比分
         */
        public String away_half_score;
        /**
         * 客队Logo
         */
        public String away_icon;
        /**
         * 客队-ID
         */
        public String away_id;
        /**
         * 客队名称
         */
        public String away_name;
        /**
         * 客队排名
         */
        public String away_order;
        /**
         * 客队分数
         */
        public String away_score;
        /**
         * 主客队名次情况
         */
        public String explain;

        /**
         * Not displayed directly here; parse feeds it to DataScheduleExplain.addExtras as the last
         * argument.
         */
        public String explain3;

        /**
         * 主客队名次情况解析对象
         */
        public DataScheduleExplain explainData;

        /**
         * Also passed into addExtras, as the third argument, when explainData is built.
         */
        public String field;
        /**
         * 主队半场比分
         */
        public String home_half_score;
        /**
         * 主队Logo
         */
        public String home_icon;
        /**
         * 主队-ID
         */
        public String home_id;
        /**
         * 主队名称
         */
        public String home_name;
        /**
         * 主队排名
         */
        public String home_order;
        /**
         * 主队分数
         */
        public String home_score;
        /**
         * 比赛-ID
         */
        public String match_id;
        /**
         * 赛程状态
         */
        public String match_state;
        /**
         * 赛程时间
         */
        public String match_time;
        /**
         * 是否中立场
         */
        public int neutralFlag;

        public String getAway_half_score() {
            return away_half_score;
        }

        public String getAway_icon() {
            return away_icon;
        }

        public String getAway_id() {
            return away_id;
        }

        public String getAway_name() {
            return away_name;
        }

        public String getAway_order() {
            return away_order;
        }

        public String getAway_score() {
            return away_score;
        }

        public String getExplain() {
            return explain;
        }

        public String getExplain3() {
            return explain3;
        }

        public DataScheduleExplain getExplainData() {
            return explainData;
        }

        public String getField() {
            return field;
        }

        public String getHome_half_score() {
            return home_half_score;
        }

        public String getHome_icon() {
            return home_icon;
        }

        public String getHome_id() {
            return home_id;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getHome_order() {
            return home_order;
        }

        public String getHome_score() {
            return home_score;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getMatch_state() {
            return match_state;
        }

        public String getMatch_time() {
            return match_time;
        }

        /**
         * Read by both schedule parsers as the second argument to addExtras.
         */
        public int getNeutralFlag() {
            return neutralFlag;
        }

        public void setAway_half_score(String away_half_score) {
            this.away_half_score = away_half_score;
        }

        public void setAway_icon(String away_icon) {
            this.away_icon = away_icon;
        }

        public void setAway_id(String away_id) {
            this.away_id = away_id;
        }

        public void setAway_name(String away_name) {
            this.away_name = away_name;
        }

        public void setAway_order(String away_order) {
            this.away_order = away_order;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setExplain3(String explain3) {
            this.explain3 = explain3;
        }

        /**
         * Called by DataScheduleEntity.parse and DataCupMatchEntity.parse after deserialization;
         * any later call replaces the enriched value.
         */
        public void setExplainData(DataScheduleExplain explainData) {
            this.explainData = explainData;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setHome_half_score(String home_half_score) {
            this.home_half_score = home_half_score;
        }

        public void setHome_icon(String home_icon) {
            this.home_icon = home_icon;
        }

        public void setHome_id(String home_id) {
            this.home_id = home_id;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public void setHome_order(String home_order) {
            this.home_order = home_order;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public void setMatch_state(String match_state) {
            this.match_state = match_state;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setNeutralFlag(int neutralFlag) {
            this.neutralFlag = neutralFlag;
        }
    }

    /**
     * Every field is a String, including flag and the round counters, and is null when its key is
     * missing.
     */
    public static class SubRoundItem {

        public String curr_round;
        public String flag;
        public String subid;
        public String title;
        public String total_round;

        public String getCurr_round() {
            return curr_round;
        }

        public String getFlag() {
            return flag;
        }

        public String getSubid() {
            return subid;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal_round() {
            return total_round;
        }

        public void setCurr_round(String curr_round) {
            this.curr_round = curr_round;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_round(String total_round) {
            this.total_round = total_round;
        }
    }

}
