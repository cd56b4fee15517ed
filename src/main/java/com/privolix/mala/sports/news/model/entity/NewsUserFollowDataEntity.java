/*
 * Models a followed-content response and parses it. The payload holds a count, a list of news rows
 * reusing NewsListEntity.NewsItem, and a list of followed authors. parse() deserializes with Gson
 * and then runs NewsUtils.addNewsItemType over the content list only, the same step NewsListEntity
 * applies to its items. The author list gets no such step.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import app.util.JsonParser;

import java.util.List;

/**
 * Description 关注列表实体数据。
 */
public class NewsUserFollowDataEntity extends BaseDataEntity<NewsUserFollowDataEntity.NewsUserFollowData> {

    public static class NewsUserFollowData {
        public int num;
        /**
         * Shares its element type with the news list, so rows from either source can go through
         * the same item handling.
         */
        public List<NewsListEntity.NewsItem> content;
        /**
         * Followed authors. This list is returned as deserialized and is not passed to NewsUtils.
         */
        public List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> author;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<NewsListEntity.NewsItem> getContent() {
            return content;
        }

        public void setContent(List<NewsListEntity.NewsItem> content) {
            this.content = content;
        }

        public List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> getAuthor() {
            return author;
        }

        public void setAuthor(List<NewsColumnFollowUserEntity.NewsColumnFollowUserItem> author) {
            this.author = author;
        }
    }


    /**
     * 解析关注列表资讯数据
     */
    @Override
    public IEntity parse(String data) {
        NewsUserFollowDataEntity entity = JsonParser.getGson().fromJson(data, NewsUserFollowDataEntity.class);
        if (entity != null && entity.getData() != null) {
            NewsUserFollowData newsUserFollowData = entity.getData();
            if(newsUserFollowData!=null){
                // Can be null when content is absent; it is passed on as-is.
                List<NewsListEntity.NewsItem> items = newsUserFollowData.getContent();
                NewsUtils.addNewsItemType(items);
            }
        }
        return entity;
    }
}
