/*
 * Adds one int flag to UserInfoItem marking the thread's author. It reads 0 when not set.
 */
package com.privolix.mala.sports.community.model.entity;

import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

/**
 * 讨论社群帖子列表，楼主身份
 */
public class DiscussionsUserInfoItem extends UserInfoItem {
    public int landlord; // 是否为楼主 0: 否, 1:是

    public int getLandlord() {
        return landlord;
    }

    public void setLandlord(int landlord) {
        this.landlord = landlord;
    }
}
