/*
 * Extends a comment with one author object, whereas the comment-list payload carries user info as
 * a separate list.
 */
package com.privolix.mala.sports.community.model.entity;

public class DiscussionCommentResultItem extends DiscussionCommentItem{
    public DiscussionsUserInfoItem user_info;

    public DiscussionsUserInfoItem getUser_info() {
        return user_info;
    }

    public void setUser_info(DiscussionsUserInfoItem user_info) {
        this.user_info = user_info;
    }
}
