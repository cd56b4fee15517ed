/*
 * Response type whose payload is a MatchFeel holding two int counts, good_num and low_num; reading
 * is left to BaseDataEntity.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 猜比赛感受 实体类
 *
 */
public class MatchFeelEntity extends BaseDataEntity<MatchFeelEntity.MatchFeel> {


    /**
     * As plain int fields, both counts start at 0 until set.
     */
    public static class MatchFeel {
        /**
         * good_num : 0
         * low_num : 3
         */

        public int good_num;
        public int low_num;

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getLow_num() {
            return low_num;
        }

        public void setLow_num(int low_num) {
            this.low_num = low_num;
        }
    }
}
