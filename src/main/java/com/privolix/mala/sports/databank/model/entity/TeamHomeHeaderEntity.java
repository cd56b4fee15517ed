/*
 * Holds the team home page header figures. data groups three int counters and a hitRate string,
 * and parse builds a new TeamHomeHeaderEntity from JSON through JsonParser's Gson.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

/**
 * 球队首页-球队最新动态（关注用户：新文数1，热文数2，命中率3）
 */
public class TeamHomeHeaderEntity extends BaseEntity {
    public TeamHomeHeaderData data;

    public TeamHomeHeaderData getData() {
        return data;
    }

    public void setData(TeamHomeHeaderData data) {
        this.data = data;
    }

    public static class TeamHomeHeaderData {
        /**
         * The three counters are ints, so absent keys read as 0 and a non-integer value makes
         * parse throw. A quoted integer such as "5" is still accepted by Gson.
         */
        public int authorCount;
        /**
         * Kept as text exactly as sent. No percentage is computed from the counters here.
         */
        public String hitRate;
        public int newsCount;
        public int winCount;

        public int getAuthorCount() {
            return authorCount;
        }

        public void setAuthorCount(int authorCount) {
            this.authorCount = authorCount;
        }

        public String getHitRate() {
            return hitRate;
        }

        public void setHitRate(String hitRate) {
            this.hitRate = hitRate;
        }

        public int getNewsCount() {
            return newsCount;
        }

        public void setNewsCount(int newsCount) {
            this.newsCount = newsCount;
        }

        public int getWinCount() {
            return winCount;
        }

        public void setWinCount(int winCount) {
            this.winCount = winCount;
        }
    }

    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, TeamHomeHeaderEntity.class);
    }

}
