/*
 * Builds and sends the requests behind a football match detail screen: header info, live data and
 * events, lineups, odds summaries and details, corner odds, and the pre-match analysis feeds. Each
 * method puts match_id and any extra keys into the public parameter map from BaseEntity and joins
 * a path onto ApiConfig.DATA_BASE_URL. It then enqueues an HttpRequest carrying a fresh entity of
 * the response type, so the parsed result reaches the caller's callback. The analysis and odds
 * paths sit under "/V330/", except corner odds at "/odds/getCornerDetail". The singleton keeps no
 * state between calls.
 */
package com.privolix.mala.sports.score.football.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailLiveEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballDetailTeamEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLineupFlagEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveEventEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballLiveOddsCornerDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBasicEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeBifaEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeInfoEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeSameOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsAsiaDetailEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchOddsEuropeDetailEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;
import app.util.DeviceInfo;

import java.util.Map;

/**
 * 足球比赛详情相关api
 */
public class FootballDetailApi {

    /**
     * The same holder-class singleton as the list API: one instance, created on the first
     * getInstance call.
     */
    public static class Holder {
        public static FootballDetailApi sInstance = new FootballDetailApi();
    }

    private FootballDetailApi() {}

    public static FootballDetailApi getInstance() {
        return Holder.sInstance;
    }

    /**
     * 获取赛前分析赔率数据
     */
    public void requestBeforeOdds(String tag, String matchId, String companyId, ResultCallback<MatchDetailAnalyzeOddsEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getMatchBeforeOdds"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // company_id is always sent, as an empty string when no company is given, so a null
        // companyId never reaches the map.
        if (!TextUtils.isEmpty(companyId)) params.put("company_id", companyId);
        else params.put("company_id", "");
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeOddsEntity(), 0).build().enqueue(callback);
    }
    
    /**
     * 获取必发数据
     */
    public void requestBifa(String tag, String matchId, ResultCallback<MatchDetailAnalyzeBifaEntity> callback) {
        // Only match_id is sent; unlike the odds analysis calls, no company filter applies.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getBf"});
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeBifaEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取比赛的基础数据
     */
    public void requestDetailBasic(String tag, String matchId, ResultCallback<MatchDetailAnalyzeBasicEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getBasicData"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeBasicEntity(), 0).build().enqueue(callback);
    }

    /**
     * 欧赔详情
     */
    public void requestEuropeOddsDetail(String tag, String matchId, String oddsId, boolean isHalf, ResultCallback<MatchOddsEuropeDetailEntity> callback) {
        // Shares the getOddsDetail endpoint with requestOddsDetail, but type is fixed to
        // "standard" here and the response is parsed into MatchOddsEuropeDetailEntity.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getOddsDetail"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        params.put("type", "standard");
        params.put("odds_id", oddsId);
        // The flag is sent as text: "1" for half-time data, "0" for full-time.
        if (isHalf) params.put("is_half", "1");
        else params.put("is_half", "0");
        new HttpRequest(url, tag, params, new MatchOddsEuropeDetailEntity(), 0).build().enqueue(callback);
    }
    
    /**
     * 获取比赛信息
     */
    public void requestFootballHeader(String tag, String matchId, ResultCallback<MatchDetailInfoEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // The header request is the only one in this class that also sends the device id from
        // DeviceInfo.
        params.put("device", DeviceInfo.getDeviceId());
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/header"});
        new HttpRequest(url, tag, params, new MatchDetailInfoEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取情报
     */
    public void requestFootballInformation(String tag, String matchId, ResultCallback<MatchDetailAnalyzeInfoEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // sport_id is sent as the fixed value "1"; no other method in this class sends it.
        params.put("sport_id", "1");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/information"});
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeInfoEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取阵容数据
     */
    public void requestLineupData(String tag, String matchId, ResultCallback<FootballDetailTeamEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/lineup"});
        new HttpRequest(url, tag, params, new FootballDetailTeamEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取阵容标记信息
     */
    public void requestLineupFlag(String tag, String matchId, ResultCallback<FootballLineupFlagEntity> callback) {
        // Sends the same match_id-only parameters as the lineup request, but on the separate
        // "/match/lineupRed" path with its own response type.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/lineupRed"});
        new HttpRequest(url, tag, params, new FootballLineupFlagEntity(), 0).build().enqueue(callback);
    }

    /**
     * 亚盘、大小详情
     */
    public void requestOddsDetail(String tag, String matchId, String type, String oddsId, boolean isHalf, ResultCallback<MatchOddsAsiaDetailEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getOddsDetail"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // The caller chooses type here, unlike the fixed "standard" of requestEuropeOddsDetail,
        // and the response is parsed into MatchOddsAsiaDetailEntity whatever type is given.
        params.put("type", type);
        params.put("odds_id", oddsId);
        // Uses the same "1"/"0" text form of isHalf as requestEuropeOddsDetail.
        if (isHalf) params.put("is_half", "1");
        else params.put("is_half", "0");
        new HttpRequest(url, tag, params, new MatchOddsAsiaDetailEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取角球数据
     */
    public void requestLiveCornerOddsDetail(String tag, String matchId, int kind, ResultCallback<FootballLiveOddsCornerDetailEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // kind becomes text through string concatenation, so 2 is sent as "2".
        params.put("kind", kind + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/odds/getCornerDetail"});
        new HttpRequest(url, tag, params, new FootballLiveOddsCornerDetailEntity(), 0).build().enqueue(callback);
    }
    
    /**
     * 获取实时直播数据
     */
    public void requestLiveData(String tag, String matchId, ResultCallback<FootballDetailLiveEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // This per-match live data uses "/match/live" on DATA_BASE_URL, separate from the list
        // API's shared live-score text file.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/live"});
        new HttpRequest(url, tag, params, new FootballDetailLiveEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取比赛事件
     */
    public void requestLiveEvent(String tag, String matchId, ResultCallback<FootballLiveEventEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/match/event"});
        // Events have their own path and response type, so the live data request does not return
        // them.
        new HttpRequest(url, tag, params, new FootballLiveEventEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取模型数据
     */
    public void requestModel(String tag, String matchId, ResultCallback<MatchDetailAnalyzeModelEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // The model data path sits under "/V330/", like the other analysis feeds.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getDataModel"});
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeModelEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取赔率数据
     */
    public void requestOdds(String tag, String matchId, ResultCallback<MatchDetailOddsEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getOdds"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // Unlike requestBeforeOdds and requestSameOdds, no company_id is sent.
        new HttpRequest(url, tag, params, new MatchDetailOddsEntity(), 0).build().enqueue(callback);
    }

    /**
     * 获取赛前分析相同赔率数据
     */
    public void requestSameOdds(String tag, String matchId, String companyId, int size, ResultCallback<MatchDetailAnalyzeSameOddsEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL,
                "/V330/match/getSameOdds"});
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // size is sent as decimal text, so 10 becomes "10".
        params.put("size", size + "");
        // Uses the same empty-string default for company_id as requestBeforeOdds.
        if (!TextUtils.isEmpty(companyId)) params.put("company_id", companyId);
        else params.put("company_id", "");
        new HttpRequest(url, tag, params, new MatchDetailAnalyzeSameOddsEntity(), 0).build().enqueue(callback);
    }
}
