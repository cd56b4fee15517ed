/*
 * One row of the discussion comment list, holding a type fixed at construction and the data a row
 * may need. That data is author info, the comment, a hot-comment count, an ad item and two display
 * flags. The class only stores values: whoever builds the item decides which fields are filled for
 * its type. Every field except type starts at its default of zero, null or false.
 */
package com.privolix.mala.sports.community.model.custom;

import com.privolix.mala.sports.community.model.entity.DiscussionCommentItem;
import com.privolix.mala.sports.community.model.entity.DiscussionDetailCommentListEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionsUserInfoItem;

public class DiscussionCommentListItem {

    /**
     * Zero unless set.
     */
    private int hotCommentCount;
    private DiscussionsUserInfoItem userInfo;
    private DiscussionCommentItem commentItem;
    /**
     * Display state kept on the item: whether the full comment text is shown, and whether the
     * control for expanding it is shown.
     */
    private boolean isShowAllContent;
    private boolean isShowAllContentButton;
    /**
     * Set in the constructor and can be changed later through setType.
     */
    private int type;
    private DiscussionDetailCommentListEntity.DiscussionCommentAdItem commentAdItem;

    public DiscussionCommentListItem(int type) {
        this.type = type;
    }

    public int getHotCommentCount() {
        return hotCommentCount;
    }

    public void setHotCommentCount(int hotCommentCount) {
        this.hotCommentCount = hotCommentCount;
    }

    public void setUserInfo(DiscussionsUserInfoItem userInfo) {
        this.userInfo = userInfo;
    }

    public DiscussionsUserInfoItem getUserInfo() {
        return userInfo;
    }

    public void setCommentItem(DiscussionCommentItem commentItem) {
        this.commentItem = commentItem;
    }

    public DiscussionCommentItem getCommentItem() {
        return commentItem;
    }

    public void setShowAllContent(boolean showAllContent) {
        isShowAllContent = showAllContent;
    }

    public boolean isShowAllContent() {
        return isShowAllContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowAllContentButton() {
        return isShowAllContentButton;
    }

    public void setShowAllContentButton(boolean showAllContentButton) {
        isShowAllContentButton = showAllContentButton;
    }

    public DiscussionDetailCommentListEntity.DiscussionCommentAdItem getCommentAdItem() {
        return commentAdItem;
    }

    public void setCommentAdItem(DiscussionDetailCommentListEntity.DiscussionCommentAdItem
                                         commentAdItem) {
        this.commentAdItem = commentAdItem;
    }
}
