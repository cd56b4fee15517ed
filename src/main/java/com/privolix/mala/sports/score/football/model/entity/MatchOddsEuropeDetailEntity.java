/*
 * Describes the European odds history for a match. BaseDataEntity carries an ArrayList of
 * MatchOddsEuropeDetailItemEntity, with one entry per odds record holding its date, time and
 * score. Each record keeps two parallel triples: k_home_win, k_stand_off and k_guest_win for the
 * odds, and home_win, stand_off and guest_win for the matching probabilities. All are floats that
 * read 0 when unset.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * 赛事欧盘赔率
 */
public class MatchOddsEuropeDetailEntity extends BaseDataEntity<ArrayList<MatchOddsEuropeDetailEntity.MatchOddsEuropeDetailItemEntity>> {

    /**
     * Like the Asian item, this is a static nested class so the superclass type argument can name
     * it; it has no behaviour beyond field access.
     */
    public static class MatchOddsEuropeDetailItemEntity {

        /**
         * 日期
         */
        public String date;
        /**
         * 时间
         */
        public String happen_time;
        /**
         * odds_closed and odds_type are plain ints passed through unchanged; nothing here checks
         * or interprets their values.
         */
        public int odds_closed;
        /**
         * 主胜
         */
        public float k_home_win;
        public float r;
        /**
         * 客胜
         */
        public float k_guest_win;
        /**
         * 主胜概率
         */
        public float home_win;
        /**
         * 平局赔数
         */
        public float k_stand_off;
        /**
         * 客胜概率
         */
        public float guest_win;
        /**
         * 平局概率
         */
        public float stand_off;

        /**
         * 当时比分
         */
        public String score;
        public int odds_type;

        /**
         * Getters and setters appear in no fixed order, so each k_ odds field and its probability
         * partner are not adjacent. Match them by name, e.g. getK_home_win with getHome_win.
         */
        public float getK_guest_win() {
            return k_guest_win;
        }

        public void setK_guest_win(float k_guest_win) {
            this.k_guest_win = k_guest_win;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public float getStand_off() {
            return stand_off;
        }

        public void setStand_off(float stand_off) {
            this.stand_off = stand_off;
        }

        public float getK_stand_off() {
            return k_stand_off;
        }

        public void setK_stand_off(float k_stand_off) {
            this.k_stand_off = k_stand_off;
        }

        public float getGuest_win() {
            return guest_win;
        }

        public void setGuest_win(float guest_win) {
            this.guest_win = guest_win;
        }

        /**
         * home_win is the probability paired with k_home_win. Swapping the two would put an odds
         * value where a probability is expected.
         */
        public float getHome_win() {
            return home_win;
        }

        public void setHome_win(float home_win) {
            this.home_win = home_win;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public void setHappen_time(String happen_time) {
            this.happen_time = happen_time;
        }

        public float getK_home_win() {
            return k_home_win;
        }

        public void setK_home_win(float k_home_win) {
            this.k_home_win = k_home_win;
        }

        public int getOdds_closed() {
            return odds_closed;
        }

        public void setOdds_closed(int odds_closed) {
            this.odds_closed = odds_closed;
        }

        public int getOdds_type() {
            return odds_type;
        }

        public void setOdds_type(int odds_type) {
            this.odds_type = odds_type;
        }

        public float getR() {
            return r;
        }

        public void setR(float r) {
            this.r = r;
        }
    }
}
