/*
 * Models one page of a user's discussion comments as a BaseDataEntity whose payload is
 * UserDiscussionCommentListData. That payload inherits its paging fields from PagingData and adds
 * a list of comment records plus one user_info for the whole page. Each record holds its text,
 * time, like count, status, a DiscussionJumpInfo and a UserDiscussionCommentDiscussionInfo
 * carrying the id and title of the discussion it belongs to. Every field is public with a plain
 * getter and setter, and nothing converts, validates or defaults any value.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;
import com.privolix.mala.sports.mine.user.model.entity.BaseUserInfoItem;

import java.util.List;

/**
 * The type argument makes UserDiscussionCommentListData the payload type carried by the
 * BaseDataEntity base.
 */
public class UserDiscussionCommentListEntity extends BaseDataEntity<UserDiscussionCommentListEntity.UserDiscussionCommentListData> {

    /**
     * Paging fields come from PagingData; this class adds only the record list and a single
     * user_info, which is held once per page rather than on each record.
     */
    public static class UserDiscussionCommentListData extends PagingData {
        /**
         * No list is created here, so this stays null until set, and callers must check it before
         * iterating.
         */
        public List<UserDiscussionCommentRecordItem> record;
        public BaseUserInfoItem user_info;

        public List<UserDiscussionCommentRecordItem> getRecord() {
            return record;
        }

        public BaseUserInfoItem getUser_info() {
            return user_info;
        }

        public void setRecord(List<UserDiscussionCommentRecordItem> record) {
            this.record = record;
        }

        public void setUser_info(BaseUserInfoItem user_info) {
            this.user_info = user_info;
        }
    }

    public static class UserDiscussionCommentRecordItem {
        public List<DiscussionMentionUserItem> at;
        /**
         * The time is kept as a raw String; nothing in this class parses or formats it.
         */
        public String c_time;
        public String content;
        /**
         * Links the comment to its discussion through the small id-and-title holder defined at the
         * end of this file.
         */
        public UserDiscussionCommentDiscussionInfo dis_info;
        public DiscussionJumpInfo jump_info;
        /**
         * A primitive int, so an absent count reads as 0 rather than null.
         */
        public int likes;
        public List<String> p;
        /**
         * Kept as a bare int; this class defines no meaning for its values.
         */
        public int status;
        public String type_doc;

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public String getC_time() {
            return c_time;
        }

        public String getContent() {
            return content;
        }

        public UserDiscussionCommentDiscussionInfo getDis_info() {
            return dis_info;
        }

        public DiscussionJumpInfo getJump_info() {
            return jump_info;
        }

        public int getLikes() {
            return likes;
        }

        public List<String> getP() {
            return p;
        }

        public int getStatus() {
            return status;
        }

        public String getType_doc() {
            return type_doc;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDis_info(UserDiscussionCommentDiscussionInfo dis_info) {
            this.dis_info = dis_info;
        }

        public void setJump_info(DiscussionJumpInfo jump_info) {
            this.jump_info = jump_info;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setP(List<String> p) {
            this.p = p;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType_doc(String type_doc) {
            this.type_doc = type_doc;
        }
    }

    /**
     * Only the discussion's id and title, both as strings, with no further details of the
     * discussion.
     */
    public static class UserDiscussionCommentDiscussionInfo {
        public String discussions_id;
        public String title;

        public String getDiscussions_id() {
            return discussions_id;
        }

        public String getTitle() {
            return title;
        }

        public void setDiscussions_id(String discussions_id) {
            this.discussions_id = discussions_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
