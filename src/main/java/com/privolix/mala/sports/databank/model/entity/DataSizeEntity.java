/*
 * Holds the per-team size table from the data centre. data is an array of DataSizeItem rows
 * carrying team identity, rank, total and the counts and rates noted on the fields. parse turns
 * the JSON text into a new DataSizeEntity through JsonParser's Gson. Nothing here computes the
 * rates from the counts or checks them against each other, so every value is shown exactly as the
 * server sends it.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 数据中心——大小
 */
public class DataSizeEntity extends BaseEntity {
    /**
     * Null when the key is missing; Gson does not substitute an empty list.
     */
    public ArrayList<DataSizeItem> data;

    public ArrayList<DataSizeItem> getData() {
        return data;
    }

    public void setData(ArrayList<DataSizeItem> data) {
        this.data = data;
    }

    /**
     * All fields are text, so numeric order or arithmetic on them needs parsing first. This class
     * computes none of the rate fields from the count fields; they are stored as given.
     */
    public static class DataSizeItem {
        public String d;
        public String dl;
        public String rank; //排名
        public String team_icon;
        public String team_id;
        public String team_name;
        public String total; //总场次
        public String x; //小
        public String xl; //赛小率
        public String z; //大
        public String zl; //赛大率

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getDl() {
            return dl;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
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

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getXl() {
            return xl;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public String getZ() {
            return z;
        }

        public void setZ(String z) {
            this.z = z;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }
    }

    /**
     * Parses into a new object via Gson. Malformed JSON throws rather than returning a partly
     * filled entity.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, DataSizeEntity.class);
    }
}
