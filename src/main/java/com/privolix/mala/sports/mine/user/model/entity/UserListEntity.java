/*
 * Describes one page of users inside the common data envelope. UserListData carries the paging
 * numbers beside the record list, and the list is the only part with a setter, so it can be
 * replaced after parsing. Each UserItem is one user, and isFollowed is the only one of its fields
 * with a setter.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * One page of users (for example the buyers of a paid article), with the same paging fields as
 * MyFollowList.
 */
public class UserListEntity extends BaseDataEntity<UserListEntity.UserListData> {

    public static class UserListData {
        public int currentPage;
        public List<UserItem> record;
        public int pageCount;
        public int perPage;
        /**
         * perPage and totalCount have no getters, so callers read the fields directly.
         */
        public int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<UserItem> getRecord() {
            return record;
        }

        public void setRecord(List<UserItem> record) {
            this.record = record;
        }
    }

    /**
     * isFollowed is 1 when the signed-in user follows this user, 0 otherwise.
     */
    public static class UserItem {
        public String uid;
        public String avatar;
        public String nickname;
        public String intro;
        public String mp;
        public int mp_rank;
        public int anchor_status;
        public int isFollowed;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIntro() {
            return intro;
        }

        public String getMp() {
            return mp;
        }

        public int getMp_rank() {
            return mp_rank;
        }

        public int getAnchor_status() {
            return anchor_status;
        }

        public int getIsFollowed() {
            return isFollowed;
        }

        /**
         * Changes the follow state in place, for example from 0 to 1 after following, without
         * fetching the page again.
         */
        public void setIsFollowed(int isFollowed) {
            this.isFollowed = isFollowed;
        }
    }
}
