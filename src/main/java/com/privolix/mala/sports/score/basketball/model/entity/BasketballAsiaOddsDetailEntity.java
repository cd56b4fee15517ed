/*
 * Models a list of odds-detail rows as the data payload of BaseDataEntity, typed as an ArrayList
 * of BasketballAsiaOddsDetailItemData; each row is a plain holder of odds values and time text
 * with getters and setters and no logic of its own.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

/**
 * 篮球赔率详情
 */

public class BasketballAsiaOddsDetailEntity extends BaseDataEntity<ArrayList<BasketballAsiaOddsDetailEntity.BasketballAsiaOddsDetailItemData>> {

    /**
     * One row of the list; the three odds values are float, so numbers read from JSON are kept
     * only to float precision, and happen_time and update_time stay as unparsed strings.
     */
    public static class BasketballAsiaOddsDetailItemData {

        public float away_odds;
        public String happen_time;
        public float home_odds;
        public float odds;         //赔率值
        public String odds_type;
        public String update_time;
        /**
         * A plain int with no range check; it reads 0 when its key is absent, so 0 cannot be told
         * apart from a missing value.
         */
        public int zd;

        public float getAway_odds() {
            return away_odds;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public float getHome_odds() {
            return home_odds;
        }

        public float getOdds() {
            return odds;
        }

        public String getOdds_type() {
            return odds_type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getZd() {
            return zd;
        }

        public void setAway_odds(float away_odds) {
            this.away_odds = away_odds;
        }

        public void setHappen_time(String happen_time) {
            this.happen_time = happen_time;
        }

        public void setHome_odds(float home_odds) {
            this.home_odds = home_odds;
        }

        public void setOdds(float odds) {
            this.odds = odds;
        }

        public void setOdds_type(String odds_type) {
            this.odds_type = odds_type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }


    }
}
