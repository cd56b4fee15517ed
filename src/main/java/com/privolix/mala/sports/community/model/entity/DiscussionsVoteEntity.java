/*
 * Response entity for a vote in a discussion. Its data is a DiscussionsVotePost, which keeps every
 * field of DiscussionCommentResultItem and adds the discussion id, a first error message and a
 * plate id. The three added strings are plain holders with getters and setters, and each stays
 * null when the response leaves it out.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 讨论模块 投票数据实体类
 */
public class DiscussionsVoteEntity extends BaseDataEntity<DiscussionsVoteEntity.DiscussionsVotePost>{

    /**
     * 讨论模块 投票结果状态，继承评论结果
     */
    public static class DiscussionsVotePost extends DiscussionCommentResultItem {
        public String discussions_id;          // 讨论帖子id
        public String errmsg_first;            // 错误信息
        public String plate_id;                // 板块ID

        public String getDiscussions_id() {
            return discussions_id;
        }

        public String getErrmsg_first() {
            return errmsg_first;
        }

        public String getPlate_id() {
            return plate_id;
        }

        public void setDiscussions_id(String discussions_id) {
            this.discussions_id = discussions_id;
        }

        public void setErrmsg_first(String errmsg_first) {
            this.errmsg_first = errmsg_first;
        }

        public void setPlate_id(String plate_id) {
            this.plate_id = plate_id;
        }
    }
}
