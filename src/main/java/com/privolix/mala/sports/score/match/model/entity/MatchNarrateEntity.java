/*
 * Response type whose payload is a list of MatchNarrate entries, each pairing a match id string
 * with an int count; reading is left to BaseDataEntity.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 比赛解说数量实体类
 *
 */
public class MatchNarrateEntity extends BaseDataEntity<List<MatchNarrateEntity.MatchNarrate>> {

    public class MatchNarrate {
        /**
         * "match_id":"905069","num":"3"
         */
        public String match_id;
        /**
         * The sample shows num as a quoted string while the field is an int, so whatever reads the
         * JSON must convert "3" to 3.
         */
        public int num;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
