/*
 * Models the team summary header. data carries the team's id, icon, background image, three name
 * variants, a fan count, a fan flag and a tab string, all as text. parse turns JSON into a new
 * TeamDetailEntity through JsonParser's Gson. DEFAULT_VALUE is a public constant that Gson does
 * not apply, so absent fields stay null.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

/**
 * 球队综合信息接口
 */
public class TeamDetailEntity extends BaseEntity {

    /**
     * This class never assigns it to any field, so callers must test for null themselves before
     * falling back to it.
     */
    public static final String DEFAULT_VALUE = "—";

    public TeamDetailData data;

    public TeamDetailData getData() {
        return data;
    }

    public void setData(TeamDetailData data) {
        this.data = data;
    }

    /**
     * fans_num and is_fans are strings, so the count needs parsing and the flag needs a string
     * comparison. Gson also accepts a JSON number or boolean for them and keeps its text, so true
     * becomes "true".
     */
    public static class TeamDetailData {
        public String bg_image;
        public String fans_num;
        public String is_fans;
        public String tab;
        public String team_icon;
        public String team_id;
        public String team_name_e;
        public String team_name_f;
        public String team_name_j;

        public String getBg_image() {
            return bg_image;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public String getFans_num() {
            return fans_num;
        }

        public void setFans_num(String fans_num) {
            this.fans_num = fans_num;
        }

        public String getIs_fans() {
            return is_fans;
        }

        public void setIs_fans(String is_fans) {
            this.is_fans = is_fans;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name_e() {
            return team_name_e;
        }

        public void setTeam_name_e(String team_name_e) {
            this.team_name_e = team_name_e;
        }

        public String getTeam_name_f() {
            return team_name_f;
        }

        public void setTeam_name_f(String team_name_f) {
            this.team_name_f = team_name_f;
        }

        public String getTeam_name_j() {
            return team_name_j;
        }

        public void setTeam_name_j(String team_name_j) {
            this.team_name_j = team_name_j;
        }
    }

    /**
     * Builds a new entity. Malformed JSON throws rather than returning defaults.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, TeamDetailEntity.class);
    }

}
