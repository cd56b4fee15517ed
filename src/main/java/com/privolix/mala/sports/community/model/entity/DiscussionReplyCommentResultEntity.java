/*
 * Models a reply-submission response whose payload is one reply record rather than a list. The
 * record carries string ids, text and time, int like counters and winner fields, a mention list,
 * an author user-info object, and a nested ReplyItem holding only a content, a nickname and a
 * string list. Each field is public and also has a getter and setter that touch only that field,
 * so both access paths are interchangeable.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The payload type is the single nested data class, so callers read one object, not a collection.
 */
public class DiscussionReplyCommentResultEntity extends BaseDataEntity<DiscussionReplyCommentResultEntity.DiscussionReplyResultData> {

    public static class DiscussionReplyResultData {
        /**
         * Same element type as the at lists in the reply-detail classes; it is null until set and
         * getAt returns it by reference.
         */
        public List<DiscussionMentionUserItem> at;

        public String c_time;

        public String content;

        /**
         * This flag is an int, not a boolean, so it reads 0 until set; is_winner_logo beside it is
         * a separate String.
         */
        public int is_winner_dis;

        public String is_winner_logo;

        public int like_mark;

        /**
         * likes and like_mark are independent ints; no code here updates one when the other
         * changes.
         */
        public int likes;

        public List<String> p;

        public String posts_id;

        public String reply_id;

        /**
         * Only reply_info uses ReplyItem, and it stays null until set, so readers must check it
         * before use.
         */
        public ReplyItem reply_info;

        public String uid;

        /**
         * A single user object here, whereas the detail-list data class holds user_info as a list.
         */
        public DiscussionsUserInfoItem user_info;

        public String winner_honor_h5_url;

        public List<DiscussionMentionUserItem> getAt() {
            return at;
        }

        public void setAt(List<DiscussionMentionUserItem> at) {
            this.at = at;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_winner_dis() {
            return is_winner_dis;
        }

        public void setIs_winner_dis(int is_winner_dis) {
            this.is_winner_dis = is_winner_dis;
        }

        public String getIs_winner_logo() {
            return is_winner_logo;
        }

        public void setIs_winner_logo(String is_winner_logo) {
            this.is_winner_logo = is_winner_logo;
        }

        public int getLike_mark() {
            return like_mark;
        }

        public void setLike_mark(int like_mark) {
            this.like_mark = like_mark;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }

        public String getPosts_id() {
            return posts_id;
        }

        public void setPosts_id(String posts_id) {
            this.posts_id = posts_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public ReplyItem getReply_info() {
            return reply_info;
        }

        public void setReply_info(ReplyItem reply_info) {
            this.reply_info = reply_info;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public DiscussionsUserInfoItem getUser_info() {
            return user_info;
        }

        public void setUser_info(DiscussionsUserInfoItem user_info) {
            this.user_info = user_info;
        }

        public String getWinner_honor_h5_url() {
            return winner_honor_h5_url;
        }

        public void setWinner_honor_h5_url(String winner_honor_h5_url) {
            this.winner_honor_h5_url = winner_honor_h5_url;
        }
    }

    /**
     * A static nested class, so it can be created with no enclosing instance; it carries only
     * three fields.
     */
    public static class ReplyItem {
        public String content;

        public String nickname;

        public List<String> p;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<String> getP() {
            return p;
        }

        public void setP(List<String> p) {
            this.p = p;
        }
    }
}
