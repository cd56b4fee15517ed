/*
 * Models one page of follower records. FansList carries the page counters and the record list, and
 * each FansItemEntity extends UserInfoItem with isv, nickName, followNum and isFollowed.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class FansListEntity extends BaseDataEntity<FansListEntity.FansList> {
    
    public static class FansList {
        public int currentPage;
        public List<FansItemEntity> record;
        public int pageCount;
        public int perPage;
        /**
         * The counters are primitive ints, so a page whose counts were never set reads 0
         * everywhere. A loop such as currentPage < pageCount would then never run.
         */
        public int totalCount;
        
        public int getCurrentPage() {
            return currentPage;
        }
        
        /**
         * The accessor name and the field name differ: getItems and setItems read and write the
         * field record. Anything that goes by field name sees record, while callers of the
         * accessors see items.
         */
        public List<FansItemEntity> getItems() {
            return record;
        }
        
        public int getPageCount() {
            return pageCount;
        }
        
        public int getPerPage() {
            return perPage;
        }
        
        public int getTotalCount() {
            return totalCount;
        }
        
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
        
        public void setItems(List<FansItemEntity> record) {
            this.record = record;
        }
        
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
        
        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }
        
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
    
    /**
     * Instances can be passed wherever a UserInfoItem is expected. The extra fields exist only on
     * this subtype.
     */
    public static class FansItemEntity extends UserInfoItem {
        public String isv;
        public String nickName;
        public int followNum;
        /**
         * isFollowed is a String, not a boolean, so tests must compare text with equals. The
         * accepted values are not defined in this file.
         */
        public String isFollowed;
        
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
