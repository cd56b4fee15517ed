/*
 * Deserializes a team table response with Gson into a flat list of DataLetBallItem rows. parse
 * does no post-processing and returns whatever Gson produces, including null.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 数据中心-让球
 */
public class DataLetBallEntity extends BaseEntity {

    /**
     * Declared here rather than inherited, since this entity extends BaseEntity directly instead
     * of BaseDataEntity. It is null when the response has no data key.
     */
    public ArrayList<DataLetBallItem> data;

    public ArrayList<DataLetBallItem> getData() {
        return data;
    }

    /**
     * Unlike the schedule parsers, there is no null check or enrichment step; the Gson result is
     * returned as is.
     */
    @Override
    public IEntity parse(String json) {
        return JsonParser.getGson().fromJson(json, DataLetBallEntity.class);
    }

    public void setData(ArrayList<DataLetBallItem> data) {
        this.data = data;
    }

    /**
     * All twelve values are Strings, including rank and total, so sorting or summing them requires
     * parsing by the caller. Any key absent from the JSON leaves its field null.
     */
    public static class DataLetBallItem {

        public String p;
        public String rank;
        public String s;
        public String sp;
        /**
         * The team id, name and icon identify the row's team; every other value belongs to the
         * same team.
         */
        public String team_icon;
        public String team_id;
        public String team_name;
        public String total;
        public String x;
        public String yp;
        public String zp;
        public String zs;

        public String getP() {
            return p;
        }

        public String getRank() {
            return rank;
        }

        public String getS() {
            return s;
        }

        public String getSp() {
            return sp;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTotal() {
            return total;
        }

        public String getX() {
            return x;
        }

        public String getYp() {
            return yp;
        }

        public String getZp() {
            return zp;
        }

        public String getZs() {
            return zs;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setS(String s) {
            this.s = s;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setYp(String yp) {
            this.yp = yp;
        }

        public void setZp(String zp) {
            this.zp = zp;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }
    }
}
