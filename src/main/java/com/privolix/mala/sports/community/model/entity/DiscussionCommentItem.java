/*
 * Represents one comment on a post, with its mentioned users, nested replies, like state and
 * winner marking. Fields are public and mirrored by accessors that hold no logic, so either form
 * touches the same value. Nothing validates ranges or keeps counts in step with lists.
 */
package com.privolix.mala.sports.community.model.entity;

import java.util.List;

/**
 * 帖子评论对象
 */
public class DiscussionCommentItem {
    // 评论中@的用户
    public List<DiscussionMentionUserItem> at;
    /**
     * c_time is held as a String; no date parsing happens here.
     */
    public String c_time;
    // 评论内容
    public String content;
    // winner帖子标记0 标准帖子、1winner帖子
    public int is_winner_dis;
    public String is_winner_logo;
    // 评论是否被点赞，是是1，默认0
    public int like_mark;
    // 点赞数
    public int likes;
    /**
     * number is a String, not a numeric type.
     */
    public String number;
    public List<String> p;
    public String posts_id;
    // 回复
    public List<DiscussionCommentReplyItem> reply_info;

    /**
     * reply_num is a separate int that is not derived from reply_info, so the count and the list
     * can disagree.
     */
    public int reply_num;

    public String uid;
    /**
     * winner_honor_h5_url, is_winner_dis and is_winner_logo are each set independently; nothing
     * keeps them consistent.
     */
    public String winner_honor_h5_url;

    public List<DiscussionMentionUserItem> getAt() {
        return at;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public int getIs_winner_dis() {
        return is_winner_dis;
    }

    public String getIs_winner_logo() {
        return is_winner_logo;
    }

    /**
     * Returns 0 when never set, which the field comment treats as not liked.
     */
    public int getLike_mark() {
        return like_mark;
    }

    public int getLikes() {
        return likes;
    }

    public String getNumber() {
        return number;
    }

    public List<String> getP() {
        return p;
    }

    public String getPosts_id() {
        return posts_id;
    }

    /**
     * Returns null if no reply list was set, since the field has no initial value.
     */
    public List<DiscussionCommentReplyItem> getReply_info() {
        return reply_info;
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getUid() {
        return uid;
    }

    public String getWinner_honor_h5_url() {
        return winner_honor_h5_url;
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

    public void setIs_winner_dis(int is_winner_dis) {
        this.is_winner_dis = is_winner_dis;
    }

    public void setIs_winner_logo(String is_winner_logo) {
        this.is_winner_logo = is_winner_logo;
    }

    public void setLike_mark(int like_mark) {
        this.like_mark = like_mark;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setP(List<String> p) {
        this.p = p;
    }

    public void setPosts_id(String posts_id) {
        this.posts_id = posts_id;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setReply_info(List<DiscussionCommentReplyItem> reply_info) {
        this.reply_info = reply_info;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWinner_honor_h5_url(String winner_honor_h5_url) {
        this.winner_honor_h5_url = winner_honor_h5_url;
    }
}
