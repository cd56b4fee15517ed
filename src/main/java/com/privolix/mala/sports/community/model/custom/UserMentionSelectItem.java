/*
 * One row of a user-picking list, marked by type as either a group entry or an item entry. The
 * class only stores values, and nothing here ties particular fields to a type.
 */
package com.privolix.mala.sports.community.model.custom;

import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

public class UserMentionSelectItem {

    public static final int ITEM_VIEW_TYPE_GROUP = 0;
    public static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Equals 2, which counts the two type constants 0 and 1 above.
     */
    public static final int VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_ITEM + 1;

    public static final String RECENT_GROUP_LETTER = "*";

    /**
     * Defaults to 0, which is ITEM_VIEW_TYPE_GROUP, until setType is called.
     */
    private int type;
    private String pinyin;
    private String groupName;
    private int itemPosition;
    private UserInfoItem userItem;

    public int getType() {
        return type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public UserInfoItem getUserItem() {
        return userItem;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserItem(UserInfoItem userItem) {
        this.userItem = userItem;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
