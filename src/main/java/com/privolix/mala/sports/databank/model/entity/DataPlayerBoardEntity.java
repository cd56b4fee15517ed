/*
 * Models the player leaderboard response, which parse deserializes with Gson into one DataPlayer.
 * DataPlayer pairs the list of available rank types with a single DataPlayerList. That list
 * records the rank type it was built for and holds the player rows. Nothing is post-processed
 * after deserialization.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

/**
 * 数据中心-球员榜
 */
public class DataPlayerBoardEntity extends BaseEntity {

    /**
     * Null when the response has no data object; nested access needs a null check at each level.
     */
    public DataPlayer data;

    public DataPlayer getData() {
        return data;
    }

    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, DataPlayerBoardEntity.class);
    }

    public void setData(DataPlayer data) {
        this.data = data;
    }

    /**
     * rank_types lists every choice offered, while list.rank_type is the single one the contained
     * rows belong to.
     */
    public static class DataPlayer {
        public DataPlayerList list;
        public List<DataRankType> rank_types;

        public DataPlayerList getList() {
            return list;
        }

        public List<DataRankType> getRank_types() {
            return rank_types;
        }

        public void setList(DataPlayerList list) {
            this.list = list;
        }

        public void setRank_types(List<DataRankType> rank_types) {
            this.rank_types = rank_types;
        }
    }

    /**
     * Because both the outer and inner fields are named list, the player rows are reached as
     * getData().getList().getList().
     */
    public static class DataPlayerList {
        public List<DataPlayerItem> list;
        public DataRankType rank_type;

        public List<DataPlayerItem> getList() {
            return list;
        }

        public DataRankType getRank_type() {
            return rank_type;
        }

        public void setList(List<DataPlayerItem> list) {
            this.list = list;
        }

        public void setRank_type(DataRankType rank_type) {
            this.rank_type = rank_type;
        }
    }

    public static class DataPlayerItem {
        /**
         * 球员logo
         */
        public String player_icon;
        /**
         * 球员名称
         */
        public String player_name;
        /**
         * Being an int, score reads 0 when the key is missing, which looks the same as a real
         * zero.
         */
        public int score;

        public String team_name;

        public String getPlayer_icon() {
            return player_icon;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public int getScore() {
            return score;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setPlayer_icon(String player_icon) {
            this.player_icon = player_icon;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }
}
