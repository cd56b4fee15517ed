/*
 * Response entity for the WeChat bind request: BaseDataEntity is parameterized with
 * UserWeChatBindData, whose only field is the third-party nickname returned by the bind endpoint.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserWeChatBindEntity extends BaseDataEntity<UserWeChatBindEntity.UserWeChatBindData>{

    public static class UserWeChatBindData{
        public String tnickname; // 微信具体的第三方用户昵称

        public String getTnickname() {
            return tnickname;
        }

        public void setTnickname(String tnickname) {
            this.tnickname = tnickname;
        }
    }
}
