/*
 * Carries a user's profile and an achievement summary split into all, ft and bkb items, and picks
 * the best figure across the ft and bkb items. getMaxReturnRate strips the percent sign from each
 * week_return_rate and compares the parsed ints. getMaxSeriesWin compares series_win_new directly.
 * Both treat a missing item as 0. The all item is stored but used by neither comparison.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import app.util.TextUtil;

public class UserDetailEntity extends BaseDataEntity<UserDetailEntity.UserDetailData> {

    public static class UserDetailData{
        public UserInfoItem user_info;
        public AuthorSummaryData achievement;

        public UserInfoItem getUser_info() {
            return user_info;
        }

        public AuthorSummaryData getAchievement() {
            return achievement;
        }

        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }

        public void setAchievement(AuthorSummaryData achievement) {
            this.achievement = achievement;
        }
    }

    public static class AuthorSummaryData{
        public AuthorSummaryItem all;
        public AuthorSummaryItem ft;
        public AuthorSummaryItem bkb;

        public AuthorSummaryItem getAll() {
            return all;
        }

        public AuthorSummaryItem getBkb() {
            return bkb;
        }

        public AuthorSummaryItem getFt() {
            return ft;
        }

        public void setAll(AuthorSummaryItem all) {
            this.all = all;
        }

        public void setBkb(AuthorSummaryItem bkb) {
            this.bkb = bkb;
        }

        public void setFt(AuthorSummaryItem ft) {
            this.ft = ft;
        }

        /**
         * Returns the stripped text rather than the int, and without the %. So "12%" against "8%"
         * yields "12". A tie, including the case where both items are missing, returns bkb's text.
         * That text is "" when bkb is null or its rate is empty.
         */
        public String getMaxReturnRate() {
            String ft_return_rate = "";
            String bkb_return_rate = "";

            int ftRate = 0;
            int bkbRate = 0;
            if (ft != null) {
                ft_return_rate = ft.getWeek_return_rate();
                // Mapping null or empty to "" keeps replaceAll from being called on null. The
                // literal % is not a regex metacharacter, so every % in the text is removed.
                ft_return_rate = TextUtils.isEmpty(ft_return_rate) ? "" : ft_return_rate;
                ft_return_rate = ft_return_rate.replaceAll("%", "");
                ftRate = TextUtil.parseIntOrZero(ft_return_rate);
            }

            if (bkb != null) {
                bkb_return_rate = bkb.getWeek_return_rate();
                bkb_return_rate = TextUtils.isEmpty(bkb_return_rate) ? "" : bkb_return_rate;
                bkb_return_rate = bkb_return_rate.replaceAll("%", "");
                bkbRate = TextUtil.parseIntOrZero(bkb_return_rate);
            }

            if (ftRate > bkbRate) {
                return ft_return_rate;
            } else {
                return bkb_return_rate;
            }
        }

        /**
         * A null item counts as 0, so ft 3 with bkb missing gives 3, and with both missing the
         * result is 0. When both are present, the larger series_win_new wins.
         */
        public int getMaxSeriesWin() {
            int ft_max_series_win = 0;
            if (ft != null) {
                ft_max_series_win = ft.getSeries_win_new();
            }
            int bkb_max_series_win = 0;
            if (bkb != null) {
                bkb_max_series_win = bkb.getSeries_win_new();
            }

            return Math.max(ft_max_series_win, bkb_max_series_win);
        }
    }

    public static class AuthorSummaryItem{
        public String week_return_rate;
        public int series_win_new;

        public String getWeek_return_rate() {
            return week_return_rate;
        }

        public int getSeries_win_new() {
            return series_win_new;
        }

        public void setSeries_win_new(int series_win_new) {
            this.series_win_new = series_win_new;
        }

        public void setWeek_return_rate(String week_return_rate) {
            this.week_return_rate = week_return_rate;
        }
    }
}
