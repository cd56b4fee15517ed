/*
 * Wraps one int, mp, inside a nested payload class with a plain getter and setter, so an absent
 * value reads as 0.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserFollowEntity extends BaseDataEntity<UserFollowEntity.UserFollowData> {
    public static class UserFollowData {
        public int mp;

        public int getMp() {
            return mp;
        }

        public void setMp(int mp) {
            this.mp = mp;
        }
    }
}
