/*
 * Plain mutable holder for one user's message counts on one news item, filled by the constructor
 * and read or changed through getters and setters.
 */
package com.privolix.mala.sports.news.model.custom;

/**
 * 用户消息数据
 */

public class UserNewsMessage {

    /**
     * Stores the arguments as given, in the order userId, newsId, newsCount, readCount. Nothing
     * checks for null ids or negative counts, or compares the two counts.
     */
    public UserNewsMessage(String userId, String newsId, int newsCount, int readCount) {
        this.userId = userId;
        this.newsId = newsId;
        this.newsCount = newsCount;
        this.readCount = readCount;
    }

    /**
     *
     *     user_id         :用户id
     *     news_id          :分享号id
     *     new_news_num       :未读消息数
     *     all_news_num        :所有消息数
     */
    // 用户Id
    public String userId;
    // 资讯Id
    public String newsId;
    // 消息总数
    public int newsCount;
    // 未读消息数
    public int readCount;

    public int getNewsCount() {
        return newsCount;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
