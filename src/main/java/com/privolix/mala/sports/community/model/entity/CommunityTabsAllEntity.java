/*
 * Response model for community channel tabs. Its payload splits the tabs into a my_tab list and an
 * other_tab list, both typed as CommunityTabsEntity.CommunityTabItem. ChannelItem is a separate
 * channel record with an id, name and integer flags, and ChannelData does not use it.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class CommunityTabsAllEntity extends BaseDataEntity<CommunityTabsAllEntity.ChannelData> {

    /**
     * Both lists hold the same item type, so moving a tab between them changes only which list
     * holds it.
     */
    public static class ChannelData {

        public List<CommunityTabsEntity.CommunityTabItem> my_tab;

        public List<CommunityTabsEntity.CommunityTabItem> other_tab;

        public List<CommunityTabsEntity.CommunityTabItem> getMy_tab() {
            return my_tab;
        }

        public List<CommunityTabsEntity.CommunityTabItem> getOther_tab() {
            return other_tab;
        }

        public void setMy_tab(List<CommunityTabsEntity.CommunityTabItem> my_tab) {
            this.my_tab = my_tab;
        }

        public void setOther_tab(List<CommunityTabsEntity.CommunityTabItem> other_tab) {
            this.other_tab = other_tab;
        }
    }

    /**
     * Channel record with a string id and name. Its default, sort support, type and display
     * settings are ints that default to 0 when absent.
     */
    public static class ChannelItem {

        //频道id
        public String id;
        //频道名称
        public String tab_name;
        //是否默认
        public int is_default;
        //是否支持频道排序
        public int support_sort;
        //频道类型
        public int tab_type;
        /**
         * Only a getter and setter touch default_display; no code here reads it for any decision.
         */
        public int default_display;

        public int getDefault_display() {
            return default_display;
        }

        public String getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public int getSupport_sort() {
            return support_sort;
        }

        public String getTab_name() {
            return tab_name;
        }

        public int getTab_type() {
            return tab_type;
        }

        public void setDefault_display(int default_display) {
            this.default_display = default_display;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setSupport_sort(int support_sort) {
            this.support_sort = support_sort;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_type(int tab_type) {
            this.tab_type = tab_type;
        }
    }

}
