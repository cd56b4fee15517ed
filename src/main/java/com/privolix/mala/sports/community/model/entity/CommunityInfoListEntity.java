/*
 * Response model for a community info list. It has a paged data block that holds info cards, a buy
 * status, two text fields and a record list, and a record-row type that carries a match summary.
 * The outer class fixes BaseDataEntity's type argument to the nested data class, and the record
 * rows reuse InfoItem through inheritance.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import java.util.List;

/**
 * The generic argument ties this entity's payload type to CommunityInfoListData.
 */
public class CommunityInfoListEntity extends BaseDataEntity<CommunityInfoListEntity.CommunityInfoListData> {

    /**
     * Inherits whatever paging state PagingData defines and adds the list-specific fields below.
     */
    public static class CommunityInfoListData extends PagingData {

        /**
         * Card entries reuse DiscussionsListEntity.InfoData instead of defining their own type.
         */
        public List<DiscussionsListEntity.InfoData> inform_card;

        public InfoBuyDatas buy_status;
        /**
         * Both excellent_inform fields are strings, so any count arrives as text and needs parsing
         * before arithmetic.
         */
        public String excellent_inform_num;
        public String excellent_inform_doc;
        /**
         * The list rows are InfoTabItem objects, which carry the optional match summary.
         */
        public List<InfoTabItem> record;

        public InfoBuyDatas getBuy_status() {
            return buy_status;
        }

        public String getExcellent_inform_doc() {
            return excellent_inform_doc;
        }

        public String getExcellent_inform_num() {
            return excellent_inform_num;
        }

        public List<DiscussionsListEntity.InfoData> getInform_card() {
            return inform_card;
        }

        public List<InfoTabItem> getRecord() {
            return record;
        }

        public void setBuy_status(InfoBuyDatas buy_status) {
            this.buy_status = buy_status;
        }

        public void setExcellent_inform_doc(String excellent_inform_doc) {
            this.excellent_inform_doc = excellent_inform_doc;
        }

        public void setExcellent_inform_num(String excellent_inform_num) {
            this.excellent_inform_num = excellent_inform_num;
        }

        public void setInform_card(List<DiscussionsListEntity.InfoData> inform_card) {
            this.inform_card = inform_card;
        }

        public void setRecord(List<InfoTabItem> record) {
            this.record = record;
        }
    }

    /**
     * Extends InfoItem, so a row keeps all the inherited info fields and adds a match summary and
     * display fields.
     */
    public static class InfoTabItem extends InfoItem {

        public MatchInfo match;

        /**
         * infoText and infoNum start as empty strings rather than null, so reading them is safe
         * before they are set.
         */
        public String infoText = "";
        public String infoNum = "";

        /**
         * Has no accessor and defaults to false; it can only be changed by writing the field
         * directly.
         */
        public boolean isFilterJc;

        public MatchInfo getMatch() {
            return match;
        }

        public void setMatch(MatchInfo match) {
            this.match = match;
        }
    }

    /**
     * Compact match summary attached to a record row. Goals and IDs are strings; only matchState
     * is an int.
     */
    public static class MatchInfo {

        public String awayID;// 客队ID
        public String awayNameJ;// 客队中文简写
        public String awayWholeGoals;// 客队全场进球
        /**
         * The field name is capitalized, so setColor assigns it without this because the
         * parameter's name differs in case.
         */
        public String Color;// 颜色
        public String homeID;// 主队ID
        public String homeNameJ;// 主队中文简写
        public String homeWholeGoals;// 主队全场进球

        public String leagueID;// 联赛ID
        public String leagueNameJ;//联赛中文简写

        public String matchID;//比赛ID
        /**
         * Defaults to 0 when no value is set.
         */
        public int matchState;// 比赛状态
        public String matchTime;// 比赛时间

        public String getAwayID() {
            return awayID;
        }

        public String getAwayNameJ() {
            return awayNameJ;
        }

        public String getAwayWholeGoals() {
            return awayWholeGoals;
        }

        public String getColor() {
            return Color;
        }

        public String getHomeID() {
            return homeID;
        }

        public String getHomeNameJ() {
            return homeNameJ;
        }

        public String getHomeWholeGoals() {
            return homeWholeGoals;
        }

        public String getLeagueID() {
            return leagueID;
        }

        public String getLeagueNameJ() {
            return leagueNameJ;
        }

        public String getMatchID() {
            return matchID;
        }

        public int getMatchState() {
            return matchState;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setAwayID(String awayID) {
            this.awayID = awayID;
        }

        public void setAwayNameJ(String awayNameJ) {
            this.awayNameJ = awayNameJ;
        }

        public void setAwayWholeGoals(String awayWholeGoals) {
            this.awayWholeGoals = awayWholeGoals;
        }

        public void setColor(String color) {
            Color = color;
        }

        public void setHomeID(String homeID) {
            this.homeID = homeID;
        }

        public void setHomeNameJ(String homeNameJ) {
            this.homeNameJ = homeNameJ;
        }

        public void setHomeWholeGoals(String homeWholeGoals) {
            this.homeWholeGoals = homeWholeGoals;
        }

        public void setLeagueID(String leagueID) {
            this.leagueID = leagueID;
        }

        public void setLeagueNameJ(String leagueNameJ) {
            this.leagueNameJ = leagueNameJ;
        }

        public void setMatchID(String matchID) {
            this.matchID = matchID;
        }

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }
    }

}
