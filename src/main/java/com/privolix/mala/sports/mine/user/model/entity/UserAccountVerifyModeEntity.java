/*
 * Wraps the captcha_mode value for an account's second-step verification and offers exact-match
 * checks against the known mode numbers.
 */
package com.privolix.mala.sports.mine.user.model.entity;

import com.privolix.mala.sports.app.model.entity.BaseDataEntity;

/**
 * 二次验证类型：0：无二次验证;1:照片验证;2:极限验证
 */
public class UserAccountVerifyModeEntity extends BaseDataEntity<UserAccountVerifyModeEntity.UserAccountVerifyModeData> {

    /**
     * VERIFY_MODE_INVALID has no matching predicate. So -1, like any unlisted number, makes all
     * three checks return false.
     */
    public static final int VERIFY_MODE_INVALID = -1;
    public static final int VERIFY_MODE_NONE = 0;
    public static final int VERIFY_MODE_PHOTO = 1;
    public static final int VERIFY_MODE_GEE_TEST = 2;

    public static boolean isNoneVerifyMode(int mode){
        return mode == VERIFY_MODE_NONE;
    }

    public static boolean isPhotoVerifyMode(int mode){
        return mode == VERIFY_MODE_PHOTO;
    }

    public static boolean isGeeTestVerifyMode(int mode){
        return mode == VERIFY_MODE_GEE_TEST;
    }

    public static class UserAccountVerifyModeData{
        /**
         * An unset int holds 0, which isNoneVerifyMode reads as no second verification.
         */
        public int captcha_mode;

        public int getCaptcha_mode() {
            return captcha_mode;
        }

        public void setCaptcha_mode(int captcha_mode) {
            this.captcha_mode = captcha_mode;
        }
    }
}
