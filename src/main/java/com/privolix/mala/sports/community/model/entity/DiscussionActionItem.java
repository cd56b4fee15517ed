/*
 * Carries the users tied to a like or collect action, a total count and a type string naming
 * whether the target is a post or a comment.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.mine.user.model.entity.BaseUserInfoItem;

import java.util.List;

/**
 order : 点赞、收藏列表
 */
public class DiscussionActionItem {
    // 返回点赞列表
    public List<BaseUserInfoItem> record;
    // 点赞纪录总条数
    public int total;
    // 评论还是帖子 分别：posts、discussions
    public String type;

    public List<BaseUserInfoItem> getRecord() {
        return record;
    }

    /**
     * total is stored apart from record and is never checked against its size.
     */
    public int getTotal() {
        return total;
    }

    /**
     * The expected values match TOPIC_DISCUSSION and TOPIC_COMMENT in DiscussionConstants.
     */
    public String getType() {
        return type;
    }

    public void setRecord(List<BaseUserInfoItem> record) {
        this.record = record;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }
}
