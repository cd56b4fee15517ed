/*
 * Represents a reply under a comment. It holds the reply text, mentioned users, like count, the
 * ids of the post, of this reply and of a quoted reply, and the replier's nickname and uid. Its
 * accessors read and write the public fields directly.
 */
package com.privolix.mala.sports.community.model.entity;

import java.util.List;

/**
 * Unlike DiscussionCommentItem it has no like_mark, so this object does not store whether a reply
 * is liked.
 */
public class DiscussionCommentReplyItem {
    // 回复中@的用户
    public List<DiscussionMentionUserItem> at;
    public String content;
    // 点赞数
    public int likes;

    public List<String> p;

    public String posts_id;

    /**
     * quote_reply_id and reply_id are both Strings; nothing here links a quoted id to another
     * reply object.
     */
    public String quote_reply_id;

    public String reply_id;

    /**
     * reply_nickname is stored as text next to uid rather than as a user object.
     */
    public String reply_nickname;

    public String uid;

    public List<DiscussionMentionUserItem> getAt() {
        return at;
    }

    public String getContent() {
        return content;
    }

    public int getLikes() {
        return likes;
    }

    public List<String> getP() {
        return p;
    }

    public String getPosts_id() {
        return posts_id;
    }

    public String getQuote_reply_id() {
        return quote_reply_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAt(List<DiscussionMentionUserItem> at) {
        this.at = at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setP(List<String> p) {
        this.p = p;
    }

    public void setPosts_id(String posts_id) {
        this.posts_id = posts_id;
    }

    public void setQuote_reply_id(String quote_reply_id) {
        this.quote_reply_id = quote_reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
