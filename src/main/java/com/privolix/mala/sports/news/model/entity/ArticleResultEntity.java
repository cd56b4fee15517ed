/*
 * Wraps a small result payload in BaseDataEntity that holds an id string and two int counts,
 * fansNum and total.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class ArticleResultEntity extends BaseDataEntity<ArticleResultEntity.ArticleResultData>
{
    public static class ArticleResultData
    {
        /**
         * Both counts are primitive ints, so a value that is never set reads as 0 and cannot be
         * told apart from a real zero.
         */
        public int fansNum;
        public String id;
        public int total;

        public int getFansNum()
        {
            return fansNum;
        }

        public String getId()
        {
            return id;
        }

        public int getTotal()
        {
            return total;
        }

        public void setFansNum(int fansNum)
        {
            this.fansNum = fansNum;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }
    }
}
