/*
 * Holds a list of odds rows, each with odds, big_odds and small_odds values plus a type and two
 * time strings, decoded from JSON by Gson. parse returns a fresh object built from the whole text
 * instead of filling this one, so callers must use the returned value.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

public class BasketballSizeOddsDetailEntity extends BaseEntity {

    /**
     * Gson fills this from the JSON "data" key. It stays null when that key is absent.
     */
    public ArrayList<BasketballSizeOddsDetailItemData> data;

    public ArrayList<BasketballSizeOddsDetailItemData> getData() {
        return data;
    }

    public void setData(ArrayList<BasketballSizeOddsDetailItemData> data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String data) {
        // Gson builds a separate object, so this instance's data field is not changed. Malformed
        // JSON makes Gson throw.
        return JsonParser.getGson().fromJson(data, BasketballSizeOddsDetailEntity.class);
    }

    /**
     * Field names must keep the exact spelling of the JSON keys, such as big_odds, small_odds and
     * odds_type, because Gson maps by declared name. Numeric keys absent from the JSON leave 0f.
     */
    public static class BasketballSizeOddsDetailItemData {

        /**
         * 赔率
         */
        public float odds;
        /**
         * 小盘赔率
         */
        public float small_odds;
        /**
         * 大盘赔率
         */
        public float big_odds;
        /**
         * 盘口类型
         */
        public String odds_type;

        /**
         * happen_time and update_time are kept as raw strings, and no conversion to a time type
         * happens here.
         */
        public String happen_time;

        public String update_time;

        public int zd;

        public float getBig_odds() {
            return big_odds;
        }

        public void setBig_odds(float big_odds) {
            this.big_odds = big_odds;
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

        public String getOdds_type() {
            return odds_type;
        }

        public void setOdds_type(String odds_type) {
            this.odds_type = odds_type;
        }

        public float getSmall_odds() {
            return small_odds;
        }

        public void setSmall_odds(float small_odds) {
            this.small_odds = small_odds;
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
