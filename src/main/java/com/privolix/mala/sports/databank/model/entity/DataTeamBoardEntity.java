/*
 * Models a team leaderboard response with two levels. data holds the list of available rank types
 * and one DataTeamList, which names the rank type it belongs to and carries the ranked
 * DataTeamItem rows, so the rows are reached through data.list.list. parse builds a new
 * DataTeamBoardEntity from JSON through JsonParser's Gson.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.List;

public class DataTeamBoardEntity extends BaseEntity {

    public DataTeam data;

    public DataTeam getData() {
        return data;
    }

    public void setData(DataTeam data) {
        this.data = data;
    }

    public static class DataTeam {
        /**
         * Rank types offered in the response. Nothing here ensures that list.rank_type appears
         * among them.
         */
        public List<DataRankType> rank_types;
        public DataTeamList list;

        public List<DataRankType> getRank_types() {
            return rank_types;
        }

        public void setRank_types(List<DataRankType> rank_types) {
            this.rank_types = rank_types;
        }

        public DataTeamList getList() {
            return list;
        }

        public void setList(DataTeamList list) {
            this.list = list;
        }
    }

    public static class DataTeamList {
        /**
         * Rank type these rows were produced for. It arrives alongside the rows rather than being
         * looked up from rank_types.
         */
        public DataRankType rank_type;
        public List<DataTeamItem> list;

        public DataRankType getRank_type() {
            return rank_type;
        }

        public void setRank_type(DataRankType rank_type) {
            this.rank_type = rank_type;
        }

        public List<DataTeamItem> getList() {
            return list;
        }

        public void setList(List<DataTeamItem> list) {
            this.list = list;
        }

    }

    public static class DataTeamItem {
        /**
         * Parsed as an int, so it reads 0 when absent. A value that is not a whole number within
         * int range, such as 12.5, makes Gson throw during parse.
         */
        public int score;
        public String team_id;
        public String team_icon;
        public String team_name;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }

    /**
     * Returns a fresh entity; null input gives null.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, DataTeamBoardEntity.class);
    }

}
