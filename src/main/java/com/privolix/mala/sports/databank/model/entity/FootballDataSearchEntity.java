/*
 * Describes the paged result of a free-text football search. It passes FootballDataSearchData as
 * the type argument of BaseDataEntity and declares no parse method or data field of its own. Each
 * page carries its position and size counters plus a record list of matches. Each match gives an
 * id, two name strings, a country id and name, and an sclass_id.
 */
package com.privolix.mala.sports.databank.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 球事－球事自由搜索
 */

public class FootballDataSearchEntity extends BaseDataEntity<FootballDataSearchEntity.FootballDataSearchData> {
    public static class FootballDataSearchData {
        /**
         * The four paging counters are ints, so an absent key reads as 0 and a caller cannot tell
         * it from a real 0. Nothing here checks that cur_page lies within page_count or that
         * record holds at most page_size items.
         */
        public int cur_page;
        public int page_count;
        public int page_size;
        public int total;
        /**
         * Matches on the current page in response order; null when the key is missing.
         */
        public List<FootballDataSearchItem> record;

        public int getCur_page() {
            return cur_page;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<FootballDataSearchItem> getRecord() {
            return record;
        }

        public void setRecord(List<FootballDataSearchItem> record) {
            this.record = record;
        }
    }

    /**
     * All identifiers are strings, id and sclass_id included, so they compare by text: "07" and
     * "7" are different ids.
     */
    public static class FootballDataSearchItem {
        public String country_id;
        public String country_name;
        public String id;
        public String name_j;
        public String name_s;
        public String sclass_id;

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName_j() {
            return name_j;
        }

        public void setName_j(String name_j) {
            this.name_j = name_j;
        }

        public String getName_s() {
            return name_s;
        }

        public void setName_s(String name_s) {
            this.name_s = name_s;
        }

        public String getSclass_id() {
            return sclass_id;
        }

        public void setSclass_id(String sclass_id) {
            this.sclass_id = sclass_id;
        }
    }
}
