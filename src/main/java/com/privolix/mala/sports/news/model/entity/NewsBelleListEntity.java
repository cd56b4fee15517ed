/*
 * Turns a JSON response into a paged list of items and then marks each item as read or unread.
 * parse deserializes the text through the shared JsonParser singleton into a new
 * NewsBelleListEntity. It then passes the data payload to setItemReadState, which looks up each
 * item's bid with NewsSettings.isBelleFlag and stores the answer in isReaded. NewsBelleData holds
 * the paging counters next to the record list, and NewsBelleItem holds the fields of one item.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;

import app.news.prefs.NewsSettings;
import app.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class NewsBelleListEntity extends BaseDataEntity<NewsBelleListEntity.NewsBelleData> {

    /**
     * Returns without changing anything when the data, its record list, or the list's contents are
     * missing, so an empty page is left as it came. Otherwise it visits every item in order and
     * overwrites isReaded, so any value read from the JSON is replaced.
     */
    private void setItemReadState(NewsBelleData belleData) {
        if (belleData == null || belleData.getRecord() == null || belleData.getRecord().size() == 0) {
            return;
        }
        List<NewsBelleItem> belleList = belleData.getRecord();
        for (int iPos = 0; iPos < belleList.size(); iPos++) {
            NewsBelleItem belleItem = belleList.get(iPos);
            // The flag is fetched once per item by its bid. Two items that share a bid therefore
            // get the same read state.
            belleItem.isReaded = NewsSettings.isBelleFlag(belleItem.getBid());
        }
    }

    @Override
    public IEntity parse(final String content) {
        // The result is a fresh object, not this instance, and callers must use the returned
        // value. If fromJson yields null, null is returned and no read state is set.
        NewsBelleListEntity listEntity = JsonParser.getInstance().fromJson(content, NewsBelleListEntity.class);
        if(listEntity != null) {
            NewsBelleData belleData = listEntity.getData();
            // getData may be null here; setItemReadState checks for that itself.
            setItemReadState(belleData);
        }
        return listEntity;
    }

    /**
     * Paging metadata and the page's records, filled by the JSON binding through the public fields
     * and setters, whose names match the response keys.
     */
    public static class NewsBelleData {
        public int curpage;
        public int pagecount;
        public int pagesize;
        /**
         * The list that setItemReadState walks; it is an ArrayList so items keep the server's
         * order.
         */
        public ArrayList<NewsBelleItem> record;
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

        public ArrayList<NewsBelleItem> getRecord() {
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

        public void setRecord(ArrayList<NewsBelleItem> record) {
            this.record = record;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class NewsBelleItem {
        public int against;
        public String bid;
        public int browse;
        public int comment;
        public int like;
        public int support;
        public String title;
        public String type;
        public String uid;
        public String uploadtime;
        public String url;
        /**
         * Set by parse rather than trusted from the response whenever the record list is
         * non-empty. It has no accessor, so callers read and write the field directly.
         */
        public boolean isReaded;

        public int getAgainst() {
            return against;
        }

        /**
         * The key passed to NewsSettings.isBelleFlag to decide isReaded.
         */
        public String getBid() {
            return bid;
        }

        public int getBrowse() {
            return browse;
        }

        public int getComment() {
            return comment;
        }

        public int getLike() {
            return like;
        }

        public int getSupport() {
            return support;
        }

        public String getTitle() {
            return title;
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

        public String getUrl() {
            return url;
        }

        public void setAgainst(int against) {
            this.against = against;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setLike(int like) {
            this.like = like;
        }


        public void setSupport(int support) {
            this.support = support;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
