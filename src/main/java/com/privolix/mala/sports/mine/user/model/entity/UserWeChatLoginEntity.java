/*
 * Response entity for the WeChat login request. Its payload extends UserInfoItem, so it inherits
 * every field of that class and adds the OAuth sign and the registration time.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserWeChatLoginEntity extends BaseDataEntity<UserWeChatLoginEntity.UserWeChatInfoItem> {

    public static class UserWeChatInfoItem extends UserInfoItem {

        public String oauth_sign; // 第三方登陆后根据code再次请求所获得的标识sign值
        /**
         * Kept as a plain String; nothing here parses it into a date.
         */
        public String regtime; // 注册时间

        public String getOauth_sign() {
            return oauth_sign;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setOauth_sign(String oauth_sign) {
            this.oauth_sign = oauth_sign;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }
    }
}
