/*
 * Holds a list of odds rows that Gson decodes from JSON. parse ignores the receiver's state and
 * returns a fresh BasketballEuropeOddsDetailEntity built from the whole JSON text, so callers must
 * use the returned object. Gson fills the nested row class field by field, matching JSON keys to
 * its field names such as home, away and odds_type.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class BasketballEuropeOddsDetailEntity extends BaseEntity {

    /**
     * Gson fills this from the top-level "data" array. It stays null when that key is absent, so
     * readers should null-check it before iterating.
     */
    public ArrayList<BasketballEuropeOddsDetailItemData> data;

    public ArrayList<BasketballEuropeOddsDetailItemData> getData() {
        return data;
    }

    public void setData(ArrayList<BasketballEuropeOddsDetailItemData> data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String data) {
        // Returns a new instance rather than this, so a caller that keeps the original object sees
        // no change. Malformed JSON makes Gson throw instead of returning a partial object.
        return JsonParser.getGson().fromJson(data, BasketballEuropeOddsDetailEntity.class);
    }

    /**
     * One row of the list. Float fields stay 0 and string fields stay null when their keys are
     * absent from the JSON.
     */
    public static class BasketballEuropeOddsDetailItemData {

        /**
         * 主胜赔率
         */
        public float home;

        public float refund;
        /**
         * 客胜赔率
         */
        public float away;
        /**
         * 盘口类型
         */
        public String odds_type;

        public String happen_time;

        public String update_time;

        public int zd;

        /**
         * Gson maps this field from a JSON key spelled exactly home_k, because it matches declared
         * field names as written. Renaming this or any sibling field stops it from being filled.
         */
        public float home_k;

        public float away_k;

        public float getAway() {
            return away;
        }

        public void setAway(float away) {
            this.away = away;
        }

        public float getAway_k() {
            return away_k;
        }

        public void setAway_k(float away_k) {
            this.away_k = away_k;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public void setHappen_time(String happen_time) {
            this.happen_time = happen_time;
        }

        public float getHome() {
            return home;
        }

        public void setHome(float home) {
            this.home = home;
        }

        public float getHome_k() {
            return home_k;
        }

        public void setHome_k(float home_k) {
            this.home_k = home_k;
        }

        public String getOdds_type() {
            return odds_type;
        }

        public void setOdds_type(String odds_type) {
            this.odds_type = odds_type;
        }

        public float getRefund() {
            return refund;
        }

        public void setRefund(float refund) {
            this.refund = refund;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public int getZd() {
            return zd;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }
    }
}
