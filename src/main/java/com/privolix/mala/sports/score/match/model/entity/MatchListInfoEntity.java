/*
 * Gson-parsed menu configuration for the match list. It holds a block of int fields, shown in the
 * sample as 0 or 1, plus one more int and three strings. It implements IEntity directly instead of
 * extending BaseEntity. parse returns a new object built from the whole JSON text rather than
 * filling the receiver. The accessors only pass values through, and nothing checks ranges, so any
 * int the server sends is kept as is.
 */
package com.privolix.mala.sports.score.match.model.entity;

import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

/**
 * 比赛列表菜单配置信息实体类
 *
 */
public class MatchListInfoEntity implements IEntity {

    /**
     * zq_detail_news : 1
     * zq_play_odds : 0
     * zq_odds : 0
     * zq_live : 0
     * lq_detail_news : 0
     * lq_play_odds : 0
     * lq_odds : 0
     * lq_live : 1
     * pay_record : 1
     * zq_data_center : 1
     * zq_analysis_odds : 1
     * show_anim : 0
     */

    public int zq_detail_news;
    /**
     * The class has an implicit no-argument constructor, so any int left unset, such as one whose
     * JSON key is missing, reads as 0. That cannot be told apart from an explicit 0.
     */
    public int zq_play_odds;
    public int zq_odds;
    public int zq_live;
    public int lq_detail_news;
    public int lq_play_odds;
    public int lq_odds;
    public int lq_live;
    public int pay_record;
    public int zq_data_center;
    public int zq_analysis_odds;
    public int show_anim;

    /**
     * These four fields follow the sample block and are not described by it; missing strings stay
     * null.
     */
    public int hb_record;
    public String invite_url;
    public String share_url;
    public String company;

    public int getZq_detail_news() {
        return zq_detail_news;
    }

    public void setZq_detail_news(int zq_detail_news) {
        this.zq_detail_news = zq_detail_news;
    }

    public int getZq_play_odds() {
        return zq_play_odds;
    }

    public void setZq_play_odds(int zq_play_odds) {
        this.zq_play_odds = zq_play_odds;
    }

    public int getZq_odds() {
        return zq_odds;
    }

    public void setZq_odds(int zq_odds) {
        this.zq_odds = zq_odds;
    }

    public int getZq_live() {
        return zq_live;
    }

    public void setZq_live(int zq_live) {
        this.zq_live = zq_live;
    }

    public int getLq_detail_news() {
        return lq_detail_news;
    }

    public void setLq_detail_news(int lq_detail_news) {
        this.lq_detail_news = lq_detail_news;
    }

    public int getLq_play_odds() {
        return lq_play_odds;
    }

    public void setLq_play_odds(int lq_play_odds) {
        this.lq_play_odds = lq_play_odds;
    }

    public int getLq_odds() {
        return lq_odds;
    }

    public void setLq_odds(int lq_odds) {
        this.lq_odds = lq_odds;
    }

    public int getLq_live() {
        return lq_live;
    }

    public void setLq_live(int lq_live) {
        this.lq_live = lq_live;
    }

    public int getPay_record() {
        return pay_record;
    }

    public void setPay_record(int pay_record) {
        this.pay_record = pay_record;
    }

    public int getZq_data_center() {
        return zq_data_center;
    }

    public void setZq_data_center(int zq_data_center) {
        this.zq_data_center = zq_data_center;
    }

    public int getZq_analysis_odds() {
        return zq_analysis_odds;
    }

    public void setZq_analysis_odds(int zq_analysis_odds) {
        this.zq_analysis_odds = zq_analysis_odds;
    }

    public int getShow_anim() {
        return show_anim;
    }

    public void setShow_anim(int show_anim) {
        this.show_anim = show_anim;
    }

    public int getHb_record() {
        return hb_record;
    }

    public void setHb_record(int hb_record) {
        this.hb_record = hb_record;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * A null content string makes Gson return null, so callers should check the result before
     * reading the flags. Example: {"zq_live":1} gives zq_live 1 and leaves every other int at 0.
     */
    @Override
    public IEntity parse(String content) {
        return JsonParser.getGson()
                .fromJson(content, MatchListInfoEntity.class);
    }

    /**
     * Builds one line of name=value pairs in its own order, not in declaration order. Null strings
     * print as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "MatchListInfoEntity{" +
                "zq_detail_news=" + zq_detail_news +
                ", zq_play_odds=" + zq_play_odds +
                ", zq_odds=" + zq_odds +
                ", zq_live=" + zq_live +
                ", zq_data_center=" + zq_data_center +
                ", zq_analysis_odds=" + zq_analysis_odds +
                ", lq_detail_news=" + lq_detail_news +
                ", lq_play_odds=" + lq_play_odds +
                ", lq_odds=" + lq_odds +
                ", lq_live=" + lq_live +
                ", pay_record=" + pay_record +
                ", hb_record=" + hb_record +
                ", invite_url='" + invite_url + '\'' +
                ", share_url='" + share_url + '\'' +
                ", company='" + company + '\'' +
                '}';
    }
}
