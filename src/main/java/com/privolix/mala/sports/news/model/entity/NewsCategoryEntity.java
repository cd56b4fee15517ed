/*
 * Deserializes a JSON response whose data payload is a list of category items, each with an id, a
 * name and several integer switches. parse only delegates to JsonParser, does no post-processing,
 * and returns a new instance rather than filling this one.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

import java.util.ArrayList;

/**
 * @类描述 新闻频道实体
 */
public class NewsCategoryEntity extends BaseDataEntity<ArrayList<NewsCategoryEntity.NewsCategoryItem>> {
    @Override
    public IEntity parse(final String content) {
        // Returns whatever JsonParser yields, including null, with no checks on the list or its
        // items.
        NewsCategoryEntity channelEntity = JsonParser.getInstance().fromJson(content, NewsCategoryEntity.class);
        return channelEntity;
    }

    /**
     * One entry of the data list, bound by field name, so the snake_case names must match the JSON
     * keys exactly.
     */
    public static class NewsCategoryItem {
        public String id;
        /**
         * is_default, show_banner, show_tofu and view_type are ints, not booleans. Only the shown
         * types constrain their values.
         */
        public int is_default;
        public String name;
        public int show_banner;
        public int show_tofu;
        public int view_type;

        public String getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public int getShow_banner() {
            return show_banner;
        }

        public int getShow_tofu() {
            return show_tofu;
        }

        public int getView_type() {
            return view_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow_banner(int show_banner) {
            this.show_banner = show_banner;
        }

        public void setShow_tofu(int show_tofu) {
            this.show_tofu = show_tofu;
        }

        public void setView_type(int view_type) {
            this.view_type = view_type;
        }
    }

}
