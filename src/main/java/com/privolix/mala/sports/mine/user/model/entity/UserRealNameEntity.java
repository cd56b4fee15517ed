/*
 * Holds the response of the real-name verification requests, with BaseDataEntity parameterized by
 * UserRealNameData. The payload carries the submitted ID and name, a status code, a reason string,
 * the user uid and a submission count. IRealNameStatus gives names to the status codes listed
 * beside the status field.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

public class UserRealNameEntity extends BaseDataEntity<UserRealNameEntity.UserRealNameData> {

    /**
     * Interface fields are implicitly public static final. A status field that is never set keeps
     * Java's default 0, which equals WAIT_CHECK, not NOT_CHECK (-1).
     */
    public interface IRealNameStatus {
        int NOT_CHECK = -1;// 未认证
        int WAIT_CHECK = 0; // 待校验
        int PASS = 1; // 已通过
        int NOT_PASS = 2; //未通过
    }

    public static class UserRealNameData {

        public String id;
        public String real_id;// 实名id
        public String real_name;// 实名（真实姓名）
        public int status; // 认证状态 : -1未认证 , 0 待校验 , 1 已通过 , 2未通过
        public String reason;
        public String uid;// 用户uid
        public int auth_times;// 提交认证次数

        public String getId() {
            return id;
        }

        public String getReal_id() {
            return real_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getUid() {
            return uid;
        }

        public int getAuth_times() {
            return auth_times;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReal_id(String real_id) {
            this.real_id = real_id;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAuth_times(int auth_times) {
            this.auth_times = auth_times;
        }
    }
}
