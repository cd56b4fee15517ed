/*
 * Describes one page of a message list: paging numbers alongside the records on that page.
 * UserMessageListData carries cur_page, page_count, page_size and total as received.
 * UserMessageItem holds each message's text, time, jump fields and images as plain values. No
 * method here checks that the numbers agree with each other or with the size of record.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * 消息列表数据实体
 */
public class UserMessageListEntity extends BaseDataEntity<UserMessageListEntity.UserMessageListData>{

    public static class UserMessageListData{
        /**
         * The class keeps no next-page state. Whether more pages remain is worked out by the
         * caller from cur_page and page_count; for example, cur_page 2 with page_count 3 leaves
         * one more page.
         */
        public int cur_page;
        public int page_count;
        public int page_size;
        public int total;

        /**
         * record is null when the payload omits it, and its size need not equal page_size. Size
         * loops from the list itself.
         */
        public List<UserMessageItem> record;

        public int getCur_page() {
            return cur_page;
        }

        public int getPage_count() {
            return page_count;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        public List<UserMessageItem> getRecord() {
            return record;
        }

        public void setCur_page(int cur_page) {
            this.cur_page = cur_page;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRecord(List<UserMessageItem> record) {
            this.record = record;
        }
    }

    public static class UserMessageItem{
        public String title;
        public String content;
        /**
         * create_time and images are raw strings with no parsing here, so their format is whatever
         * the payload sends.
         */
        public String create_time;
        public String jump_code;
        public String jump_params;
        public String jump_url;
        /**
         * jump_type is the only int among the jump fields. An absent value reads as 0, while the
         * string jump fields stay null.
         */
        public int  jump_type;
        public String  images;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getJump_code() {
            return jump_code;
        }

        public String getJump_params() {
            return jump_params;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getImages() {
            return images;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setJump_code(String jump_code) {
            this.jump_code = jump_code;
        }

        public void setJump_params(String jump_params) {
            this.jump_params = jump_params;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
