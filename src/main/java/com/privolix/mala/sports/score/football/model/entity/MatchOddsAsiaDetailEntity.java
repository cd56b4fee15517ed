/*
 * Describes the Asian-handicap history for a match. BaseDataEntity is parameterised with an
 * ArrayList of MatchOddsAsiaDetailItemEntity, so its payload is a list with one entry per odds
 * record. Each entry gives the date and time, the home and away odds, the handicap value and the
 * score at that moment.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * 赛事亚盘明细
 */
public class MatchOddsAsiaDetailEntity extends BaseDataEntity<ArrayList<MatchOddsAsiaDetailEntity.MatchOddsAsiaDetailItemEntity>> {

    /**
     * Static and nested, so it can be named in the superclass type argument and created by a
     * parser without an outer instance.
     */
    public static class MatchOddsAsiaDetailItemEntity {

        /**
         * 赔率日期
         */
        public String date;
        /**
         * 赔率时间
         */
        public String happen_time;
        /**
         * odds_closed and odds_type are stored as read, with no range check; nothing in this class
         * interprets them.
         */
        public int odds_closed;
        /**
         * 主队赔率
         */
        public float up;
        /**
         * 让球值
         */
        public float odds;
        /**
         * 客队赔率
         */
        public float down;
        /**
         * 赛事比分
         */
        public String score;
        public int odds_type;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getDown() {
            return down;
        }

        public void setDown(float down) {
            this.down = down;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public void setHappen_time(String happen_time) {
            this.happen_time = happen_time;
        }

        public float getOdds() {
            return odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * up is the home-side odds and down the away-side odds, with odds holding the handicap
         * between them. The names do not follow home/away wording, so match them by the field
         * comments.
         */
        public float getUp() {
            return up;
        }

        public void setUp(float up) {
            this.up = up;
        }
    }
}
