/*
 * Builds the HTTP requests for the account area: account data, the collection list, an author's
 * dynamic feed, and the likes and replies received. Each method starts from
 * BaseEntity.createPublicParams(), adds its own query fields, and joins a base URL with an
 * endpoint path. It then gives HttpRequest a fresh entity of the expected response type.
 * getAccountData returns the built RequestCall for the caller to run, while the other four enqueue
 * it at once with the given callback. The one instance comes from the Holder idiom, and the class
 * keeps no mutable state of its own.
 */
package com.privolix.mala.sports.mine.user.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.entity.DynamicEntity;
import com.privolix.mala.sports.mine.user.model.entity.MyAccountEntity;
import com.privolix.mala.sports.mine.user.model.entity.PraiseMeListEntity;
import com.privolix.mala.sports.mine.user.model.entity.ReplyMeListEntity;
import com.privolix.mala.sports.news.model.entity.MineCollectEntity;

import app.config.ApiConfig;
import app.net.http.RequestCall;
import app.net.http.request.HttpRequest;
import app.callback.ResultCallback;

import java.util.Map;

public class MyAccountApi {

    // 全部： all 文章：article 投注分组：live_group
    public static final String My_Account_ALL = "all";
    /**
     * Plain string constants; nothing in this class maps or checks them before they are sent.
     */
    public static final String My_Account_ACC = "article";
    public static final String My_Account_LIVE = "live_group";
    public static final String My_Account_LIVE_RG = "live_group_rg";
    public static final String My_Account_LIVE_PNG = "live_group_pg";
    public static final String My_Account_ACC_PN = "article_pn";
    public static final String My_Account_ACC_PNT = "article_pnt";

    /**
     * The JVM initializes Holder, and so creates sInstance, only when it is first accessed. This
     * gives a lazily created single instance without explicit locking.
     */
    public static class Holder {
        public static MyAccountApi sInstance = new MyAccountApi();
    }

    /**
     * Private, so getInstance is the way to reach the object.
     */
    private MyAccountApi() {

    }

    public static MyAccountApi getInstance() {
        return Holder.sInstance;
    }

    /**
     * Unlike the other methods, this returns the built RequestCall without enqueueing it, so the
     * caller decides when to run it. type and page are sent as the given strings with no check.
     */
    public RequestCall getAccountData(String requestTag,
                                      String type,String page) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("type",type);
        params.put("page", page);
        // This is the only method here on PASSPORT_BASE_URL; the others use NEWS_BASE_URL.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/mp/getIncome280"});
        return new HttpRequest(url, requestTag,
                params, new MyAccountEntity(), 0).build();
    }

    /** 获取我的收藏列表*/
    public void getCollectData(String requestTag,
                                int page,
                                ResultCallback<MineCollectEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // page becomes its decimal string by concatenation: page 2 is sent as "2".
        params.put("page", page + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL,
                "/common/collection/get-list"});
        // Nothing is returned; the parsed MineCollectEntity reaches the caller only through
        // callback.
        new HttpRequest(url, requestTag,
                params, new MineCollectEntity(), 0).build()
                .enqueue(callback);
    }

    /** 作者首页动态*/
    public void getDynamicData(String requestTag,
                               String uid,
                               String board,
                               int page,
                               ResultCallback<DynamicEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", page + "");
        // uid and board go into the map unchanged; no null or empty check happens here.
        params.put("uid",uid);
        params.put("board", board);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL,
                "/common/home/dynamic-new"});
        new HttpRequest(url, requestTag,
                params, new DynamicEntity(), 0)
                .build()
                .enqueue(callback);
    }

    /** 我收到的点赞*/
    public void getPraiseData(String requestTag,
                               int page,
                               ResultCallback<PraiseMeListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Same shape as the collection request: only the page is added to the public parameters.
        params.put("page", page + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL,
                "/common/home/get-like-list-new"});
        new HttpRequest(url, requestTag,
                params, new PraiseMeListEntity(), 0)
                .build()
                .enqueue(callback);
    }

    /** 我收到的回复*/
    public void getReplyData(String requestTag,
                              int page,
                              ResultCallback<ReplyMeListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Identical to getPraiseData except for the endpoint path and the ReplyMeListEntity
        // response type.
        params.put("page", page + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL,
                "/common/home/get-reply-list-new"});
        new HttpRequest(url, requestTag,
                params, new ReplyMeListEntity(), 0)
                .build()
                .enqueue(callback);
    }
}
