/*
 * Models one page of followed users. MyFollowList holds the page counters and the FollowUserItem
 * records, each a UserInfoItem extended with isv, nickName, followNum and isFollowed.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class MyFollowListEntity extends BaseDataEntity<MyFollowListEntity.MyFollowList> {
    
    public static class MyFollowList {
        public int currentPage;
        /**
         * Unlike FansListEntity.FansList, the accessors here keep the field's name, getRecord and
         * setRecord.
         */
        public List<FollowUserItem> record;
        public int pageCount;
        public int perPage;
        /**
         * The counters are primitive ints that read 0 when unset. With currentPage and pageCount
         * both 0, a check such as currentPage < pageCount is false.
         */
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
        
        public List<FollowUserItem> getRecord() {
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
        
        public void setRecord(List<FollowUserItem> record) {
            this.record = record;
        }
        
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
    
    /**
     * This has the same four extra fields as FansListEntity.FansItemEntity but is a separate
     * class, and neither is a subtype of the other. A List<FollowUserItem> cannot be passed where
     * a List<FansItemEntity> is expected, so shared handling must go through UserInfoItem.
     */
    public static class FollowUserItem extends UserInfoItem {
        public String isv;
        public String nickName;
        public int followNum;
        /**
         * isFollowed is text, so compare it with equals. Its accepted values are not defined here.
         */
        public String isFollowed;
        
        
        /**
         * followNum is a primitive int, so an unset count reads 0.
         */
        public int getFollowNum() {
            return followNum;
        }
        
        public String getIsFollowed() {
            return isFollowed;
        }
        
        public String getIsv() {
            return isv;
        }
        
        public String getNickName() {
            return nickName;
        }
        
        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }
        
        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }
        
        public void setIsv(String isv) {
            this.isv = isv;
        }
        
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
    
}
