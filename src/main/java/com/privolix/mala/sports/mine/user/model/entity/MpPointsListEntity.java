/*
 * Models a paged list of point records. MpPointsListData holds one MpPointsFansData summary, the
 * record list and the page counters, and each MpPointsListItem carries details, points, an int
 * status and finish_time. The summary and the rows both have points and details fields but are
 * separate types, so neither can stand in for the other.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.ArrayList;

public class MpPointsListEntity extends BaseDataEntity<MpPointsListEntity.MpPointsListData> {
    
    public static class MpPointsListData {
        /**
         * fans is one object alongside record rather than an entry in it. It stays null when
         * nothing sets it.
         */
        public MpPointsFansData fans;
        /**
         * record is declared as ArrayList, not List, so setRecord accepts only ArrayList instances
         * and other List types must be copied first.
         */
        public ArrayList<MpPointsListItem> record;
        /**
         * The counters are stored as given, and none is derived from the others here. For example,
         * totalCount 45 with perPage 20 is not turned into pageCount 3 by this class.
         */
        public int totalCount;
        public int pageCount;
        public int currentPage;
        public int perPage;
        
        public int getCurrentPage() {
            return currentPage;
        }
        
        public MpPointsFansData getFans() {
            return fans;
        }
        
        public int getPageCount() {
            return pageCount;
        }
        
        public int getPerPage() {
            return perPage;
        }
        
        public ArrayList<MpPointsListItem> getRecord() {
            return record;
        }
        
        public int getTotalCount() {
            return totalCount;
        }
        
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
        
        public void setFans(MpPointsFansData fans) {
            this.fans = fans;
        }
        
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
        
        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }
        
        public void setRecord(ArrayList<MpPointsListItem> record) {
            this.record = record;
        }
        
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
    
    public static class MpPointsListItem {
        public String details;
        /**
         * points and status are ints that read 0 when unset. No named constants for status are
         * defined in this file.
         */
        public int points;
        public int status;
        /**
         * finish_time is raw text, and no date format is parsed here.
         */
        public String finish_time;
        
        public String getDetails() {
            return details;
        }
        
        public String getFinish_time() {
            return finish_time;
        }
        
        public int getPoints() {
            return points;
        }
        
        public int getStatus() {
            return status;
        }
        
        public void setDetails(String details) {
            this.details = details;
        }
        
        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }
        
        public void setPoints(int points) {
            this.points = points;
        }
        
        public void setStatus(int status) {
            this.status = status;
        }
    }
    
    public static class MpPointsFansData {
        public int points;
        public String details;
        
        public String getDetails() {
            return details;
        }
        
        public int getPoints() {
            return points;
        }
        
        public void setDetails(String details) {
            this.details = details;
        }
        
        public void setPoints(int points) {
            this.points = points;
        }
    }
}
