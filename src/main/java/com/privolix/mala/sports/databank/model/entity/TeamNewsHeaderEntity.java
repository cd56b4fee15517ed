/*
 * Models a JSON response holding a list of author records plus a description string. parse hands
 * the raw text to the shared JsonParser and returns a new TeamNewsHeaderEntity, whose data leads
 * to a TeamNewsHeaderData. That object's record list holds one TeamNewsAuthorItem per author, each
 * with betting totals as strings and a nested UserInfoItem.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import app.util.JsonParser;

import java.util.List;

public class TeamNewsHeaderEntity extends BaseEntity {

    public TeamNewsHeaderData data;

    /**
     * Returns a new instance built from the text rather than filling this one, so callers must
     * keep the returned value; the receiver's own data is left unchanged.
     */
    @Override
    public IEntity parse(String data) {
        return JsonParser.getInstance().fromJson(data, TeamNewsHeaderEntity.class);
    }

    public TeamNewsHeaderData getData() {
        return data;
    }

    public void setData(TeamNewsHeaderData data) {
        this.data = data;
    }

    public static class TeamNewsHeaderData {
        /**
         * Each element is one author's summary; nothing here sorts or deduplicates the list, so
         * order and duplicates come straight from the input.
         */
        public List<TeamNewsAuthorItem> record;
        public String desc;

        public List<TeamNewsAuthorItem> getRecord() {
            return record;
        }

        public void setRecord(List<TeamNewsAuthorItem> record) {
            this.record = record;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Amounts, rate and count are all kept as raw strings, so any arithmetic, comparison or
     * formatting needs the caller to parse them first.
     */
    public static class TeamNewsAuthorItem {

        public String totalWinFee;    //获胜总金额
        public String returnRate;        //回报率
        public String authorid;    //作者ID
        public String totalBetFee;    //总投注金额
        /**
         * Nested user profile held apart from authorid; nothing here checks that the two refer to
         * the same author.
         */
        public UserInfoItem author_info;
        public String totalCount;


        public UserInfoItem getAuthor_info() {
            return author_info;
        }

        public void setAuthor_info(UserInfoItem author_info) {
            this.author_info = author_info;
        }

        public String getTotalWinFee() {
            return totalWinFee;
        }

        public void setTotalWinFee(String totalWinFee) {
            this.totalWinFee = totalWinFee;
        }

        public String getReturnRate() {
            return returnRate;
        }

        public void setReturnRate(String returnRate) {
            this.returnRate = returnRate;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getTotalBetFee() {
            return totalBetFee;
        }

        public void setTotalBetFee(String totalBetFee) {
            this.totalBetFee = totalBetFee;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }

}
