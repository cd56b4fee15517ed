/*
 * Models a rolling-score response whose payload, as given to BaseDataEntity, is a list of
 * ScoreDetail rows. Each row holds both teams' ids and scores, a state code and a last-event time
 * as public fields with plain accessors.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 篮球详情页 滚动比分
 */

public class BasketballDetailLiveScoreEntity extends BaseDataEntity<List<BasketballDetailLiveScoreEntity.ScoreDetail>> {

    /**
     * Ids and scores here are ints, so an unset value reads as 0. last_time stays an unparsed
     * String, and match_state is stored without interpretation.
     */
    public static class ScoreDetail {

        /**
         * 客队id
         */
        public int away_id;

        /**
         * 客队得分
         */
        public int away_score;

        /**
         * 主队id
         */
        public int home_id;

        /**
         * 主队得分
         */
        public int home_score;

        /**
         * 最后事件时间
         */
        public String last_time;

        /**
         * 赛事状态
         */
        public int match_state;

        public int getAway_id() {
            return away_id;
        }

        public int getAway_score() {
            return away_score;
        }

        public int getHome_id() {
            return home_id;
        }

        public int getHome_score() {
            return home_score;
        }

        public String getLast_time() {
            return last_time;
        }

        public int getMatch_state() {
            return match_state;
        }

        public void setAway_id(int away_id) {
            this.away_id = away_id;
        }

        public void setAway_score(int away_score) {
            this.away_score = away_score;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public void setHome_score(int home_score) {
            this.home_score = home_score;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setMatch_state(int match_state) {
            this.match_state = match_state;
        }
    }
}
