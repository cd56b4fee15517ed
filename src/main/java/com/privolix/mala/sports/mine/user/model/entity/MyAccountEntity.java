/*
 * Models one page of account records together with balance figures and a descriptive text block.
 * MineAccountData holds a Balance, a Desc, the page counters and the MineAccountItem rows.
 * Balance, Desc and MineAccountItem are nested inside MineAccountData, so outside code names them
 * through it, as in MyAccountEntity.MineAccountData.Balance. Balance amounts are whole ints while
 * each row's money is text, so mixing the two needs parsing.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

public class MyAccountEntity extends BaseDataEntity<MyAccountEntity.MineAccountData> {
    
    public static class MineAccountData {
        public Balance balance;// 总金额
        /**
         * desc is one title and content pair for the page as a whole, held apart from the rows.
         */
        public Desc desc;
        public int totalCount;// 总记录数
        public int pageCount; // 总页数
        public int currentPage; // 当前页码
        public int perPage; // 页大小
        /**
         * record stays null when unset, so check it before iterating.
         */
        public List<MineAccountItem> record;
        
        public Balance getBalance() {
            return balance;
        }
        
        public int getCurrentPage() {
            return currentPage;
        }
        
        public Desc getDesc() {
            return desc;
        }
        
        public int getPageCount() {
            return pageCount;
        }
        
        public int getPerPage() {
            return perPage;
        }
        
        public List<MineAccountItem> getRecord() {
            return record;
        }
        
        public int getTotalCount() {
            return totalCount;
        }
        
        public void setBalance(Balance balance) {
            this.balance = balance;
        }
        
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
        
        public void setDesc(Desc desc) {
            this.desc = desc;
        }
        
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
        
        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }
        
        public void setRecord(List<MineAccountItem> record) {
            this.record = record;
        }
        
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
        
        /**
         * Holds four int amounts that nothing here sums or relates. balance is not derived from
         * the other three, and drawable_balance is not capped by balance. As ints, none can hold
         * more than 2147483647.
         */
        public static class Balance {
            public int balance;
            public int total_group_balance;
            public int total_news_balance;
            public int drawable_balance;
            
            public int getBalance() {
                return balance;
            }
            
            public int getDrawable_balance() {
                return drawable_balance;
            }
            
            public int getTotal_group_balance() {
                return total_group_balance;
            }
            
            public int getTotal_news_balance() {
                return total_news_balance;
            }
            
            public void setBalance(int balance) {
                this.balance = balance;
            }
            
            public void setDrawable_balance(int drawable_balance) {
                this.drawable_balance = drawable_balance;
            }
            
            public void setTotal_group_balance(int total_group_balance) {
                this.total_group_balance = total_group_balance;
            }
            
            public void setTotal_news_balance(int total_news_balance) {
                this.total_news_balance = total_news_balance;
            }
        }
        
        /**
         * title and content are plain strings and may be null.
         */
        public static class Desc {
            public String title;
            public String content;
            
            public String getContent() {
                return content;
            }
            
            public String getTitle() {
                return title;
            }
            
            public void setContent(String content) {
                this.content = content;
            }
            
            public void setTitle(String title) {
                this.title = title;
            }
        }
        
        /**
         * Every field of a row is a String, including money and uid, so amounts must be parsed.
         * For example, Integer.parseInt("15") gives 15, while "1.5" or null throws
         * NumberFormatException.
         */
        public static class MineAccountItem {
            public String c_time;//时间
            public String title;//主标题
            public String sub_title;//副标题
            public String show_name;//开关显示标题
            public String money;//金额（土豆）
            public String topic_title;// 帖子标题
            /**
             * type is text, and no constants for its values exist in this file.
             */
            public String type;
            public String uid;
            
            public String getC_time() {
                return c_time;
            }
            
            public String getMoney() {
                return money;
            }
            
            public String getShow_name() {
                return show_name;
            }
            
            public String getSub_title() {
                return sub_title;
            }
            
            public String getTitle() {
                return title;
            }
            
            public String getTopic_title() {
                return topic_title;
            }
            
            public String getType() {
                return type;
            }
            
            public String getUid() {
                return uid;
            }
            
            public void setC_time(String c_time) {
                this.c_time = c_time;
            }
            
            public void setMoney(String money) {
                this.money = money;
            }
            
            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }
            
            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }
            
            public void setTitle(String title) {
                this.title = title;
            }
            
            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }
            
            public void setType(String type) {
                this.type = type;
            }
            
            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
