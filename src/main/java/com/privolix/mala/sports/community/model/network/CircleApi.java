/*
 * Sends the request that follows or unfollows a community circle, through one shared instance.
 * requestCircleFollow adds the circle id and status to the public parameters, joins its path onto
 * ApiConfig.COMMUNITY_BASE_URL, and hands the built HttpRequest to enqueue with the caller's
 * callback.
 */
package com.privolix.mala.sports.community.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;

import java.util.Map;

/**
 * 社区圈子 api
 */
public class CircleApi {

    /**
     * Holder is only initialized when getInstance first reads sInstance, so the single CircleApi
     * is created on first use rather than when CircleApi loads.
     */
    public static class Holder {
        public static CircleApi sInstance = new CircleApi();
    }

    public static CircleApi getInstance() {
        return CircleApi.Holder.sInstance;
    }

    private CircleApi() {
    }

    /**
     * 圈子关注/取消关注
     *
     * @param tag     标识
     * @param plateId 圈子id
     * @param status  状态 0：取消 1：关注
     */
    public void requestCircleFollow(String tag, String plateId, int status, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("plate_id", plateId);
        // The int status is turned into text by concatenation, so 1 is sent as "1" and 0 as "0".
        params.put("status", "" + status);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL, "/plate/userCircleFollow");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

}
