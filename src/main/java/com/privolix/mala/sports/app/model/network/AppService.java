/*
 * Static request helpers for app-level data: the version check, two configuration fetches, the ad
 * list, push-token binding, badge clearing and push-click counting. Each helper starts from the
 * shared public parameter map that BaseEntity builds and adds its own fields. It joins a path to
 * either API_BASE_URL or DATA_BASE_URL and builds an HttpRequest that carries a new, empty entity
 * of the type the callback expects. The request is then handed to enqueue, so the result reaches
 * the caller only through its ResultCallback and never as a return value. No state is kept between
 * calls, so the helpers can be called in any order.
 */
package com.privolix.mala.sports.app.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.AppTabConfigEntity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.mine.settings.model.entity.VersionEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.AppInfoUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.TextUtil;

import java.util.Map;

/**
 * 请求APP配置/版本等接口
 */

public class AppService {

    /**
     * 获取app版本
     */
    public static void requestAppVersion(String tag, final ResultCallback<VersionEntity> responseCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();

        // The channel is lower-cased, and then its first three characters are dropped whenever it
        // has at least three. For example, "ABCxyz" becomes "abcxyz" and then "xyz". A channel of
        // exactly three characters becomes "", and shorter or empty values are sent unchanged.
        String channel = AppInfoUtils.getChannel().toLowerCase();
        if (!TextUtils.isEmpty(channel) && channel.length() >= 3)
            channel = channel.substring(3);
        params.put("channel", channel);

        String url = ApiConfig.joinStrings(ApiConfig.API_BASE_URL, "/mlty/version/getOne");
        // The tag and the callback are passed straight through, so every response for this call is
        // delivered to responseCallback.
        new HttpRequest(url, tag, params, new VersionEntity(), 0)
                .build().enqueue(responseCallback);
    }

    /**
     * 商务配置
     * */
    public static void requestCloudControlData(String tag, ResultCallback<MatchListInfoEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/client");
        new HttpRequest(url, tag, params, new MatchListInfoEntity(), 0).build().enqueue(callback);
    }

    public static void requestTabConfig(String tag, ResultCallback<AppTabConfigEntity> callback) {
        Map<String,String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/appTab");
        new HttpRequest(url, tag, params, new AppTabConfigEntity(), 0).build().enqueue(callback);
    }

    /**
     * APP广告列表
     */
    public static void requestAppAd(String tag, int getType, final ResultCallback<JumpListEntity> responseCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The int is turned into its decimal string, for example 2 becomes "2", because the
        // parameter map only holds strings.
        params.put("type","" + getType);
        String url = ApiConfig.joinStrings(ApiConfig.API_BASE_URL, "/mlty/banner/common");
        new HttpRequest(url, tag, params, new JumpListEntity(), 0).build().enqueue(responseCallback);
    }

    /**
     * android端的push通知绑定设备令牌标识
     * @param token  获取到的手机令牌
     */
    public static void requestBindPushToken(String tag, String token, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String deviceId = DeviceInfo.getDeviceId();
        // Server time is converted from milliseconds to whole seconds by integer division, so
        // 12345678 ms becomes "12345".
        String t = String.valueOf(DateUtil.currentServerMillis() / 1000);
        params.put("device", deviceId);
        params.put("t", t);
        params.put("token", token);
        // The signature is built from the same deviceId, t and token values that were just put
        // into params. Each value is computed once and reused so that the signed string and the
        // sent fields agree; reading the clock again here could produce a different t.
        String paramsStr = ApiConfig.buildDeviceTokenParams(deviceId, t, token);
        String sign = TextUtil.md5String(paramsStr);
        params.put("sign", sign);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/andDeviceToken");
        new HttpRequest(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /**
     * 清空角标通知接口
     */
    public static void requestClearAppBadge(String tag, String deviceId, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Any "device" value supplied by the public parameters is replaced with the caller's
        // deviceId.
        params.remove("device");
        params.put("device", deviceId);
        params.put("device_type", "android");
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/setDeviceBadge");
        new HttpRequest(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /**
     * android端的push通知点击统计
     * @param notifyId 通知ID
     */
    public static void requestAddPushOpenEvent(String tag, String notifyId, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("click_id", notifyId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/api/countPushClick");
        new HttpRequest(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

}
