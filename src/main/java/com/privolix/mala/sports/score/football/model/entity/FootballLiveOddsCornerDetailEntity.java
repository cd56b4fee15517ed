/*
 * Models corner odds for a live match as a data object with home and away corner values, a name
 * and a list of detail rows. Each row pairs home and away odds with a goal line, a status code and
 * a date. The rows turn raw numbers and status codes into display strings through TextUtil and
 * MatchTextHelper, and check two flags against fixed strings.
 */
package com.privolix.mala.sports.score.football.model.entity;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import app.match.helper.MatchTextHelper;
import app.util.TextUtil;

import java.util.ArrayList;

public class FootballLiveOddsCornerDetailEntity extends BaseDataEntity<FootballLiveOddsCornerDetailEntity.MatchLiveOddsCornerDataEntity> {

    public static class MatchLiveOddsCornerDetailItemEntity {

        public String status;
        public String corner;
        public float home_odds;
        public float goal;
        public float away_odds;
        public String date;

        public float getAway_odds() {
            return away_odds;
        }

        public String getCorner() {
            return corner;
        }

        public String getDate() {
            return date;
        }

        public float getGoal() {
            return goal;
        }

        public float getHome_odds() {
            return home_odds;
        }

        public String getStatus() {
            return status;
        }

        public void setAway_odds(float away_odds) {
            this.away_odds = away_odds;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setGoal(float goal) {
            this.goal = goal;
        }

        public void setHome_odds(float home_odds) {
            this.home_odds = home_odds;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * A positive value goes to TextUtil.formatDoubleWithOptions with arguments 2 and false.
         * Zero or negative, including an unset 0, gives an empty string, so missing odds display
         * blank. getConvertAwayOdds works the same way.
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
         * Putting the constant first in equals makes this return false, not throw, when corner is
         * null.
         */
        public boolean isFirstHandicap() {
            return "初盘".equals(corner);
        }


        /**
         * Uses the same "7" code that getConvertStatus maps to its fixed literal.
         */
        public boolean isCloseHandicap() {
            return "7".equals(status);
        }

        /**
         * Status "7" becomes a fixed literal, and "1" or "2" becomes goal formatted by
         * MatchTextHelper.formatHandicapUnsigned. Any other value, null included, is returned
         * unchanged. Example: status "2" with goal 9.5 returns the helper's text for 9.5.
         */
        public String getConvertStatus() {
            String pankouStatus = status;
            if ("7".equals(pankouStatus)) {
                pankouStatus = "封";
            } else if ("2".equals(status) || "1".equals(status)) {
                // Prefixing "" turns the helper's result into a String whatever its declared type.
                pankouStatus = "" + MatchTextHelper.formatHandicapUnsigned(goal);
            }
            return pankouStatus;
        }

        @NonNull
        @Override
        public String toString() {
            return "MatchLiveOddsCornerDetailItemEntity [status=" + status + ", corner=" + corner + ", home_odds="
                    + home_odds + ", goal=" + goal + ", away_odds=" + away_odds + ", date=" + date + "]";
        }
    }

    /**
     * detail stays null until set, and getDetail returns the stored list itself, so callers share
     * and can change it.
     */
    public static class MatchLiveOddsCornerDataEntity {

        public String away_corner;
        public String home_corner;
        public ArrayList<MatchLiveOddsCornerDetailItemEntity> detail;
        public String name;

        public String getAway_corner() {
            return away_corner;
        }

        public ArrayList<MatchLiveOddsCornerDetailItemEntity> getDetail() {
            return detail;
        }

        public String getHome_corner() {
            return home_corner;
        }

        public void setAway_corner(String away_corner) {
            this.away_corner = away_corner;
        }

        public void setDetail(ArrayList<MatchLiveOddsCornerDetailItemEntity> detail) {
            this.detail = detail;
        }

        public void setHome_corner(String home_corner) {
            this.home_corner = home_corner;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
