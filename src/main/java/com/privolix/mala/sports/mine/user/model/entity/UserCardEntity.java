/*
 * Models the payload of a user card: the UserInfoItem profile, follower and following counts,
 * several int flags, an author record summary and a single good-at string. The nested classes are
 * plain holders with matching getters and setters. Nothing here computes or validates, so every
 * value reaches the caller as received. UserInfoItem is the same type used by UserDetailEntity, so
 * a change to it affects both payloads.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserCardEntity extends BaseDataEntity<UserCardEntity.UserCard> {

    public static class UserCard{
        /**
         * author_tag, user_info and good_at are separate objects that stay null when the payload
         * omits them. Callers must null-check them before reading their contents.
         */
        public AuthorTag author_tag;
        public UserInfoItem user_info;

        public int fans_num;
        public int follow_num;
        /**
         * These int flags carry whatever numbers the payload sends, and an absent flag reads as 0.
         * No constant in this class fixes what their values mean.
         */
        public int is_filter_uid;
        public int is_follow;
        public int isShield;
        public int shut_up;
        public GoodAt good_at;

        public AuthorTag getAuthor_tag() {
            return author_tag;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public int getIs_filter_uid() {
            return is_filter_uid;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIsShield() {
            return isShield;
        }

        public int getShut_up() {
            return shut_up;
        }

        public UserInfoItem getUser_info() {
            return user_info;
        }

        public GoodAt getGood_at() {
            return good_at;
        }

        public void setAuthor_tag(AuthorTag author_tag) {
            this.author_tag = author_tag;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public void setIs_filter_uid(int is_filter_uid) {
            this.is_filter_uid = is_filter_uid;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setIsShield(int isShield) {
            this.isShield = isShield;
        }

        public void setShut_up(int shut_up) {
            this.shut_up = shut_up;
        }

        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }

        public void setGood_at(GoodAt good_at) {
            this.good_at = good_at;
        }
    }

    /**
     * GoodAt wraps one string in its own object, so reading it takes a null check on good_at
     * before calling getAll.
     */
    public static class GoodAt{
        public String all;

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }
    }

    /**
     * AuthorTag keeps every record figure as a string, including week_return_rate. This differs
     * from UserDetailEntity, whose summary pulls an int out of its rate. Any arithmetic on these
     * values must parse them first.
     */
    public static class AuthorTag{
        public String series_miss;
        public String series_win;
        public String several_win;
        public String week_return_rate;
        public String win_summary;

        public String getSeries_miss() {
            return series_miss;
        }

        public String getSeries_win() {
            return series_win;
        }

        public String getSeveral_win() {
            return several_win;
        }

        public String getWeek_return_rate() {
            return week_return_rate;
        }

        public String getWin_summary() {
            return win_summary;
        }

        public void setSeries_miss(String series_miss) {
            this.series_miss = series_miss;
        }

        public void setSeries_win(String series_win) {
            this.series_win = series_win;
        }

        public void setSeveral_win(String several_win) {
            this.several_win = several_win;
        }

        public void setWeek_return_rate(String week_return_rate) {
            this.week_return_rate = week_return_rate;
        }

        public void setWin_summary(String win_summary) {
            this.win_summary = win_summary;
        }
    }
}
