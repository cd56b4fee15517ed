/*
 * Defines PushSet, the payload type that PushSetEntity carries through BaseDataEntity. PushSet is
 * a flat holder of 22 int settings. Each field can be read and written directly or through its
 * getter and setter, which only return or assign the value. Nothing here checks ranges or links
 * one setting to another, so any combination of values can be stored.
 */
package com.privolix.mala.sports.mine.settings.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * Adds no members of its own; it only fixes BaseDataEntity's type parameter to PushSet.
 */
public class PushSetEntity extends BaseDataEntity<PushSetEntity.PushSet> {
    
    /**
     * Static, so a PushSet can be created on its own without an enclosing PushSetEntity instance.
     */
    public static class PushSet {

        /**
         * All 22 fields are public, non-final ints with no range checks, and any field never
         * assigned reads 0, the Java default. Because they are public, a direct write bypasses the
         * setter, so logic added to a setter would not see such writes.
         */
        public int no_disturb;
        public int coupon;
        public int game;
        public int replay;
        public int news;
        public int is_bbs;
        /**
         * The soccer fields and the basketball fields are independent ints, and no_disturb is
         * stored beside them without overriding any of them in this class.
         */
        public int soccer_kick_off;
        public int soccer_halftime;
        public int soccer_finish;
        public int soccer_corner;
        public int soccer_red;
        public int soccer_goal;
        public int soccer_yellow;
        public int soccer_lineup;
        public int soccer_bulletin;
        public int basketball_kick_off;
        public int basketball_quarter;
        public int basketball_finish;
        public int group_chat;
        public int bkb_score;
        public int fb_score;
        public int est_score;

        /**
         * The getters keep the underscores of the fields, so the bean property names they imply,
         * such as no_disturb or soccer_kick_off, are the same as the field names; renaming a field
         * without its accessors breaks that match.
         */
        public int getNo_disturb() {
            return no_disturb;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getGame() {
            return game;
        }

        public int getReplay() {
            return replay;
        }

        public int getNews() {
            return news;
        }

        public int getIs_bbs() {
            return is_bbs;
        }

        public int getSoccer_kick_off() {
            return soccer_kick_off;
        }

        public int getSoccer_halftime() {
            return soccer_halftime;
        }

        public int getSoccer_finish() {
            return soccer_finish;
        }

        public int getSoccer_corner() {
            return soccer_corner;
        }

        public int getSoccer_red() {
            return soccer_red;
        }

        public int getSoccer_goal() {
            return soccer_goal;
        }

        public int getSoccer_yellow() {
            return soccer_yellow;
        }

        public int getSoccer_lineup() {
            return soccer_lineup;
        }

        public int getSoccer_bulletin() {
            return soccer_bulletin;
        }

        public int getBasketball_kick_off() {
            return basketball_kick_off;
        }

        public int getBasketball_quarter() {
            return basketball_quarter;
        }

        public int getBasketball_finish() {
            return basketball_finish;
        }

        public int getGroup_chat() {
            return group_chat;
        }

        public int getBkb_score() {
            return bkb_score;
        }

        public int getFb_score() {
            return fb_score;
        }

        public int getEst_score() {
            return est_score;
        }

        /**
         * Each setter stores its argument unchanged, so any int, including negative values, is
         * accepted.
         */
        public void setNo_disturb(int no_disturb) {
            this.no_disturb = no_disturb;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public void setReplay(int replay) {
            this.replay = replay;
        }

        public void setNews(int news) {
            this.news = news;
        }

        public void setIs_bbs(int is_bbs) {
            this.is_bbs = is_bbs;
        }

        public void setSoccer_kick_off(int soccer_kick_off) {
            this.soccer_kick_off = soccer_kick_off;
        }

        public void setSoccer_halftime(int soccer_halftime) {
            this.soccer_halftime = soccer_halftime;
        }

        public void setSoccer_finish(int soccer_finish) {
            this.soccer_finish = soccer_finish;
        }

        public void setSoccer_corner(int soccer_corner) {
            this.soccer_corner = soccer_corner;
        }

        public void setSoccer_red(int soccer_red) {
            this.soccer_red = soccer_red;
        }

        public void setSoccer_goal(int soccer_goal) {
            this.soccer_goal = soccer_goal;
        }

        public void setSoccer_yellow(int soccer_yellow) {
            this.soccer_yellow = soccer_yellow;
        }

        public void setSoccer_lineup(int soccer_lineup) {
            this.soccer_lineup = soccer_lineup;
        }

        public void setSoccer_bulletin(int soccer_bulletin) {
            this.soccer_bulletin = soccer_bulletin;
        }

        public void setBasketball_kick_off(int basketball_kick_off) {
            this.basketball_kick_off = basketball_kick_off;
        }

        public void setBasketball_quarter(int basketball_quarter) {
            this.basketball_quarter = basketball_quarter;
        }

        public void setBasketball_finish(int basketball_finish) {
            this.basketball_finish = basketball_finish;
        }

        public void setGroup_chat(int group_chat) {
            this.group_chat = group_chat;
        }

        public void setBkb_score(int bkb_score) {
            this.bkb_score = bkb_score;
        }

        public void setFb_score(int fb_score) {
            this.fb_score = fb_score;
        }

        public void setEst_score(int est_score) {
            this.est_score = est_score;
        }
    }
}
