/*
 * Holds a match-history response whose data carries an errno and errmsg pair, as in the sample
 * error 500. parse builds a new instance from a JSON string using the Gson object from JsonParser.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.util.JsonParser;

public class ArticleMatchHistoryEntity extends BaseEntity{

    /**
     * errno : 500
     * errmsg : 抱歉，赛程对阵时间已过，暂无交战信息
     */

    /*-------------变量列表-------------*/
    public ArticleMatchHistoryData data;

    /*-------------方法列表-------------*/
    public ArticleMatchHistoryData getData() {
        return data;
    }

    @Override
    public IEntity parse(String data) {
        // Returns a fresh object from Gson rather than filling this one, so callers must use the
        // returned value.
        return JsonParser.getGson().fromJson(data, ArticleMatchHistoryEntity.class);
    }

    public void setData(ArticleMatchHistoryData data) {
        this.data = data;
    }

    public static class ArticleMatchHistoryData {

        /*-------------变量列表-------------*/
        public String errmsg;
        /**
         * Error code from the response, 500 in the sample, paired with the message in errmsg.
         */
        public int errno;

        /*-------------方法列表-------------*/
        public String getErrmsg() {
            return errmsg;
        }

        public int getErrno() {
            return errno;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setErrno(int errno) {
            this.errno = errno;
        }
    }
}
