/*
 * Response type whose payload is a single int, match_group_num, holding a count of match groups;
 * reading is left to BaseDataEntity.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 有几场比赛实体类
 *
 */
public class MatchHintCountEntity extends BaseDataEntity<MatchHintCountEntity.MatchHintCountData> {

    /**
     * The count starts at 0 until set.
     */
    public static class MatchHintCountData {
        /**
         * match_group_num : 9
         */

        public int match_group_num;

        public int getMatch_group_num() {
            return match_group_num;
        }

        public void setMatch_group_num(int match_group_num) {
            this.match_group_num = match_group_num;
        }
    }
}
