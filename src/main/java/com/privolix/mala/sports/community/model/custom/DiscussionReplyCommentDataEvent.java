/*
 * Event that pairs a discussion id with the result data of a reply to a comment. Both fields can
 * be replaced through setters after construction, so a receiver sees whatever was set last.
 */
package com.privolix.mala.sports.community.model.custom;

import com.privolix.mala.sports.community.model.entity.DiscussionReplyCommentResultEntity;

public class DiscussionReplyCommentDataEvent {
    private DiscussionReplyCommentResultEntity.DiscussionReplyResultData commentResultItem;
    private String discussionId;

    /**
     * Stores both arguments exactly as given.
     */
    public DiscussionReplyCommentDataEvent(String discussionId, DiscussionReplyCommentResultEntity.DiscussionReplyResultData addItem) {
        this.discussionId = discussionId;
        commentResultItem = addItem;
    }

    public DiscussionReplyCommentResultEntity.DiscussionReplyResultData getCommentResultItem() {
        return commentResultItem;
    }


    public String getDiscussionId() {
        return discussionId;
    }

    public void setCommentResultItem(DiscussionReplyCommentResultEntity.DiscussionReplyResultData commentResultItem) {
        this.commentResultItem = commentResultItem;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }
}
