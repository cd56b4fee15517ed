/*
 * Models the community tab bar as a response whose payload is a list of tab items.
 * CommunityTabsEntity only binds that list type to BaseDataEntity. All per-tab data lives in
 * CommunityTabItem: identifiers, display text, background strings and integer flags. Each public
 * field there is also wrapped by a getter and setter pair that reads and writes the same storage,
 * with no logic in between.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 order : 实体类
 */
public class CommunityTabsEntity extends BaseDataEntity<List<CommunityTabsEntity.CommunityTabItem>>{
    /**
     * Each field can be reached directly and through its accessor. A rename therefore has to
     * update the field, the getter and the setter together so all three still refer to one value.
     */
    public static class CommunityTabItem{
        public int id;
        public int tofu_id;

        /**
         * These three values are kept as raw strings; nothing in this class checks or converts
         * them.
         */
        public String sub_tab;
        public String tab_page_bg;
        public String tab_style_bg;

        public int ad_id;
        public int show_award_rank;
        public int support_sort;

        /**
         * 排序数值
         */
        public int sort;
        public String tab_name;
        public int tab_type;
        /**
         * Int fields default to 0 when never assigned, so an item built without is_default or
         * tab_style_dark reads 0 for each.
         */
        public int is_default;

        public int tab_style_dark;

        public int getAd_id() {
            return ad_id;
        }

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public int getShow_award_rank() {
            return show_award_rank;
        }

        /**
         * Returns the stored sort value as is; no ordering of the tab list happens in this class.
         */
        public int getSort() {
            return sort;
        }

        public String getSub_tab() {
            return sub_tab;
        }

        public int getSupport_sort() {
            return support_sort;
        }

        public String getTab_name() {
            return tab_name;
        }

        public String getTab_page_bg() {
            return tab_page_bg;
        }

        public String getTab_style_bg() {
            return tab_style_bg;
        }

        public int getTab_style_dark() {
            return tab_style_dark;
        }

        public int getTab_type() {
            return tab_type;
        }

        public int getTofu_id() {
            return tofu_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setShow_award_rank(int show_award_rank) {
            this.show_award_rank = show_award_rank;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSub_tab(String sub_tab) {
            this.sub_tab = sub_tab;
        }

        public void setSupport_sort(int support_sort) {
            this.support_sort = support_sort;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_page_bg(String tab_page_bg) {
            this.tab_page_bg = tab_page_bg;
        }

        public void setTab_style_bg(String tab_style_bg) {
            this.tab_style_bg = tab_style_bg;
        }

        public void setTab_style_dark(int tab_style_dark) {
            this.tab_style_dark = tab_style_dark;
        }

        public void setTab_type(int tab_type) {
            this.tab_type = tab_type;
        }

        public void setTofu_id(int tofu_id) {
            this.tofu_id = tofu_id;
        }
    }
}
