/*
 * Holds the speaking permission payload: SpeakingAuthorityEntity wraps one SpeakingAuthority, a
 * plain holder of five int fields and two strings with accessors and no logic.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * Description: 发言权限数据 <br>
 *
 */
public class SpeakingAuthorityEntity extends BaseDataEntity<SpeakingAuthorityEntity.SpeakingAuthority> {

    public static class SpeakingAuthority {
        /**
         * is_gag, like the other ints here, reads 0 when not set, so an absent value cannot be
         * told apart from an explicit 0.
         */
        public int is_gag;

        public int level;//发帖等级要求

        public int need_real;//是否需要实名验证

        public int real_person_status;//是否是实名用户

        /**
         * real_person_times is stored separately from real_person_status; nothing here keeps the
         * two consistent.
         */
        public int real_person_times;

        /**
         * text and usertype stay null when absent.
         */
        public String text;

        public String usertype;

        public int getIs_gag() {
            return is_gag;
        }

        public int getLevel() {
            return level;
        }

        public int getNeed_real() {
            return need_real;
        }

        public int getReal_person_status() {
            return real_person_status;
        }

        public int getReal_person_times() {
            return real_person_times;
        }

        public String getText() {
            return text;
        }

        public String getUsertype() {
            return usertype;
        }

        /**
         * Setters store values unchecked, so negative levels or counts are kept as given.
         */
        public void setIs_gag(int is_gag) {
            this.is_gag = is_gag;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNeed_real(int need_real) {
            this.need_real = need_real;
        }

        public void setReal_person_status(int real_person_status) {
            this.real_person_status = real_person_status;
        }

        public void setReal_person_times(int real_person_times) {
            this.real_person_times = real_person_times;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }
    }

}
