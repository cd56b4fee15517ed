/*
 * Holds a user's profile payload. PersonalInfoEntity wraps a single PersonalBean as its
 * BaseDataEntity data, and PersonalBean adds share, follow and display fields on top of the
 * members UserInfoItem already carries.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class PersonalInfoEntity extends BaseDataEntity<PersonalInfoEntity.PersonalBean> {

    /**
     * Inherits every UserInfoItem member, so a PersonalBean can be passed wherever a UserInfoItem
     * is expected; the fields below only add to it.
     */
    public static class PersonalBean extends UserInfoItem {


        /**
         * app分享链接
         */
        public String app_share_url;

        public String followUid;

        /**
         * Follow counts are kept as strings, not numbers, so any arithmetic or comparison needs
         * parsing first; null means no value was set.
         */
        public String followedNum;

        public String followerNum;

        /**
         * Unlike the string fields, isFollowed is an int and reads 0 when never set.
         */
        public int isFollowed;

        /**
         * 是否v用户
         */
        public String isV;

        /**
         * 昵称
         */
        public String nickName;

        public String getApp_share_url() {
            return app_share_url;
        }

        public String getFollowUid() {
            return followUid;
        }

        public String getFollowedNum() {
            return followedNum;
        }

        public String getFollowerNum() {
            return followerNum;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        public String getIsV() {
            return isV;
        }

        public String getNickName() {
            return nickName;
        }

        public void setApp_share_url(String app_share_url) {
            this.app_share_url = app_share_url;
        }

        public void setFollowUid(String followUid) {
            this.followUid = followUid;
        }

        public void setFollowedNum(String followedNum) {
            this.followedNum = followedNum;
        }

        public void setFollowerNum(String followerNum) {
            this.followerNum = followerNum;
        }

        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }

        public void setIsV(String isV) {
            this.isV = isV;
        }

        public void setNickName(String nickname) {
            this.nickName = nickname;
        }
    }
}
