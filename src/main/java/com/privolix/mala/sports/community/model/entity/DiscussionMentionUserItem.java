/*
 * Pairs the uid and nickname of one mentioned user; Gson fills the public fields, which are read
 * through the getters.
 */
package com.privolix.mala.sports.community.model.entity;

/**
 * A user mentioned (@) in a post, comment or reply.
 */
public class DiscussionMentionUserItem {
    public String uid;
    public String nickname;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
