/*
 * Wraps a list of live odds rows through BaseDataEntity. The row class exposes raw fields plus
 * helpers that turn them into display text or numbers. The two string helpers format positive odds
 * with two as the digit argument and return an empty string otherwise, and getConvertOdds turns
 * the text odds field into a float that falls back to 0.
 */
package com.privolix.mala.sports.score.basketball.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import app.util.TextUtil;

import java.util.ArrayList;

public class BasketballLiveOddsDetailEntity extends BaseDataEntity<ArrayList<BasketballLiveOddsDetailEntity.BasketballLiveOddsItem>> {

    public static class BasketballLiveOddsItem {

        /**
         * 客队赔率
         */
        public float away_odds;
        /**
         * 主队赔率
         */
        public float home_odds;

        public String name;

        /**
         * Stored as text because it can hold a non-numeric marker; call getConvertOdds to get a
         * number.
         */
        public String odds;

        public String score;

        public String time;

        public float getAway_odds() {
            return away_odds;
        }

        public void setAway_odds(float away_odds) {
            this.away_odds = away_odds;
        }

        public float getHome_odds() {
            return home_odds;
        }

        public void setHome_odds(float home_odds) {
            this.home_odds = home_odds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

        /**
         * Zero or negative odds return "" instead of formatted text. For example, 1.9f is
         * formatted with 2 as the digit argument, while 0f gives "".
         */
        public String getConvertAwayOdds() {
            if (away_odds > 0f) {
                return TextUtil.formatDoubleWithOptions(away_odds, 2, false);
            }
            return "";
        }

        public String getConvertHomeOdds() {
            if (home_odds > 0f) {
                return TextUtil.formatDoubleWithOptions(home_odds, 2, false);
            }
            return "";
        }

        /**
         * Returns 0f for null, for empty text, for the closed marker, and whenever
         * parseFloatOrDefault falls back to the 0f passed as its default. A result of 0f therefore
         * does not distinguish a closed market from a real zero, while "2.5" gives 2.5f.
         */
        public float getConvertOdds() {
            float oddsValue = 0f;
            // "封" marks a closed market, which has no numeric odds
            if (!TextUtils.isEmpty(odds) && !"\u5c01".equals(odds)) {
                oddsValue = TextUtil.parseFloatOrDefault(odds, 0f);
            }
            return oddsValue;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
