/*
 * Singleton that issues the match-screen network calls. Every method follows the same path: start
 * from BaseEntity.createPublicParams, add its own keys as strings, join a base URL with an
 * endpoint path, wrap both in a request with a fresh empty entity as the response target, then
 * build and enqueue it so the result reaches the given callback. The reqCode string is passed
 * through untouched to each request. Only the football statistics call uses MatchNewsRequest; the
 * rest use HttpRequest.
 */
package com.privolix.mala.sports.score.match.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchFeelEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchLiveAddressEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchSettingsEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchStatisticsFilterEntity;
import com.privolix.mala.sports.score.match.model.entity.OddsCompanyListEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.MatchNewsRequest;
import app.net.http.request.HttpRequest;

import java.util.Map;

public class MatchApi {

    /**
     * Private so the only instance is the one created by Holder.
     */
    private MatchApi() {
    }

    /**
     * The JVM initializes Holder once, on first access, so every caller gets the same instance
     * without any locking here.
     */
    public static MatchApi getInstance() {
        return Holder.sInstance;
    }

    /**
     * Codes 1, 2 and 3 match MatchUtils.TYPE_FOOTBALL, TYPE_BASKETBALL and TYPE_ESPORT.
     */
    public interface MatchType {
        int FOOTBALL = 1;
        int BASKETBALL = 2;
        int E_SPORT = 3;
    }

    /**
     * 获取赛事统计信息
     */
    public void requestFootballStatisticsFilter(String reqCode,
                                        ResultCallback<MatchStatisticsFilterEntity> callback) {
        // No parameters beyond the public ones; this call goes to SC_BASE_URL instead of the data
        // or passport bases.
        Map params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.SC_BASE_URL, "/match_search_ex.json"});
        MatchNewsRequest request = new MatchNewsRequest(url, reqCode,
                params, new MatchStatisticsFilterEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 请求比赛直播地址列表
     */
    public void requestMatchLiveAddressList(String reqCode, String matchId, int matchType,
                                            ResultCallback<MatchLiveAddressEntity> callback) {
        Map params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        // Appending to the empty string turns the int into text, e.g. 2 becomes "2", since every
        // parameter value is sent as a string.
        params.put("type", matchType + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/getLiveAddress"});
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new MatchLiveAddressEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 设置界面数据列表明细
     */
    public void requestMatchSettingsDetail(String reqCode,
                                           ResultCallback<MatchSettingsEntity> callback) {
        Map params = BaseEntity.createPublicParams();
        // Both settings calls go to PASSPORT_BASE_URL, one to read the buttons and one to write
        // them.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/getMatchButton"});
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new MatchSettingsEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 设置界面数据列表修改
     */
    public void requestMatchSettingsModify(String reqCode, int type, String seting,
                                           ResultCallback<BaseEntity> callback) {
        Map params = BaseEntity.createPublicParams();
        params.put("type", "" + type);
        // The seting string is sent unchanged under the key match_seting; type picks which setting
        // it applies to.
        params.put("match_seting", seting);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/setMatchButton"});
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new BaseEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 获取数据平台公司列表
     */
    public void requestOddsCompanyList(String reqCode, Integer sportId,
                                       ResultCallback<OddsCompanyListEntity> callback) {
        Map params = BaseEntity.createPublicParams();
        // Because sportId is an Integer, a null value is concatenated into the text "null" and
        // sent instead of causing an exception.
        params.put("sport_id", sportId + "");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/odds/getSetUpCompany"});
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new OddsCompanyListEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 支持比赛队伍
     * @ sport id 1足球2篮球
     * @ match_id 比赛id
     */
    public void requestSupportTeam(
            String reqCode, String uid, int sportId, String match_id, int team_id, int num,
            ResultCallback<BaseEntity> callback) {
        // The URL is built before the params here; order does not matter since both are only read
        // by the request constructor.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/supportMatchTeam"});
        Map params = BaseEntity.createPublicParams();
        params.put("uid", uid);
        params.put("sport_id", sportId + "");
        params.put("match_id", match_id);
        params.put("team_id", team_id + "");
        params.put("num", num + "");
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new BaseEntity(), 0);
        request.build().enqueue(callback);
    }


    /**
     * 提交比赛感受
     */
    public void requestTeamTeasting(
            String reqCode, String scene, String sportId, String matchId, String feel,
            ResultCallback<MatchFeelEntity> callback) {
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/matchFeel"});
        Map params = BaseEntity.createPublicParams();
        // Unlike the other calls, sportId arrives as a String and is stored as given, with no
        // conversion.
        params.put("sport_id", sportId);
        params.put("match_id", matchId);
        params.put("feel", feel);
        params.put("scene", scene);
        HttpRequest request = new HttpRequest(url, reqCode,
                params, new MatchFeelEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * Initialization-on-demand holder: sInstance is created when this class is first touched
     * through getInstance.
     */
    public static class Holder {

        public static MatchApi sInstance = new MatchApi();
    }
}
