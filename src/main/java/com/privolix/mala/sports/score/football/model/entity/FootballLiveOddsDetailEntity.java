/*
 * Models handicap odds detail for a live match as a list of rows. Each row has home and away odds,
 * a handicap value, a closed flag and timing strings. parse builds a fresh instance from JSON
 * through the app's Gson and returns it, leaving the receiver's data untouched, so callers must
 * use the returned object. Rows convert odds and status into display strings.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.match.helper.MatchTextHelper;
import app.util.JsonParser;
import app.util.TextUtil;

import java.util.ArrayList;

public class FootballLiveOddsDetailEntity extends BaseEntity {

    public ArrayList<MatchLiveOddsDetailItemEntity> data;

    public ArrayList<MatchLiveOddsDetailItemEntity> getData() {
        return data;
    }

    public void setData(ArrayList<MatchLiveOddsDetailItemEntity> data) {
        this.data = data;
    }

    @Override
    public IEntity parse(String clientResonse) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return JsonParser.getGson().fromJson(clientResonse, FootballLiveOddsDetailEntity.class);
    }

    public static class MatchLiveOddsDetailItemEntity {

        public float home_odds;
        public String happen_time;
        public String is_closed;
        public float away_odds;
        public String modify_time;
        /**
         * pan_kou and the odds are floats, so absent values read as 0 rather than null.
         */
        public float pan_kou;
        public String score;

        public float getAway_odds() {
            return away_odds;
        }

        public String getHappen_time() {
            return happen_time;
        }

        public float getHome_odds() {
            return home_odds;
        }

        public String getIs_closed() {
            return is_closed;
        }

        public String getModify_time() {
            return modify_time;
        }

        public float getPan_kou() {
            return pan_kou;
        }

        public String getScore() {
            return score;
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

        public void setIs_closed(String is_closed) {
            this.is_closed = is_closed;
        }

        public void setModify_time(String modify_time) {
            this.modify_time = modify_time;
        }

        public void setPan_kou(float pan_kou) {
            this.pan_kou = pan_kou;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Positive odds go to TextUtil.formatDoubleWithOptions with 2 and false, and zero,
         * negative or unset odds give an empty string. getConvertAwayOdds does the same for
         * away_odds.
         */
        public String getConvertHomeOdds() {
            if (this.home_odds > 0) {
                return TextUtil.formatDoubleWithOptions(this.home_odds, 2, false);
            } else {
                return "";
            }
        }

        public String getConvertAwayOdds() {
            if (this.away_odds > 0) {
                return TextUtil.formatDoubleWithOptions(this.away_odds, 2, false);
            } else {
                return "";
            }
        }

        /**
         * Any non-empty is_closed is shown as it is. Only when it is null or empty is pan_kou
         * formatted by MatchTextHelper.formatHandicapUnsigned. Example: is_closed "" with pan_kou
         * 0.25 returns the helper's text for 0.25.
         */
        public String getConvertStatus() {
            String pankouStatus = is_closed;
            if (TextUtils.isEmpty(pankouStatus)) {
                pankouStatus = MatchTextHelper.formatHandicapUnsigned(pan_kou);
            }
            return pankouStatus;
        }
    }
}
