package com.privolix.mala.sports.community.model.entity;

/**
 * 帖子常量管理
 */
public class DiscussionConstants {
    // 帖子状态
    public interface DiscussionStatus {
        // 上线
        int ONLINE = 1;
        // 下线
        int OFFLINE = 2;
        // 审核中
        int AUDITING = 3;
        // 驳回
        int REJECT = 4;
    }
    // 帖子评论状态
    public interface DiscussionCommentStatus {
        // 上线
        int ONLINE = 1;
        // 删除
        int DELETE = 2;
        // 审核中
        int AUDITING = 3;
        // 驳回
        int REJECT = 4;
    }
    // 点赞类型
    public interface DiscussionTopicType {
        // 帖子
        String TOPIC_DISCUSSION = "discussions";
        // 评论
        String TOPIC_COMMENT = "posts";
        // 二级回复
        String TOPIC_COMMENT_REPLY = "reply";
    }
}
