/*
 * Turns a JSON response into a paged list of text or image entries and marks each as read or
 * unread. parse builds a new NewsJokeListEntity with JsonParser and passes its data payload to
 * setItemReadState. That method looks up each entry's cid with NewsSettings.isJokeFlag and writes
 * the result to isReaded. NewsJokeData holds the paging counters and the record list, and
 * NewsJokeItem holds one entry's fields, including its content, format and image address.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.news.prefs.NewsSettings;
import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class NewsJokeListEntity extends BaseDataEntity<NewsJokeListEntity.NewsJokeData> {
    /**
     * Exits without changes when the data, the record list, or its contents are missing. Otherwise
     * it overwrites isReaded on every item in list order, so nothing stored in the JSON for that
     * field survives.
     */
    private void setItemReadState(NewsJokeData jokeData) {
        if (jokeData == null || jokeData.getRecord() == null || jokeData.getRecord().size() == 0) {
            return;
        }
        List<NewsJokeItem> jokeList = jokeData.getRecord();
        for (int iPos = 0; iPos < jokeList.size(); iPos++) {
            NewsJokeItem jokeItem = jokeList.get(iPos);
            // The flag is keyed by cid, not uid, so entries from the same uploader each get their
            // own read state.
            jokeItem.isReaded = NewsSettings.isJokeFlag(jokeItem.getCid());
        }
    }
    @Override
    public IEntity parse(final String content) {
        // Callers must use the returned object, because nothing is copied into this instance. A
        // null result from fromJson is passed back as null with no read-state pass.
        NewsJokeListEntity listEntity = JsonParser.getInstance().fromJson(content, NewsJokeListEntity.class);
        if(listEntity != null) {
            NewsJokeData jokeData = listEntity.getData();
            // setItemReadState handles a null data payload itself, so no extra check is needed
            // here.
            setItemReadState(jokeData);
        }
        return listEntity;
    }

    /**
     * Uses the same paging layout as the other list payloads, bound by field name from the
     * response.
     */
    public static class NewsJokeData {
        public int curpage;
        public int pagecount;
        public int pagesize;
        /**
         * The list walked by setItemReadState, in the order the server sent it.
         */
        public ArrayList<NewsJokeItem> record;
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

        public ArrayList<NewsJokeItem> getRecord() {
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

        public void setRecord(ArrayList<NewsJokeItem> record) {
            this.record = record;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One entry of the page. Its fields are bound by name, so renaming any of them breaks the
     * mapping to the JSON keys.
     */
    public static class NewsJokeItem {
        public int against;
        public int browse;
        public String cid;
        public int comment;
        /**
         * Holds the entry's own text and is separate from the String argument that parse receives.
         */
        public String content;
        public String format;
        public String imgurl;
        public int like;
        public int support;
        public String type;
        public String uid;
        public String uploadtime;
        /**
         * Set by parse from NewsSettings whenever the record list is non-empty. It has no
         * accessor, so callers read and write it directly.
         */
        public boolean isReaded;

        public int getAgainst() {
            return against;
        }

        public int getBrowse() {
            return browse;
        }

        /**
         * The key passed to NewsSettings.isJokeFlag to decide isReaded.
         */
        public String getCid() {
            return cid;
        }

        public int getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public String getFormat() {
            return format;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getLike() {
            return like;
        }

        public int getSupport() {
            return support;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUploadtime() {
            return uploadtime;
        }

        public void setAgainst(int against) {
            this.against = against;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUploadtime(String uploadtime) {
            this.uploadtime = uploadtime;
        }
    }

}
