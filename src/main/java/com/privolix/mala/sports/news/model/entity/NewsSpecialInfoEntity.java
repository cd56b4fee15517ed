/*
 * Models the JSON for a single article's info block and parses a response string into it. parse()
 * is a plain Gson deserialization with no post-processing. A missing key leaves the matching field
 * null, and Gson returning null means parse() returns null.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

/**
 * 文章详情信息。
 */
public class NewsSpecialInfoEntity extends BaseDataEntity<NewsSpecialInfoEntity.NewsSpecialInfoData> {
    /**
     * The article payload. picture_list and picture_detail are stored as raw strings, with no
     * splitting or URL handling here.
     */
    public static class NewsSpecialInfoData {
        public String id;
        public String title;
        public String picture_list;
        public String picture_detail;
        public String brief;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture_list() {
            return picture_list;
        }

        public void setPicture_list(String picture_list) {
            this.picture_list = picture_list;
        }

        public String getPicture_detail() {
            return picture_detail;
        }

        public void setPicture_detail(String picture_detail) {
            this.picture_detail = picture_detail;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }


    /**
     * 解析文章信息资讯数据
     */
    @Override
    public IEntity parse(String data) {
        // Returns a new instance and leaves the receiver untouched. There is no null check, so a
        // null from Gson reaches the caller directly.
        NewsSpecialInfoEntity entity = JsonParser.getGson().fromJson(data, NewsSpecialInfoEntity.class);
        return entity;
    }

}
