/*
 * Base response model holding errno and errmsg, where success means errno 0. Its static helpers
 * build the common request parameters: version, a channel from getRequestSrc, platform, client
 * time in seconds, a signature over that time, the time zone, and the uid when one exists.
 */
package com.privolix.mala.sports.app.model.entity;

import android.text.TextUtils;

import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import app.config.ApiConfig;
import app.util.JsonParser;
import app.util.AppInfoUtils;
import app.util.DateUtil;
import app.util.TextUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * @apiNote <py:key key="des">基础的模型类</py:key>
 */
public class BaseEntity implements IEntity {

    public int errno;
    public String errmsg;

    public String getErrmsg() {
        return errmsg;
    }


    public int getErrno() {
        return errno;
    }

    public boolean isSuccess() {
        return errno == 0;
    }


    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    @Override
    public IEntity parse(String content) {
        // Always builds a plain BaseEntity and ignores subclass fields. Subclasses that carry data
        // override this method.
        return JsonParser.getGson().fromJson(content, BaseEntity.class);
    }


    public static HashMap<String, String> createPublicParams() {
        String version = AppInfoUtils.getVersionCode() + "";
        String channel = getRequestSrc();
        // LinkedHashMap keeps insertion order, so iteration yields the keys in the order they are
        // put below.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("version", version);
        params.put("channel", channel);
        params.put("app", "android");
        // Server-adjusted milliseconds divided by 1000 and truncated; for example, 12345678 ms
        // gives "12345". The same string feeds client_sign, so the signature matches client_time.
        String clientTime = String.valueOf(DateUtil.currentServerMillis() / 1000L);
        params.put("client_time", clientTime);
        // first 10 characters of the digest of the signed client time
        params.put("client_sign", TextUtil.md5String(ApiConfig.buildClientTimeParams(clientTime)).substring(0, 10));
        params.put("time_zone", DateUtil.getTimeZoneName());

        String uid = UserSession.getUserId();
        // Adds uid only for a non-null, non-empty id. With no id, the map has no uid key at all.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return params;
    }


    /**
     * Prefixes the channel from AppInfoUtils; for example, channel X gives "android_X". The result
     * fills the channel parameter above.
     */
    public static String getRequestSrc() {
        return "android_" + AppInfoUtils.getChannel();
    }
}
