/*
 * Models one page of a user's own discussions as a BaseDataEntity whose payload is
 * UserDiscussionListData. That payload inherits paging fields from PagingData and adds a list of
 * UserDiscussionRecordItem plus one user_info shared across the page. Each record holds the
 * discussion's id, title, content, time, post count, status, topic id and name, a
 * DiscussionJumpInfo, a string list hot_p and three winner-related fields. Every field is public
 * with a plain getter and setter, and no value is parsed, checked or defaulted beyond Java's own
 * field defaults.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.entity.BaseUserInfoItem;

import java.util.List;

/**
 * The type argument makes UserDiscussionListData the payload type carried by the BaseDataEntity
 * base.
 */
public class UserDiscussionListEntity extends BaseDataEntity<UserDiscussionListEntity.UserDiscussionListData> {

    /**
     * Has the same shape as the comment-list payload: paging fields from PagingData, plus one
     * record list and one user_info for the whole page.
     */
    public static class UserDiscussionListData extends PagingData {
        /**
         * No list is created here, so this is null until set and must be checked before use.
         */
        public List<UserDiscussionRecordItem> record;
        public BaseUserInfoItem user_info;

        public List<UserDiscussionRecordItem> getRecord() {
            return record;
        }

        public BaseUserInfoItem getUser_info() {
            return user_info;
        }

        public void setRecord(List<UserDiscussionRecordItem> record) {
            this.record = record;
        }

        public void setUser_info(BaseUserInfoItem user_info) {
            this.user_info = user_info;
        }
    }

    /**
     * Holds one discussion row. The int fields default to 0 and the String and List fields default
     * to null when the payload leaves them out.
     */
    public static class UserDiscussionRecordItem {
        public String c_time;
        public String dis_content;
        /**
         * A list of strings that is null until set; this class does nothing with its contents.
         */
        public List<String> hot_p;
        public String id;
        /**
         * An int, so a missing value reads as 0, while is_winner_logo below is held as a String
         * despite its is_ prefix.
         */
        public int is_winner_dis;
        public String is_winner_logo;
        public DiscussionJumpInfo jump_info;
        /**
         * A primitive int, so a missing count becomes 0.
         */
        public int posts_num;
        /**
         * Stored as a bare int, with no meaning given to its values here.
         */
        public int status;
        public String title;
        /**
         * The topic id and topic_name are separate strings, and nothing here keeps them consistent
         * with each other.
         */
        public String topic_id;
        public String topic_name;
        public String type_doc;
        /**
         * Stored as given; nothing here checks that the string is a well-formed URL.
         */
        public String winner_honor_h5_url;

        public String getC_time() {
            return c_time;
        }

        public String getDis_content() {
            return dis_content;
        }

        public List<String> getHot_p() {
            return hot_p;
        }

        public String getId() {
            return id;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public DiscussionJumpInfo getJump_info() {
            return jump_info;
        }

        public int getPosts_num() {
            return posts_num;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getType_doc() {
            return type_doc;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setDis_content(String dis_content) {
            this.dis_content = dis_content;
        }

        public void setHot_p(List<String> hot_p) {
            this.hot_p = hot_p;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public void setJump_info(DiscussionJumpInfo jump_info) {
            this.jump_info = jump_info;
        }

        public void setPosts_num(int posts_num) {
            this.posts_num = posts_num;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setType_doc(String type_doc) {
            this.type_doc = type_doc;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }
    }
}
