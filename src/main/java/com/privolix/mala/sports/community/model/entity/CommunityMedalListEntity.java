/*
 * Response model for a medal table. It holds a list of medal rows, a separate top row and a jump
 * link. Each row carries medal counts as strings, an int rank and a nested country record. The
 * rows and the top entry share the MedalItem type, and an isTop flag on the row marks which role
 * it plays.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The type argument sets CommunityMedalListData as the payload.
 */
public class CommunityMedalListEntity extends BaseDataEntity<CommunityMedalListEntity.CommunityMedalListData> {


    public static class CommunityMedalListData {

        /**
         * recode holds the ordinary rows; top_recode is a single MedalItem kept apart from that
         * list, and nothing here adds it to the list or excludes it.
         */
        public List<MedalItem> recode;
        public MedalItem top_recode;
        /**
         * Stored as text; this class does not check or follow it.
         */
        public String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public List<MedalItem> getRecode() {
            return recode;
        }

        public MedalItem getTop_recode() {
            return top_recode;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setRecode(List<MedalItem> recode) {
            this.recode = recode;
        }

        public void setTop_recode(MedalItem top_recode) {
            this.top_recode = top_recode;
        }
    }

    /**
     * One medal table row. The gold, silver, bronze and total counts are strings, so totals or
     * sorting by count need parsing.
     */
    public static class MedalItem {

        /**
         * Has no accessor. It starts false and can only be flipped by writing the field directly,
         * for example on the row taken from top_recode.
         */
        public boolean isTop = false;

        public String id;
        public String bronze;
        public String country_id;
        public CountryInfo country_info;
        public String gold;
        public String silver;
        /**
         * total is stored on its own; nothing here checks that it equals gold + silver + bronze.
         */
        public String total;
        public String type;

        /**
         * rank is an int that defaults to 0 when absent, which sorts before any real positive
         * rank.
         */
        public int rank;

        public String getBronze() {
            return bronze;
        }

        public String getCountry_id() {
            return country_id;
        }

        public CountryInfo getCountry_info() {
            return country_info;
        }

        public String getGold() {
            return gold;
        }

        public String getId() {
            return id;
        }

        public int getRank() {
            return rank;
        }

        public String getSilver() {
            return silver;
        }

        public String getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public void setBronze(String bronze) {
            this.bronze = bronze;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCountry_info(CountryInfo country_info) {
            this.country_info = country_info;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Country details for a medal row: id, logo, picture and names in three variants, all as
     * strings with plain accessors.
     */
    public static class CountryInfo {

        public String logo;
        public String name_cn;
        public String name_en;
        public String pic;
        public String id;
        public String name_fn;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName_fn() {
            return name_fn;
        }

        public String getPic() {
            return pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setName_fn(String name_fn) {
            this.name_fn = name_fn;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
