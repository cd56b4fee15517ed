/*
 * Models a scorer ranking response. data is a bare JSON array of DataShooterItem rows, each
 * holding a player name, the team's id, name and icon, a rank and three score strings. parse
 * delegates to JsonParser's Gson and returns a new DataShooterEntity. Because data is declared as
 * a list, a response whose data is an object rather than an array makes Gson throw.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class DataShooterEntity extends BaseEntity {
    /**
     * Null, not empty, when data is absent. Rows keep the order they had in the array.
     */
    public ArrayList<DataShooterItem> data;

    public ArrayList<DataShooterItem> getData() {
        return data;
    }

    public void setData(ArrayList<DataShooterItem> data) {
        this.data = data;
    }

    /**
     * Every field, rank and the scores included, is a String, so any comparison or sum needs
     * explicit conversion by the caller. A JSON number sent here is kept as its text.
     */
    public static class DataShooterItem {
        public String away_score;
        public String home_score;
        public String player_name;
        public String rank;
        public String score;
        public String team_icon;
        public String team_id;
        public String team_name;

        public String getAway_score() {
            return away_score;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }
    }

    /**
     * Returns a new instance and leaves this one untouched, so the result must be used in place of
     * the receiver.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, DataShooterEntity.class);
    }
}
