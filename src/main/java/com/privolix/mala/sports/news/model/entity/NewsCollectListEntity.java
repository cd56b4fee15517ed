/*
 * Parses a paged list of saved news entries. It reuses NewsListEntity.NewsItem for the records
 * instead of defining its own item type. After JsonParser builds a new instance, parse hands the
 * record list to NewsUtils.addNewsItemType so the items are processed before the entity is
 * returned.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.news.model.util.NewsUtils;

import app.util.JsonParser;

import java.util.List;

/**
 * @类描述 新闻收藏实体
 *
 */
public class NewsCollectListEntity extends BaseDataEntity<NewsCollectListEntity.NewsCollectData> {
    @Override
    public IEntity parse(final String content) {
        NewsCollectListEntity listEntity = JsonParser.getInstance().fromJson(content, NewsCollectListEntity.class);
        if(listEntity != null) {
            NewsCollectData collectData = listEntity.getData();
            // Only the entity and its data object are null-checked here. The record list goes to
            // NewsUtils exactly as deserialized, whether it is null or empty.
            if(collectData != null) {
                List<NewsListEntity.NewsItem> newsList = collectData.getRecord();
                NewsUtils.addNewsItemType(newsList);
            }
        }
        return listEntity;
    }
    /**
     * Has the same paging layout as the other list payloads (curpage, pagecount, pagesize, total)
     * around the record list.
     */
    public static class NewsCollectData {
        public int curpage;
        public int pagecount;
        public int pagesize;
        public List<NewsListEntity.NewsItem> record;
        public int total;

        public int getCurpage() {
            return curpage;
        }

        public int getPagecount() {
            return pagecount;
        }

        public int getPagesize() {
            return pagesize;
        }

        public List<NewsListEntity.NewsItem> getRecord() {
            return record;
        }

        public int getTotal() {
            return total;
        }

        public void setCurpage(int curpage) {
            this.curpage = curpage;
        }

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setRecord(List<NewsListEntity.NewsItem> record) {
            this.record = record;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

}
