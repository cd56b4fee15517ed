/*
 * Models the league standings response so Gson can rebuild it from JSON. The entity's data field
 * holds one DataScoreBoardData, which groups an intro text, a legend of explain entries, the table
 * rows in list and the sub entries. parse hands the whole string to the Gson instance from
 * JsonParser and returns a new DataScoreBoardEntity rather than filling the receiver, so callers
 * must use the returned object. Every value, numbers included, is kept as a String, and nothing
 * here converts or checks it.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * 数据库 积分榜 数据
 */
public class DataScoreBoardEntity extends BaseEntity {
    /**
     * Null when the JSON has no data key or sets it to null, because Gson leaves absent fields at
     * their Java default; readers should check it before reaching into it.
     */
    public DataScoreBoardData data;

    public DataScoreBoardData getData() {
        return data;
    }

    public void setData(DataScoreBoardData data) {
        this.data = data;
    }

    /**
     * Payload of one standings response. Each list keeps the order of its JSON array, and any of
     * them is null rather than empty when its key is missing.
     */
    public static class DataScoreBoardData {
        public String intro;
        public ArrayList<DataExplainItem> explain;
        public ArrayList<DataScoreBoardItem> list;
        public ArrayList<DataSubItem> sub;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public ArrayList<DataExplainItem> getExplain() {
            return explain;
        }

        public void setExplain(ArrayList<DataExplainItem> explain) {
            this.explain = explain;
        }

        public ArrayList<DataScoreBoardItem> getList() {
            return list;
        }

        public void setList(ArrayList<DataScoreBoardItem> list) {
            this.list = list;
        }

        public ArrayList<DataSubItem> getSub() {
            return sub;
        }

        public void setSub(ArrayList<DataSubItem> sub) {
            this.sub = sub;
        }
    }

    /**
     * One entry of the sub list. Its flag, subid and title are stored exactly as sent, and nothing
     * here ties them to rows in list.
     */
    public static class DataSubItem {
        public String flag;
        public String subid;
        public String title;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getSubid() {
            return subid;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Legend entry pairing a colour string with a name. The colour text is not validated or turned
     * into a colour value here.
     */
    public static class DataExplainItem {
        public String colour;
        public String name;

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One standings row. rank and total are text, so sorting rows by them as strings is lexical:
     * "10" sorts before "9". Gson's string handling also accepts a JSON number in these fields and
     * stores its text.
     */
    public static class DataScoreBoardItem {
        public String colour;
        public String df;
        public String f;
        public String jf;
        public String p;
        public String rank;
        public String s;
        public String sf;
        public String team_icon;
        public String team_id;
        public String team_name;
        public String total;

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getDf() {
            return df;
        }

        public void setDf(String df) {
            this.df = df;
        }

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        public String getJf() {
            return jf;
        }

        public void setJf(String jf) {
            this.jf = jf;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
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
    }

    /**
     * Builds a fresh entity from the JSON text. Gson returns null for a null argument, and
     * malformed JSON or a type mismatch, such as an array where an object is expected, makes it
     * throw instead of returning a partial object.
     */
    @Override
    public IEntity parse(String s) {
        return JsonParser.getGson().fromJson(s, DataScoreBoardEntity.class);
    }
}
