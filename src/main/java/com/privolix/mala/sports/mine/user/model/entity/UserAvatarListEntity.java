/*
 * Wraps the avatar groups in the common data envelope. Each UserAvatarItem gives a group name and
 * the URLs of its images, in the order the JSON lists them.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

import java.util.List;

/**
 * The default avatars, in named groups of image URLs.
 */
public class UserAvatarListEntity extends BaseDataEntity<List<UserAvatarListEntity.UserAvatarItem>> {

    public static class UserAvatarItem {
        public String name;
        public List<String> url;

        public String getName() {
            return name;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
