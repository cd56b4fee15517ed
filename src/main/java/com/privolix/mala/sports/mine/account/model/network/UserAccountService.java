/*
 * Builds the passport-server requests for account actions: password, SMS and one-key login, SMS
 * codes, captcha images, password and mobile changes, and check-mode lookups. Every request starts
 * from BaseEntity.createPublicParams(), adds its own fields, and is wrapped in an HttpRequest
 * together with the entity that parses the reply. An image-captcha answer is tied to its image by
 * reading the "cryptcode" cookie stored for the captcha URL of a scene, so the scene passed with
 * an answer must be the one the image was loaded with. Some methods return an unsent RequestCall
 * for the caller to enqueue; the rest enqueue at once with the given callback.
 */
package com.privolix.mala.sports.mine.account.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserAccountVerifyModeEntity;

import app.config.ApiConfig;
import app.net.http.HttpClient;
import app.net.http.RequestCall;
import app.callback.BitmapCallback;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AndroidUtils;
import app.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class UserAccountService {
    /**
     * Scene values that are sent to the server or used to build the captcha and check URLs.
     */
    public static final String SCENE_LOGIN = "login";
    public static final String SCENE_SMS = "sms";
    public static final String SCENE_DISCUSSION = "post";
    public static final String SCENE_DEFAULT = "default";
    public static final String SCENE_LOGOUT = "logout";
    public static final String SCENE_ALI_LOGIN = "one_login";

    private UserAccountService() {
    }

    /**
     * Returns the single shared instance, which the nested Holder class creates on first access;
     * class initialization makes that creation thread safe.
     */
    public static UserAccountService getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final UserAccountService INSTANCE = new UserAccountService();
    }

    /**
     * 手机号登录
     *
     * @param mobile   用户手机号
     * @param password 用户密码
     */
    public RequestCall requestMobileLogin(String requestTag, String mobile, String password,
                                          String scene, String verifyCode, String gtcode) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        param.put("account", mobile);
        // The password is sent only as its MD5 hex digest, never as typed.
        param.put("password", AndroidUtils.md5Hex(password));

        // The captcha answer and its cryptcode are added only when the user typed an answer. The
        // scene picks the captcha URL whose cookie holds the cryptcode, so it must match the scene
        // the image was loaded with.
        if (!TextUtils.isEmpty(verifyCode)) {
            final String imageUrl = getPhotoCodeUrl(scene);
            final String cryptCode = HttpClient.getCookieValue(imageUrl, "cryptcode");
            param.put("code", verifyCode);
            param.put("cryptcode", cryptCode);
        }

        // A non-empty gtcode adds the slider-check result and marks the client as native; both
        // checks can apply to the same request.
        if (!TextUtils.isEmpty(gtcode)) {
            param.put("gt_code", gtcode);
            param.put("client_type", "native");
        }

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/login");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new GetUserInfoEntity(), 0);
        // The call is built but not sent; the caller enqueues it and handles the GetUserInfoEntity
        // reply.
        return request.build();
    }


    /**
     * 验证码登录
     */
    public void requestMobileSmsLogin(String requestTag, String mobile, String smsCode, ResultCallback<GetUserInfoEntity> callback) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        param.put("mobile", mobile);
        param.put("smscode", smsCode);

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/login/mobile");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new GetUserInfoEntity(), 0);
        // Sent at once; the reply is parsed as GetUserInfoEntity and handed to callback.
        request.build().enqueue(callback);
    }

    /**
     * 一键登录
     */
    public void requestOneKeyLogin(String requestTag, String token, ResultCallback<GetUserInfoEntity> callback) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        param.put("access_token", token);
        param.put("device_number", DeviceInfo.getDeviceId());

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/login/onekeylogin");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new GetUserInfoEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 请求验证码
     */
    public void requestSmsCode(String requestTag, String mobile, String scene, String photoScene, String code, String gtcode, ResultCallback<BaseEntity> callback) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        // An empty or null mobile leaves the parameter out entirely.
        if (!TextUtils.isEmpty(mobile)) {
            param.put("mobile", mobile);
        }
        //验证码场景
        param.put("scene", scene);

        if (!TextUtils.isEmpty(code)) {
            // photoScene, not scene, selects the captcha URL used for the cryptcode lookup, since
            // the SMS scene and the image scene are passed separately and can differ.
            final String imageUrl = getPhotoCodeUrl(photoScene);
            final String cryptCode = HttpClient.getCookieValue(imageUrl, "cryptcode");
            param.put("code", code);
            param.put("cryptcode", cryptCode);
        }

        if (!TextUtils.isEmpty(gtcode)) {
            param.put("gt_code", gtcode);
            param.put("client_type", "native");
        }

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/api/send");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new BaseEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 获取图形验证码
     */
    public void requestPhotoCode(String requestTag, String scene, BitmapCallback callback) {
        // The image comes back through BitmapCallback, and this same URL is later the key for the
        // cryptcode cookie lookup.
        final String imageUrl = getPhotoCodeUrl(scene);
        HashMap<String, String> param = BaseEntity.createPublicParams();
        final HttpRequest request = new HttpRequest(imageUrl, requestTag, param, new BaseEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 修改密码
     */
    public RequestCall changePassword(String requestTag, String oldPassword, String newPassword, String code, String gtcode, String scene) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        // Both the old and the new password are hashed the same way as in login before they are
        // sent.
        param.put("oldpwd", AndroidUtils.md5Hex(oldPassword));
        param.put("newpwd", AndroidUtils.md5Hex(newPassword));
        if (!TextUtils.isEmpty(code)) {
            final String imageUrl = getPhotoCodeUrl(scene);
            final String cryptCode = HttpClient.getCookieValue(imageUrl, "cryptcode");
            param.put("code", code);
            param.put("cryptcode", cryptCode);
        }

        if (!TextUtils.isEmpty(gtcode)) {
            param.put("gt_code", gtcode);
            param.put("client_type", "native");
        }

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/modpwd");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new BaseEntity(), 0);
        return request.build();
    }

    /**
     * 设置密码, 在登录时
     */
    public RequestCall settingPasswordInLogin(String requestTag, String newPassword) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        // Only the new password is sent, with no old password and no captcha fields.
        param.put("newpwd", AndroidUtils.md5Hex(newPassword));

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/setPwd");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new BaseEntity(), 0);
        return request.build();
    }

    /**
     * 修改手机号
     */
    public void requestChangeMobile(String requestTag, String currentMobile, String newMobile, String smsCode, ResultCallback<BaseEntity> callback) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        param.put("oldmobile", currentMobile);
        param.put("newmobile", newMobile);
        param.put("smscode", smsCode);

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/modmobile");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new BaseEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * Builds the captcha image URL for a scene; for scene "login" the query part handed to
     * joinStrings is "?scene=login". The scene is appended as given, and this exact string serves
     * as both the image address and the cookie lookup key, so callers must pass the same scene
     * both times.
     */
    public String getPhotoCodeUrl(String scene) {
        final StringBuilder builder = new StringBuilder();
        builder.append("?").append("scene=").append(scene);

        return ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/captcha", builder.toString());
    }

    /**
     * 极验验证信息地址
     */
    public String getGeeTestVerifyUrl(String scene) {
        // Same pattern as getPhotoCodeUrl with client_type=native fixed in the query: scene
        // "login" gives "?scene=login&client_type=native".
        final StringBuilder builder = new StringBuilder();
        builder.append("?scene=").append(scene).append("&client_type=native");
        return ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/api/getGeeTestInfo", builder.toString());
    }

    /**
     * 请求验证码模式
     */
    public void requestVerifyMode(String requestTag, String scene, ResultCallback<UserAccountVerifyModeEntity> callback) {
        // Asks which check mode applies to a scene on this device; the reply is parsed as
        // UserAccountVerifyModeEntity.
        final Map<String, String> param = BaseEntity.createPublicParams();
        param.put("scene", scene);
        param.put("device_number", DeviceInfo.getDeviceId());

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/api/getCaptchaMode");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new UserAccountVerifyModeEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 极验验证 校验一键登录
     */
    public void requestVerifyResult(String requestTag, String code, String validate, ResultCallback<GetUserInfoEntity> callback) {
        final Map<String, String> param = BaseEntity.createPublicParams();
        // A parameter is skipped only on null, so an empty string is still sent, unlike the
        // isEmpty checks elsewhere in this class. The code argument goes out as gt_code and
        // validate goes out as code.
        if (code != null)
            param.put("gt_code", code);
        if (validate != null)
            param.put("code", validate);
        param.put("client_type", "native");

        final String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/login/oneLoginCaptcha");
        final HttpRequest request = new HttpRequest(url, requestTag, param, new GetUserInfoEntity(), 0);
        request.build().enqueue(callback);

    }

}
