/*
 * Holds a user's profile and account flags as public fields mirrored by getters and setters, and
 * rebuilds a User from JSON through the shared Gson instance. Values are kept exactly as received,
 * with no validation or conversion: a string absent from the JSON stays null and an absent int
 * stays 0. UserHomeEntity.UserHomeData extends this class, so any field added here is also carried
 * by that payload.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

public class User extends BaseEntity {
    public String uid;
    public String nickname;
    public String intro;
    public String sex;
    public String avatar;
    public String mobile;
    public String level;
    public int bindMobile;
    public int status;
    public int mp_rank;   // -1 封号 1：主号  2：中号  3：高号
    public int mp_points;
    public int rename_num;
    public String pay_level;
    public String JH;
    public int  has_mod;
    public int exp_level;

    public int real_person_status;
    public int show_partner;

    /**
     * These constants name the mp_rank values listed on that field. getMp_rank returns the raw
     * int, so callers compare it against these constants. Any other number matches none of them.
     */
    public static final int MP_RANK_CLOSURE = -1;
    public static final int MP_RANK_PRIMARY = 1;
    public static final int MP_RANK_MIDDLE = 2;
    public static final int MP_RANK_HIGH = 3;

    public int getExp_level() {
        return exp_level;
    }

    public int getHas_mod() {
        return has_mod;
    }

    public String getIntro() {
        return intro;
    }

    public String getJH() {
        return JH;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public int getMp_rank() {
        return mp_rank;
    }

    public int getMp_points() {
        return mp_points;
    }

    public int getRename_num() {
        return rename_num;
    }

    public String getSex() {
        return sex;
    }

    public String getPay_level() {
        return pay_level;
    }

    /**
     * Ignores this instance's fields and returns a new User decoded from jsonStr, so the caller
     * must keep the returned object; this one is not changed. With Gson, a null or empty string
     * yields null, and malformed JSON throws JsonSyntaxException.
     */
    @Override
    public IEntity parse(String jsonStr) {
        return JsonParser.getGson().fromJson(jsonStr, User.class);
    }

    /**
     * Setters assign directly with no checks, so null or out-of-range input is stored as given.
     * For example, an mp_rank outside -1..3 is kept as is.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMp_rank(int mp_rank) {
        this.mp_rank = mp_rank;
    }

    public void setMp_points(int mp_points) {
        this.mp_points = mp_points;
    }

    public void setRename_num(int rename_num) {
        this.rename_num = rename_num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setExp_level(int exp_level) {
        this.exp_level = exp_level;
    }

    public void setHas_mod(int has_mod) {
        this.has_mod = has_mod;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJH(String JH) {
        this.JH = JH;
    }

    public void setPay_level(String pay_level) {
        this.pay_level = pay_level;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public int getShow_partner() {
        return show_partner;
    }

    public void setShow_partner(int show_partner) {
        this.show_partner = show_partner;
    }
}
