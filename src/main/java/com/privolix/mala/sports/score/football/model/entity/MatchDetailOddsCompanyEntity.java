/*
 * Deserializes a list of odds companies into data and supplies the helpers around it. A comparator
 * orders companies by their type read as an integer. Two static builders start from
 * BaseEntity.createPublicParams and add a "t" value chosen by an int type. parse returns a new
 * instance from JsonParser rather than filling this one.
 */
package com.privolix.mala.sports.score.football.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class MatchDetailOddsCompanyEntity extends BaseEntity {

    public static class MatchDetailOddsCompany {

        public String id;
        public String name;
        public String type;
        public String tab;

        /**
         * Nothing in this document sets either flag, so both stay 0 unless the JSON or a caller
         * writes them.
         */
        public int isCustom = 0;
        public int isHaveData = 0;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

    }


    public static class MatchOddsCompanyListComparator implements Comparator<MatchDetailOddsCompany> {
        @Override
        public int compare(MatchDetailOddsCompany o1, MatchDetailOddsCompany o2) {

            // Types compare as numbers, so "2" sorts before "10", where string order would put
            // "10" first.
            int first = TextUtil.parseIntOrZero(o1.getType());
            int second = TextUtil.parseIntOrZero(o2.getType());

            // Returning fixed -1, 0 and 1 avoids the overflow that subtracting two large ints
            // could cause.
            if (first > second) {
                return 1;
            } else if (first < second) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Only types 1 to 4 add "t"; any other value returns the public params alone.
     */
    public static HashMap<String, String> getParams(int type) {

        HashMap<String, String> params = BaseEntity.createPublicParams();
        switch (type) {
        case 1:
            params.put("t", "s");
            break;
        case 2:
            params.put("t", "d");
            break;
        case 3:
            params.put("t", "l");
            break;
        case 4:
            params.put("t", "cd");
            break;
        }

        return params;
    }

    /**
     * Types 2 and 3 map to "l" and "d" here, the reverse of getParams. Types outside 1 to 3 add no
     * "t".
     */
    public static HashMap<String, String> getBasketballParams(int type) {

        HashMap<String, String> params = BaseEntity.createPublicParams();
        switch (type) {
        case 1:
            params.put("t", "s");
            break;
        case 2:
            params.put("t", "l");
            break;
        case 3:
            params.put("t", "d");
            break;
        }

        return params;
    }

    @Override
    public IEntity parse(String jsonString) {
        return JsonParser.getInstance().fromJson(jsonString, MatchDetailOddsCompanyEntity.class);

    }

    public ArrayList<MatchDetailOddsCompany> data;

    public ArrayList<MatchDetailOddsCompany> getData() {
        return data;
    }

    public void setData(ArrayList<MatchDetailOddsCompany> data) {
        this.data = data;
    }

}
