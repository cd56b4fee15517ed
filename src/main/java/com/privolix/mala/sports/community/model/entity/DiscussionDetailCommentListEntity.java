/*
 * Models one page of comments for a post. The data extends PagingData and carries a promotion
 * banner list, a hot comment list, the regular comment list and a list of user info objects.
 * DiscussionCommentItem holds only a uid and no author object; the user details in this payload
 * sit in the separate user_info list.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.entity.PagingData;

import java.util.List;

public class DiscussionDetailCommentListEntity
        extends BaseDataEntity<DiscussionDetailCommentListEntity.DiscussionDetailCommentListData> {

    public static class DiscussionDetailCommentListData extends PagingData {
        public List<DiscussionCommentAdItem> banner_list;
        /**
         * hot_record and record are separate lists of the same type; nothing here removes comments
         * that appear in both.
         */
        public List<DiscussionCommentItem> hot_record;
        public List<DiscussionCommentItem> record;
        public List<DiscussionsUserInfoItem> user_info;

        public List<DiscussionCommentAdItem> getBanner_list() {
            return banner_list;
        }

        public List<DiscussionCommentItem> getHot_record() {
            return hot_record;
        }

        public List<DiscussionCommentItem> getRecord() {
            return record;
        }

        public List<DiscussionsUserInfoItem> getUser_info() {
            return user_info;
        }

        public void setBanner_list(List<DiscussionCommentAdItem> banner_list) {
            this.banner_list = banner_list;
        }

        public void setHot_record(List<DiscussionCommentItem> hot_record) {
            this.hot_record = hot_record;
        }

        public void setRecord(List<DiscussionCommentItem> record) {
            this.record = record;
        }

        /**
         * Stores the list reference as given, without copying.
         */
        public void setUser_info(List<DiscussionsUserInfoItem> user_info) {
            this.user_info = user_info;
        }
    }

    /**
     * 评论查看更多时广告推广
     */
    public static class DiscussionCommentAdItem extends JumpListEntity.JumpItem {
        // 用户头像
        public String avatar;
        // 用户昵称
        public String nickname;

        /**
         * Only avatar and nickname are declared here; everything else comes from
         * JumpListEntity.JumpItem.
         */
        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }


}
