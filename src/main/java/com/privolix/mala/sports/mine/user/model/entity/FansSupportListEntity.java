/*
 * Builds the request parameters for a page of supporter records and models the reply. getParams
 * starts from the shared public parameters and adds the page number. FansSupportList holds the
 * page counters, a float total_money and the FansSupportEntity rows, each a UserInfoItem extended
 * with isv, last_time and pay_money.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;

import java.util.HashMap;
import java.util.List;

public class FansSupportListEntity extends BaseDataEntity<FansSupportListEntity.FansSupportList> {
    
    /**
     * Takes the map from BaseEntity.createPublicParams and adds cur_page as the decimal text of
     * page, so page 3 gives cur_page=3. The value is not checked, so 0 or -1 is sent as "0" or
     * "-1". Any cur_page already in the public map is replaced.
     */
    public static HashMap<String, String> getParams(int page) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        params.put("cur_page", page + "");
        return params;
    }
    
    public static class FansSupportList {
        public int currentPage;
        public int pageCount;
        public int perPage;
        public int totalCount;
        /**
         * This amount is a float, which carries about seven significant digits. For example, 0.1f
         * is stored as slightly more than one tenth, so compare or add amounts with a tolerance,
         * or convert them before display.
         */
        public float total_money;
        public List<FansSupportEntity> record;
        
        public int getCurrentPage() {
            return currentPage;
        }
        
        public int getPageCount() {
            return pageCount;
        }
        
        public int getPerPage() {
            return perPage;
        }
        
        public List<FansSupportEntity> getRecord() {
            return record;
        }
        
        public int getTotalCount() {
            return totalCount;
        }
        
        public float getTotal_money() {
            return total_money;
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
        
        public void setRecord(List<FansSupportEntity> record) {
            this.record = record;
        }
        
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        
        public void setTotal_money(float total_money) {
            this.total_money = total_money;
        }
    }
    
    public static class FansSupportEntity extends UserInfoItem {
        public String isv;
        /**
         * last_time is kept as raw text. No date format is parsed or checked here.
         */
        public String last_time;
        /**
         * pay_money is also a float and rounds the same way. Nothing here ties the sum of the
         * rows' pay_money values to total_money.
         */
        public float pay_money;
        
        public String getIsv() {
            return isv;
        }
        
        public String getLast_time() {
            return last_time;
        }
        
        public float getPay_money() {
            return pay_money;
        }
        
        public void setIsv(String isv) {
            this.isv = isv;
        }
        
        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }
        
        public void setPay_money(float pay_money) {
            this.pay_money = pay_money;
        }
    }
    
}
