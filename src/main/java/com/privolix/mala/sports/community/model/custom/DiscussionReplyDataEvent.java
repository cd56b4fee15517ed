/*
 * Event about a comment on a discussion, carrying the discussion id, the comment result and
 * whether the comment was added. All fields can be changed through setters.
 */
package com.privolix.mala.sports.community.model.custom;

import com.privolix.mala.sports.community.model.entity.DiscussionCommentResultItem;

public class DiscussionReplyDataEvent {
    private boolean addComment;
    private DiscussionCommentResultItem commentResultItem;
    private String discussionId;
    /**
     * Defaults to true, so events built by the constructor ask for scrolling unless
     * setNeedScroll(false) is called.
     */
    private boolean isNeedScroll = true;

    /**
     * isAdd is stored as addComment and read back through isAddComment.
     */
    public DiscussionReplyDataEvent(String discussionId, boolean isAdd,
                                    DiscussionCommentResultItem addItem) {
        this.discussionId = discussionId;
        addComment = isAdd;
        commentResultItem = addItem;
    }

    public boolean isAddComment() {
        return addComment;
    }

    public DiscussionCommentResultItem getCommentResultItem() {
        return commentResultItem;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public void setAddComment(boolean addComment) {
        this.addComment = addComment;
    }

    public void setCommentResultItem(DiscussionCommentResultItem commentResultItem) {
        this.commentResultItem = commentResultItem;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public boolean isNeedScroll() {
        return isNeedScroll;
    }

    public void setNeedScroll(boolean needScroll) {
        isNeedScroll = needScroll;
    }
}
