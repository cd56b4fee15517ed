/*
 * Models a JSON response describing a team's squad. parse passes the text to the shared JsonParser
 * and returns a new TeamPlayerEntity. Its data holds a TeamPlayerData with a per-player list, a
 * TopPlayerItem naming leaders, and several team-level strings. TopPlayerItem nests a ScoreItem
 * and an AssistsItem, which carry the same four fields, so code reading either leader can treat
 * them the same way. Every value, numeric or not, is stored as a String, which leaves parsing and
 * validation to the callers.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class TeamPlayerEntity extends BaseEntity {

    public TeamPlayerData data;

    /**
     * Builds and returns a separate instance from the text; this object is not modified, so the
     * caller must keep the result.
     */
    @Override
    public IEntity parse(String data) {
        return JsonParser.getInstance().fromJson(data, TeamPlayerEntity.class);
    }

    public TeamPlayerData getData() {
        return data;
    }

    public void setData(TeamPlayerData data) {
        this.data = data;
    }

    public static class TeamPlayerData {
        /**
         * Declared as ArrayList rather than List, so setList only accepts that concrete type; each
         * element is one player row.
         */
        public ArrayList<TeamPlayerListItem> list;
        public TopPlayerItem top_player;
        /**
         * These five strings sit at team level beside per-player fields of the same names in
         * TeamPlayerListItem; the two sets are stored independently and nothing here derives one
         * from the other.
         */
        public String age;
        public String expected_value;
        public String tallness;
        public String weight;
        public String country_num;

        /**
         * Returns the field itself, not a copy, so adding or removing rows through the returned
         * list changes this entity.
         */
        public ArrayList<TeamPlayerListItem> getList() {
            return list;
        }

        public void setList(ArrayList<TeamPlayerListItem> list) {
            this.list = list;
        }

        public TopPlayerItem getTop_player() {
            return top_player;
        }

        public void setTop_player(TopPlayerItem top_player) {
            this.top_player = top_player;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getExpected_value() {
            return expected_value;
        }

        public void setExpected_value(String expected_value) {
            this.expected_value = expected_value;
        }

        public String getTallness() {
            return tallness;
        }

        public void setTallness(String tallness) {
            this.tallness = tallness;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCountry_num() {
            return country_num;
        }

        public void setCountry_num(String country_num) {
            this.country_num = country_num;
        }
    }

    /**
     * One player's row. Names, country names and stats come in paired fields (the _j and _f names,
     * first_ and second_ times and scores) held side by side; nothing here chooses between a pair,
     * so display code must pick one.
     */
    public static class TeamPlayerListItem {


        public String player_id;
        public String place;
        public String player_name_j;
        public String first_times;
        public String second_score;
        public String first_score;
        public String player_icon;
        public String player_name_f;
        public String expected_value;
        public String birthday;
        public String second_times;
        /**
         * Kept as a string, so sorting a squad by this value sorts text, where "10" comes before
         * "9" unless the caller parses it to a number.
         */
        public String player_number;
        public String country_name_j;
        public String tallness;
        public String age;
        public String weight;
        public String country_name_f;
        public String assists_times;
        /**
         * Like birthday, a date held as an unparsed string in whatever format the input supplies,
         * so sorting or comparing contract ends needs parsing first.
         */
        public String end_date_contract;

        public String getEnd_date_contract() {
            return end_date_contract;
        }

        public void setEnd_date_contract(String end_date_contract) {
            this.end_date_contract = end_date_contract;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPlayer_name_j() {
            return player_name_j;
        }

        public void setPlayer_name_j(String player_name_j) {
            this.player_name_j = player_name_j;
        }

        public String getFirst_times() {
            return first_times;
        }

        public void setFirst_times(String first_times) {
            this.first_times = first_times;
        }

        public String getSecond_score() {
            return second_score;
        }

        public void setSecond_score(String second_score) {
            this.second_score = second_score;
        }

        public String getFirst_score() {
            return first_score;
        }

        public void setFirst_score(String first_score) {
            this.first_score = first_score;
        }

        public String getPlayer_icon() {
            return player_icon;
        }

        public void setPlayer_icon(String player_icon) {
            this.player_icon = player_icon;
        }

        public String getPlayer_name_f() {
            return player_name_f;
        }

        public void setPlayer_name_f(String player_name_f) {
            this.player_name_f = player_name_f;
        }

        public String getExpected_value() {
            return expected_value;
        }

        public void setExpected_value(String expected_value) {
            this.expected_value = expected_value;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSecond_times() {
            return second_times;
        }

        public void setSecond_times(String second_times) {
            this.second_times = second_times;
        }

        public String getPlayer_number() {
            return player_number;
        }

        public void setPlayer_number(String player_number) {
            this.player_number = player_number;
        }

        public String getCountry_name_j() {
            return country_name_j;
        }

        public void setCountry_name_j(String country_name_j) {
            this.country_name_j = country_name_j;
        }

        public String getTallness() {
            return tallness;
        }

        public void setTallness(String tallness) {
            this.tallness = tallness;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCountry_name_f() {
            return country_name_f;
        }

        public void setCountry_name_f(String country_name_f) {
            this.country_name_f = country_name_f;
        }

        public String getAssists_times() {
            return assists_times;
        }

        public void setAssists_times(String assists_times) {
            this.assists_times = assists_times;
        }


    }

    /**
     * Holds a season label plus two leader entries; score and assists are plain references that
     * stay null unless the parser or a setter assigns them, so readers should check before
     * dereferencing.
     */
    public static class TopPlayerItem {
        public ScoreItem score;
        public String match_season;
        public AssistsItem assists;

        public ScoreItem getScore() {
            return score;
        }

        public void setScore(ScoreItem score) {
            this.score = score;
        }

        public String getMatch_season() {
            return match_season;
        }

        public void setMatch_season(String match_season) {
            this.match_season = match_season;
        }

        public AssistsItem getAssists() {
            return assists;
        }

        public void setAssists(AssistsItem assists) {
            this.assists = assists;
        }
    }

    /**
     * Same four fields as AssistsItem but a distinct type, so code handling both needs two paths
     * or a conversion; num is text, so ranking leaders by it requires parsing.
     */
    public static class ScoreItem {

        public String num;
        public String player_icon;
        public String player_id;
        public String player_name_j;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPlayer_icon() {
            return player_icon;
        }

        public void setPlayer_icon(String player_icon) {
            this.player_icon = player_icon;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlayer_name_j() {
            return player_name_j;
        }

        public void setPlayer_name_j(String player_name_j) {
            this.player_name_j = player_name_j;
        }


    }

    /**
     * Mirrors ScoreItem field for field; the two types are unrelated, so a field added to one is
     * not visible through the other.
     */
    public static class AssistsItem {

        public String num;
        public String player_icon;
        public String player_id;
        public String player_name_j;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPlayer_icon() {
            return player_icon;
        }

        public void setPlayer_icon(String player_icon) {
            this.player_icon = player_icon;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlayer_name_j() {
            return player_name_j;
        }

        public void setPlayer_name_j(String player_name_j) {
            this.player_name_j = player_name_j;
        }

    }
}
