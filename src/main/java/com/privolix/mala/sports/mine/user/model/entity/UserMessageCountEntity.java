/*
 * Holds per-category message counters as plain ints inside a nested payload class, with a getter
 * and setter for each. The counters are independent: nothing here sums them, caps them or checks
 * that they are non-negative. Any total or badge logic must combine them itself. A counter the
 * payload leaves out stays 0.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 消息数量数据实体
 */
public class UserMessageCountEntity extends BaseDataEntity<UserMessageCountEntity.UserMessageCount> {

    /**
     * UserMessageCount has thirteen counters in all. Adding one means adding both the field and
     * its accessors.
     */
    public static class UserMessageCount{
        public int service_num;
        public int system_num;
        public int live_group_num;
        public int bbs_reply_num;
        public int bbs_like_num;
        public int bbs_at_num;
        /**
         * replay_num is a counter separate from bbs_reply_num. Neither is derived from the other,
         * and each is read on its own.
         */
        public int replay_num;
        public int collect_num; //收藏
        public int like_num;  //点赞
        public int follower_num; //最新关注
        public int followed_num; //被关注
        public int dynamic_num;
        public int inform_num;

        /**
         * Setters overwrite a counter directly with no range check. A negative or stale value
         * passed in is stored as is.
         */
        public int getInform_num() {
            return inform_num;
        }

        public void setInform_num(int inform_num) {
            this.inform_num = inform_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public int getFollower_num() {
            return follower_num;
        }

        public int getFollowed_num() {
            return followed_num;
        }

        public int getDynamic_num() {
            return dynamic_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setFollower_num(int follower_num) {
            this.follower_num = follower_num;
        }

        public void setFollowed_num(int followed_num) {
            this.followed_num = followed_num;
        }

        public void setDynamic_num(int dynamic_num) {
            this.dynamic_num = dynamic_num;
        }

        public int getSystem_num() {
            return system_num;
        }

        public int getService_num() {
            return service_num;
        }

        public int getLive_group_num() {
            return live_group_num;
        }

        public int getBbs_reply_num() {
            return bbs_reply_num;
        }

        public int getBbs_like_num() {
            return bbs_like_num;
        }

        public int getBbs_at_num() {
            return bbs_at_num;
        }

        public int getReplay_num() {
            return replay_num;
        }

        public void setSystem_num(int system_num) {
            this.system_num = system_num;
        }

        public void setService_num(int service_num) {
            this.service_num = service_num;
        }

        public void setLive_group_num(int live_group_num) {
            this.live_group_num = live_group_num;
        }

        public void setBbs_like_num(int bbs_like_num) {
            this.bbs_like_num = bbs_like_num;
        }

        public void setBbs_reply_num(int bbs_reply_num) {
            this.bbs_reply_num = bbs_reply_num;
        }

        public void setBbs_at_num(int bbs_at_num) {
            this.bbs_at_num = bbs_at_num;
        }

        public void setReplay_num(int replay_num) {
            this.replay_num = replay_num;
        }
    }
}
