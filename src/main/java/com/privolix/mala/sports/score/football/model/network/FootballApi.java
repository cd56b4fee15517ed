/*
 * Builds and sends the football list requests: followed matches, issue numbers, the live schedule
 * and its odds changes, live scores, and result or schedule lists. Each method builds a parameter
 * map and a URL, then passes them with a fresh empty entity of the expected response type to a
 * request object, and build().enqueue delivers the result to the caller's callback. Requests for
 * ApiConfig.SC_BASE_URL text files go through MatchNewsRequest, and the rest through HttpRequest.
 * No state is kept between calls.
 */
package com.privolix.mala.sports.score.football.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballFollowIdEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballImmediateHandicapEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballIssueEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballListEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveListEntity;

import app.config.ApiConfig;
import app.match.helper.MatchTextHelper;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.net.http.request.MatchNewsRequest;

import java.util.Map;

/**
 * 足球相关api
 */
public class FootballApi {

    /**
     * Holder-class singleton: the JVM initializes Holder, and with it the single instance, on the
     * first getInstance call.
     */
    public static class Holder {
        public static FootballApi sInstance = new FootballApi();
    }

    private FootballApi() {
    }

    public static FootballApi getInstance() {
        return Holder.sInstance;
    }

    /**
     * 获取我的关注比赛id列表
     */
    public void requestFollowIdList(String tag, ResultCallback<FootballFollowIdEntity> callback) {
        // The two follow endpoints start from MatchTextHelper.createCommonParams, while the other
        // methods use BaseEntity.createPublicParams.
        Map<String, String> params = MatchTextHelper.createCommonParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/live/getUserFollowMatch"});
        // The new entity gives the request the type to parse the response into; every method in
        // this class passes the same trailing 0.
        new HttpRequest(url, tag, params, new FootballFollowIdEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取我的关注列表
     */
    public void requestFollowList(String tag, String ym, String companyId, ResultCallback<FootballListEntity> callback) {
        Map<String, String> params = MatchTextHelper.createCommonParams();
        params.put("ym", ym);
        params.put("company_id", companyId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/live/getUserFollowMatchList"});
        new HttpRequest(url, tag, params, new FootballListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取足球期数
     */
    public void requestFootballIssue(String tag, ResultCallback<FootballIssueEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/getIssue"});
        new HttpRequest(url, tag, params, new FootballIssueEntity(), 0).build().enqueue(callback);
    }

    /**
     * 即时盘口赔率更新列表
     */
    public void requestImmediateHandicapUpdateList(String tag, String sclass, ResultCallback<FootballImmediateHandicapEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // sclass becomes the file-name suffix, so sclass "12" requests
        // "/schedule_0_0/change_odds_goal_12.txt" joined after SC_BASE_URL.
        String fileName = sclass + ".txt";
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL,
                "/schedule_0_0/change_odds_goal_", fileName});
        new MatchNewsRequest(url, tag, params, new FootballImmediateHandicapEntity(), 0).build().enqueue(callback);
    }

    /**
     * 足球即时赛事列表
     */
    public void requestImmediateList(String tag, String sclass, ResultCallback<FootballListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String filePath = "/schedule_0_0.txt";
        // An empty sclass or "0" loads the whole schedule file; any other value, such as "5",
        // loads "/schedule_0_0/5.txt".
        if (! TextUtils.isEmpty(sclass) && ! "0".equals(sclass)) filePath = "/schedule_0_0/" + sclass + ".txt";
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL,
                filePath});
        new MatchNewsRequest(url, tag, params, new FootballListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取即时比分
     */
    public void requestLiveData(String tag, ResultCallback<FootballLiveListEntity> callback) {
        // The URL is built before the parameter map here; there are no extra keys beyond the
        // public parameters.
        String filePath = "/changelive.txt";
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL,
                filePath});
        Map<String, String> params = BaseEntity.createPublicParams();
        new MatchNewsRequest(url, tag, params, new FootballLiveListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取赛果、赛程列表
     */
    public void requestResultScheduleList(String url, String tag, String date, String companyId, ResultCallback<FootballListEntity> callback) {
        // The caller passes the full URL, so one method serves both result and schedule lists with
        // the same date and company_id parameters.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("date", date);
        params.put("company_id", companyId);
        new HttpRequest(url, tag, params, new FootballListEntity(), 0).build().enqueue(callback);
    }
}
