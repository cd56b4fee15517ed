/*
 * Parses the mention-picker payload and flattens its two user lists into one sectioned row list
 * plus a matching index of section letters. After the base parse, recent contacts (if any) become
 * a header row tagged "*" followed by their users in received order. Followed users are then given
 * pinyin from their nicknames, sorted by it, and split into groups by the uppercased first letter,
 * with each group opening with a header row. Header rows use type 0 and user rows type 1, and
 * itemPosition counts users from 0 within their section. Both derived lists are stored back onto
 * the same UserMentionData that getData returns.
 */
package com.privolix.mala.sports.community.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseDataEntity;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.community.model.custom.UserMentionSelectItem;
import com.privolix.mala.sports.mine.user.model.entity.UserInfoItem;

import app.util.PinyinUtil;
import app.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserMentionEntity extends BaseDataEntity<UserMentionEntity.UserMentionData> {

    @Override
    public IEntity parse(String data) {
        // The cast relies on the base parse returning this entity type; a null result from the
        // base is passed straight back.
        UserMentionEntity entity = (UserMentionEntity)super.parse(data);
        if(entity == null) {
            return null;
        }

        UserMentionData mentionData = entity.getData();
        // With no data the entity is returned as is, so both derived lists stay null rather than
        // empty.
        if(mentionData == null) {
            return entity;
        }

        // Kept in step: each header row added to the first list adds exactly one letter to the
        // second, so the k-th letter names the k-th header.
        List<UserMentionSelectItem> mentionSelectItems = new ArrayList<UserMentionSelectItem>();
        List<String> groupLetterItems = new ArrayList<String>();

        List<UserInfoItem> recent_contacts = mentionData.getRecent_contacts();
        if(recent_contacts != null && !recent_contacts.isEmpty()) {
            UserMentionSelectItem selectItem = new UserMentionSelectItem();
            selectItem.setType(0);
            selectItem.setGroupName(AndroidUtils.getString(R.string.user_mention_recent_group));
            mentionSelectItems.add(selectItem);
            // Added before any followed group, so when recent contacts exist "*" is always the
            // first letter.
            groupLetterItems.add("*");

            int itemSize = recent_contacts.size();
            for(int i = 0; i < itemSize; i ++){
                UserInfoItem userItem = recent_contacts.get(i);
                selectItem = new UserMentionSelectItem();
                selectItem.setUserItem(userItem);
                selectItem.setType(1);
                // The position is the index in recent_contacts, and these user rows get no group
                // name, unlike the followed rows below.
                selectItem.setItemPosition(i);
                mentionSelectItems.add(selectItem);
            }
        }

        List<UserInfoItem> followed = mentionData.getFollowed();
        if(followed != null && !followed.isEmpty()) {
            List<UserMentionSelectItem> dataItems = new ArrayList<>();

            int itemSize = followed.size();
            for(int i = 0; i < itemSize; i ++){
                UserInfoItem userItem = followed.get(i);
                UserMentionSelectItem selectItem = new UserMentionSelectItem();
                selectItem.setUserItem(userItem);
                // The pinyin computed here drives both the sort order and the group letter of each
                // followed user.
                String pinyin = PinyinUtil.getInstance().toPinyin(userItem.getNickname(), "", false);
                selectItem.setPinyin(pinyin);
                dataItems.add(selectItem);
            }

            // Compares char codes, and a prefix sorts before the longer name, so "li" precedes
            // "lin". An empty pinyin sorts before any name. Collections.sort is stable, so tied
            // users keep the received order.
            Collections.sort(dataItems, (UserMentionSelectItem o1, UserMentionSelectItem o2) -> {
                String pinyin1 = o1.getPinyin();
                String pinyin2 = o2.getPinyin();
                if(TextUtils.isEmpty(pinyin1) || TextUtils.isEmpty(pinyin2)){
                    // Worked example: an empty pinyin1 against "li" gives 0 - 1 = -1, and two
                    // empties give 0.
                    return (TextUtils.isEmpty(pinyin1) ? 0 : 1) - (TextUtils.isEmpty(pinyin2) ? 0 : 1);
                }

                int length = Math.min(pinyin1.length(), pinyin2.length());

                for(int i = 0; i < length; i ++) {
                    char c1 = pinyin1.charAt(i);
                    char c2 = pinyin2.charAt(i);
                    if(c1 > c2) {
                        return 1;
                    }
                    else if(c1 < c2) {
                        return -1;
                    }
                }

                return pinyin1.length() - pinyin2.length();
            });

            int itemSize2 = dataItems.size();
            String currentGroup = null;
            int itemIndex = 0;
            // Example: sorted pinyins "an", "bai", "bo" give header A, an at position 0, then
            // header B, bai at 0 and bo at 1, adding letters "A" and "B".
            for(int i = 0; i < itemSize2; i ++) {
                UserMentionSelectItem selectItem = dataItems.get(i);
                String pinyin = selectItem.getPinyin();
                String group = getFirstLetter(pinyin);

                //分组
                if(TextUtils.isEmpty(currentGroup) || !TextUtils.equals(currentGroup, group)) {
                    UserMentionSelectItem groupItem = new UserMentionSelectItem();
                    groupItem.setType(0);
                    groupItem.setGroupName(group);

                    mentionSelectItems.add(groupItem);
                    groupLetterItems.add(group);

                    currentGroup = group;
                    // Resets the count so positions restart at 0 in each new group.
                    itemIndex = 0;
                }

                selectItem.setType(1);
                selectItem.setGroupName(currentGroup);
                selectItem.setItemPosition(itemIndex);
                mentionSelectItems.add(selectItem);

                itemIndex ++;
            }
        }

        mentionData.setMentionSelectItems(mentionSelectItems);
        mentionData.setGroupLetterItems(groupLetterItems);

        return entity;
    }

    /**
     * 获取拼音的第一个字母
     */
    private String getFirstLetter(String pinyin) {
        if(!TextUtils.isEmpty(pinyin)){
            // Only the first character is kept and uppercased, for example "zhang" becomes "Z".
            return pinyin.substring(0, 1).toUpperCase();
        }

        // Empty or null input is returned unchanged and becomes the group name as is.
        return pinyin;
    }

    public static class UserMentionData {
        public List<UserInfoItem> recent_contacts;
        public List<UserInfoItem> followed;

        /**
         * Filled by parse, which replaces any earlier value whenever data is present.
         */
        public List<UserMentionSelectItem> mentionSelectItems;
        public List<String> groupLetterItems;

        public List<UserInfoItem> getFollowed()
        {
            return followed;
        }

        public List<String> getGroupLetterItems()
        {
            return groupLetterItems;
        }

        public List<UserMentionSelectItem> getMentionSelectItems()
        {
            return mentionSelectItems;
        }

        public List<UserInfoItem> getRecent_contacts()
        {
            return recent_contacts;
        }

        public void setFollowed(List<UserInfoItem> followed)
        {
            this.followed = followed;
        }

        public void setGroupLetterItems(List<String> groupLetterItems)
        {
            this.groupLetterItems = groupLetterItems;
        }

        public void setMentionSelectItems(List<UserMentionSelectItem> mentionSelectItems)
        {
            this.mentionSelectItems = mentionSelectItems;
        }

        public void setRecent_contacts(List<UserInfoItem> recent_contacts)
        {
            this.recent_contacts = recent_contacts;
        }
    }
}
