/*
 * Builds and sends the basketball list requests as static calls that keep no shared state. Each
 * method starts from BaseEntity.createPublicParams(), adds its own fields, joins a path onto a
 * base URL and enqueues the request, and its result comes back only through the given
 * ResultCallback. Calls to ApiConfig.DATA_BASE_URL go through HttpRequest. The two text-file
 * fetches from ApiConfig.SC_BASE_URL go through MatchNewsRequest.
 */
package com.privolix.mala.sports.score.basketball.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballListEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballLiveListEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchFollowIdsEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.net.http.request.MatchNewsRequest;

import java.util.HashMap;
import java.util.Map;

public class BasketballApi {

    /**
     * 篮球赛事列表接口
     *
     * @param tag 标签
     * @param t 类型
     * @param date 赛程日期
     * @param companyId 赔率公司
     */
    public static void requestResultScheduleList(String tag, String t, String date, String companyId,
                                                 ResultCallback<BasketballListEntity> callback){
        // The shared public parameters come first and the three fields below are added to them. A
        // null date or companyId is put into the map as it is.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("t", t);
        params.put("date", date);
        params.put("company_id", companyId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL,"/basketball/eventList");//接口
        HttpRequest<BasketballListEntity> request =
                new HttpRequest<>(url, tag, params, new BasketballListEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 今日篮球数据
     * @param tag 标签
     */
    public static void requestImmediateList(String tag, String country_id,
                                            ResultCallback<BasketballListEntity> callback){
        // Only the public parameters are sent, and the file path below alone decides which data
        // comes back.
        HashMap<String,String> params = BaseEntity.createPublicParams();
        String base;
        // Only a non-empty country id other than "1" picks a per-country file. For example,
        // country_id "3" gives /bkb_event_list_3.txt, while null, empty or "1" all use
        // /bkb_event_list.txt.
        if (!TextUtils.isEmpty(country_id) && !"1".equals(country_id)){
            base = "/bkb_event_list_" + country_id + ".txt";
        } else {
            base = "/bkb_event_list.txt";
        }
        String url = ApiConfig.joinStrings(ApiConfig.SC_BASE_URL,base);//接口
        MatchNewsRequest<BasketballListEntity> request =
                new MatchNewsRequest<>(url, tag, params, new BasketballListEntity(), 0);
        request.build().enqueue(callback);

    }


    /**
     * 即时比分数据
     * @param tag 标签
     */
    public static void requestLiveData(String tag, ResultCallback<BasketballLiveListEntity> callback){
        // Fetches a fixed change-list file and parses it into BasketballLiveListEntity, not the
        // full BasketballListEntity that requestImmediateList uses.
        String url = ApiConfig.joinStrings(ApiConfig.SC_BASE_URL,"/bkb_change_list.txt");
        HashMap<String,String> params = BaseEntity.createPublicParams();
        MatchNewsRequest<BasketballLiveListEntity> request = new MatchNewsRequest<>(url, tag, params, new BasketballLiveListEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 我的关注列表接口
     *
     * @param tag       标签
     * @param month     月份
     * @param companyId 赔率公司
     */
    public static void requestFollowIdList(String tag, String month, String companyId,
                                           ResultCallback<MatchFollowIdsEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The extra type=id is what separates this call from requestFollowList. That method hits
        // the same endpoint without it and parses the reply as a full BasketballListEntity instead
        // of MatchFollowIdsEntity.
        params.put("type", "id");
        params.put("month", month);
        // The user id is read from UserSession at the moment of the call, not passed in by the
        // caller.
        params.put("uid", UserSession.getUserId());
        params.put("company_id", companyId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/followEventList");
        HttpRequest<MatchFollowIdsEntity> request =
            new HttpRequest<>(url, tag, params, new MatchFollowIdsEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 我的关注列表接口
     *
     * @param tag       标签
     * @param month     月份
     * @param companyId 赔率公司
     */
    public static void requestFollowList(String tag, String month, String companyId,
                                         ResultCallback<BasketballListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Sends the same fields as requestFollowIdList, minus the type entry, to the same
        // followEventList path.
        params.put("month", month);
        params.put("uid", UserSession.getUserId());
        params.put("company_id", companyId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/followEventList");
        HttpRequest<BasketballListEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballListEntity(), 0);
        request.build().enqueue(callback);
    }
}
