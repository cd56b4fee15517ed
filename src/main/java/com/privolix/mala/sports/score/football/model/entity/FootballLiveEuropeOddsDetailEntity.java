/*
 * Models European odds detail for a live football match as plain data holders. The outer class
 * sets BaseDataEntity's payload type to a list of FootballEuropeOddsItem, one item per odds row.
 * EuropeOddsData is a separate holder for match score and state fields, and nothing in this file
 * links it to the payload. Both nested classes expose public fields alongside matching getters and
 * setters, so reading or writing either way touches the same value.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class FootballLiveEuropeOddsDetailEntity extends BaseDataEntity<List<FootballLiveEuropeOddsDetailEntity.FootballEuropeOddsItem>> {

    /**
     * One row of the payload list. Odds values are kept as strings exactly as given, with no
     * parsing or formatting here, so blanks or non-numeric text reach callers unchanged.
     */
    public static class FootballEuropeOddsItem {

        /**
         * Time-like fields such as date and happen_time are plain strings, so any ordering or
         * comparison is left to callers.
         */
        public String date;
        public String guest_win;
        public String happen_time;
        public String home_win;
        /**
         * This and odds_type are ints, so a row that never sets them reads as 0, which cannot be
         * told apart from an explicit 0.
         */
        public int odds_closed;
        public int odds_type;
        public String score;
        public String stand_off;

        public String getDate() {
            return date;
        }

        public String getGuest_win() {
            return guest_win;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public String getHome_win() {
            return home_win;
        }

        public int getOdds_closed() {
            return odds_closed;
        }

        public int getOdds_type() {
            return odds_type;
        }

        public String getScore() {
            return score;
        }

        public String getStand_off() {
            return stand_off;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGuest_win(String guest_win) {
            this.guest_win = guest_win;
        }

        public void setHappen_time(String happen_time) {
            this.happen_time = happen_time;
        }

        public void setHome_win(String home_win) {
            this.home_win = home_win;
        }

        public void setOdds_closed(int odds_closed) {
            this.odds_closed = odds_closed;
        }

        public void setOdds_type(int odds_type) {
            this.odds_type = odds_type;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStand_off(String stand_off) {
            this.stand_off = stand_off;
        }
    }


    /**
     * Holder pairing home and away scores with odds values and match timing. Like the item class,
     * it stores everything as given, and its accessors do no conversion.
     */
    public static class EuropeOddsData{
        public String away_score;
        public String change_time;
        public String close_pan;
        public String guest_win;
        public String home_score;
        public String home_win;
        /**
         * match_state and odds_type are ints and read as 0 until set, while the string fields stay
         * null until assigned.
         */
        public int match_state;
        public String match_time;
        public int odds_type;
        /**
         * show_score is held separately from home_score and away_score, and no accessor here
         * derives one from the others.
         */
        public String show_score;
        public String stand_off;

        public String getAway_score() {
            return away_score;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getClose_pan() {
            return close_pan;
        }

        public String getGuest_win() {
            return guest_win;
        }

        public String getHome_score() {
            return home_score;
        }

        public String getHome_win() {
            return home_win;
        }

        public int getMatch_state() {
            return match_state;
        }

        public String getMatch_time() {
            return match_time;
        }

        public int getOdds_type() {
            return odds_type;
        }

        public String getShow_score() {
            return show_score;
        }

        public String getStand_off() {
            return stand_off;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public void setChange_time(String change_time) {
            this.change_time = change_time;
        }

        public void setClose_pan(String close_pan) {
            this.close_pan = close_pan;
        }

        public void setGuest_win(String guest_win) {
            this.guest_win = guest_win;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public void setHome_win(String home_win) {
            this.home_win = home_win;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public void setOdds_type(int odds_type) {
            this.odds_type = odds_type;
        }

        public void setShow_score(String show_score) {
            this.show_score = show_score;
        }

        public void setStand_off(String stand_off) {
            this.stand_off = stand_off;
        }
    }
}
