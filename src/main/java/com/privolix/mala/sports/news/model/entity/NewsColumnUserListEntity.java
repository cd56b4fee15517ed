/*
 * Parses a paged list of column authors. The paging data arrives as a separate PagingData object
 * under _meta, not as flat counters, and each item holds its user data in a nested UserInfoItem
 * instead of extending it. parse only delegates to JsonParser and returns the new instance without
 * changing any item.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import app.util.JsonParser;

import java.util.ArrayList;

public class NewsColumnUserListEntity extends BaseDataEntity<NewsColumnUserListEntity.NewsColumnUserListData> {
    /**
     * Pairs the item list with its paging object; the two are filled independently and either may
     * be null if its key is absent.
     */
    public static class NewsColumnUserListData {
        public ArrayList<NewsColumnUserItem> items;
        /**
         * The leading underscore is kept so the field name matches its JSON key, and the accessors
         * are named get_meta and set_meta to match.
         */
        public PagingData _meta;

        public ArrayList<NewsColumnUserItem> getItems() {
            return items;
        }

        public PagingData get_meta() {
            return _meta;
        }

        public void setItems(ArrayList<NewsColumnUserItem> items) {
            this.items = items;
        }

        public void set_meta(PagingData _meta) {
            this._meta = _meta;
        }
    }

    /**
     * Author summary fields sit at top level, and the author's profile is nested under user_info.
     */
    public static class NewsColumnUserItem {
        public String author_id;
        public String final_news_id;
        public String final_time;
        public String final_title;
        public int for_sale_all;
        public String happened;
        /**
         * Held as a String while for_sale_all is an int, so the JSON must supply each in a form
         * its declared type accepts.
         */
        public String hit_max;
        /**
         * An int flag, unlike the boolean followed in NewsColumnFollowUserItem, so code comparing
         * the two types must convert explicitly.
         */
        public int isFollowed;
        /**
         * A nested object, null when the response omits it, so callers reading profile fields
         * should check it first.
         */
        public UserInfoItem user_info;

        public String getAuthor_id() {
            return author_id;
        }

        public String getFinal_news_id() {
            return final_news_id;
        }

        public String getFinal_time() {
            return final_time;
        }

        public String getFinal_title() {
            return final_title;
        }

        public int getFor_sale_all() {
            return for_sale_all;
        }

        public String getHappened() {
            return happened;
        }

        public String getHit_max() {
            return hit_max;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        public UserInfoItem getUser_info() {
            return user_info;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public void setFinal_news_id(String final_news_id) {
            this.final_news_id = final_news_id;
        }

        public void setFinal_time(String final_time) {
            this.final_time = final_time;
        }

        public void setFinal_title(String final_title) {
            this.final_title = final_title;
        }

        public void setFor_sale_all(int for_sale_all) {
            this.for_sale_all = for_sale_all;
        }

        public void setHappened(String happened) {
            this.happened = happened;
        }

        public void setHit_max(String hit_max) {
            this.hit_max = hit_max;
        }

        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public void setUser_info(UserInfoItem user_info) {
            this.user_info = user_info;
        }
    }

    @Override
    public IEntity parse(final String content) {
        // The returned object is new, and this instance stays empty.
        NewsColumnUserListEntity listEntity = JsonParser.getInstance().fromJson(content, NewsColumnUserListEntity.class);
        return listEntity;
    }

}
