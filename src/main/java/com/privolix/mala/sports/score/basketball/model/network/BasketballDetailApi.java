/*
 * Sends the requests behind a basketball match detail screen through one shared instance.
 * getInstance() returns the object created when the nested Holder class is first loaded, and the
 * private constructor stops other classes from making more. Each method puts the match key into
 * the public parameter map and joins a path onto ApiConfig.DATA_BASE_URL. It then builds an
 * HttpRequest around a fresh entity of the expected reply type and enqueues it, handing the
 * outcome to the caller's ResultCallback. The methods keep no state between calls, so they can be
 * called in any order.
 */
package com.privolix.mala.sports.score.basketball.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveMostScoreEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailLiveScoreEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailTeamEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballRedFlagEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;

import java.util.Map;

/**
 * 篮球详情接口
 */

public class BasketballDetailApi {

    /**
     * Keeping the instance in a nested class delays its creation until getInstance() first reads
     * it. The JVM's class initialisation runs that creation once.
     */
    public static class Holder{
        public static BasketballDetailApi sInstance = new BasketballDetailApi();
    }

    public static BasketballDetailApi getInstance() {
        return Holder.sInstance;
    }

    private BasketballDetailApi() {
    }

    /**
     * Key under which the event-based requests send their id. requestBasketballInformation uses
     * match_id instead.
     */
    private static final String EVENT_ID = "event_id";

    /**
     * 篮球赛事头部
     */
    public void requestBasketballHeader(String tag, String eventId, String uid, ResultCallback<BasketballDetailEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put(EVENT_ID, eventId);
        // Unlike the other requests here, the header call also carries a uid that the caller
        // supplies, not one read from the session.
        params.put("uid", uid);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/header");
        HttpRequest<BasketballDetailEntity> request = new HttpRequest<>(url, tag, params, new BasketballDetailEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 篮球赛事文字直播
     */
    public void requestBasketballLive(String tag, String eventId, ResultCallback<BasketballDetailLiveEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/live");
        HttpRequest<BasketballDetailLiveEntity> request = new HttpRequest<>(url, tag, params, new BasketballDetailLiveEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 篮球赛事信息
     */
    public void requestBasketballInformation(String tag, String matchId, ResultCallback<MatchDetailAnalyzeInfoEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Goes to the shared /match/information endpoint, keyed by match_id rather than event_id,
        // with sport_id fixed to "2". The reply is parsed as the football package's
        // MatchDetailAnalyzeInfoEntity.
        params.put("match_id", matchId);
        params.put("sport_id", "2");

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/match/information");
        HttpRequest<MatchDetailAnalyzeInfoEntity> request = new HttpRequest<>(url, tag, params, new MatchDetailAnalyzeInfoEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 篮球赛事分析
     */
    public void requestBasketballAnalyze(String tag, String eventId, ResultCallback<BasketballAnalyzeEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // This request and requestAiBasketball send the same single parameter and parse into the
        // same BasketballAnalyzeEntity type. They differ only in the path.
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/analysis");
        HttpRequest<BasketballAnalyzeEntity> request = new HttpRequest<>(url, tag, params, new BasketballAnalyzeEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 篮球AI信息
     */
    public void requestAiBasketball(String tag, String eventId, ResultCallback<BasketballAnalyzeEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getAiBkbInfo");
        HttpRequest<BasketballAnalyzeEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballAnalyzeEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 赛事文字直播分数
     */
    public void requestBasketballLiveScore(String tag, String eventId, ResultCallback<BasketballDetailLiveScoreEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Score details come from /basketball/getScoreDetail, a separate request from the
        // /basketball/live call in requestBasketballLive, with its own reply type.
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getScoreDetail");
        HttpRequest<BasketballDetailLiveScoreEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballDetailLiveScoreEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 最多得分
     */
    public void requestMostScore(String tag, String eventId, ResultCallback<BasketballDetailLiveMostScoreEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Only event_id is sent. The reply is parsed into BasketballDetailLiveMostScoreEntity.
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/avscore");
        HttpRequest<BasketballDetailLiveMostScoreEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballDetailLiveMostScoreEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 阵容
     */
    public void requestTeamData(String tag, String eventId, ResultCallback<BasketballDetailTeamEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // requestTeamRedData sends the same single parameter to /basketball/getLineupRed and
        // expects a BasketballRedFlagEntity reply instead.
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getLineup");
        HttpRequest<BasketballDetailTeamEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballDetailTeamEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 阵容 红方
     */
    public void requestTeamRedData(String tag, String eventId, ResultCallback<BasketballRedFlagEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put(EVENT_ID, eventId);

        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/basketball/getLineupRed");
        HttpRequest<BasketballRedFlagEntity> request =
            new HttpRequest<>(url, tag, params, new BasketballRedFlagEntity(), 0);
        request.build().enqueue(callback);
    }
}
