/*
 * Holds the data shape for a paged list of followed users. Its page counters use the names
 * currentPage, perPage and totalCount, and each record extends UserInfoItem. No parse override is
 * declared here, so whatever processing the list gets comes from BaseDataEntity or from callers.
 * Items start out marked as followed and carry a few extra fields on top of the inherited user
 * data.
 */
package com.privolix.mala.sports.news.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import java.util.ArrayList;

public class NewsColumnFollowUserEntity extends BaseDataEntity<NewsColumnFollowUserEntity.NewsColumnFollowUserData> {
    /**
     * The counters are flat ints bound by name, so a missing key leaves its default of zero.
     */
    public static class NewsColumnFollowUserData {
        public int currentPage;
        public int pageCount;
        public int perPage;
        public ArrayList<NewsColumnFollowUserItem> record;
        public int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPerPage() {
            return perPage;
        }

        public ArrayList<NewsColumnFollowUserItem> getRecord() {
            return record;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        public void setRecord(ArrayList<NewsColumnFollowUserItem> record) {
            this.record = record;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * Extends UserInfoItem, so the inherited user fields and the extra fields below are bound from
     * the same JSON object.
     */
    public static class NewsColumnFollowUserItem extends UserInfoItem {
        public String final_title;
        public int for_sale_all;
        public String isv;
        /**
         * Starts as true when an item is constructed and stays true unless the JSON supplies a
         * value or setFollowed changes it.
         */
        public boolean followed = true;

        public String getFinal_title() {
            return final_title;
        }

        public int getFor_sale_all() {
            return for_sale_all;
        }

        public String getIsv() {
            return isv;
        }

        /**
         * Boolean accessor for followed. The sibling NewsColumnUserItem keeps its follow state as
         * an int instead.
         */
        public boolean isFollowed() {
            return followed;
        }

        public void setFinal_title(String final_title) {
            this.final_title = final_title;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setFor_sale_all(int for_sale_all) {
            this.for_sale_all = for_sale_all;
        }

        public void setIsv(String isv) {
            this.isv = isv;
        }
    }
}
