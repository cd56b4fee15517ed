/*
 * Wraps the data-bank HTTP endpoints as static calls that each build a parameter map, join an
 * endpoint path onto ApiConfig.DATA_BASE_URL, and enqueue a request whose parsed result reaches
 * the caller through the callback rather than a return value. Most methods start from
 * BaseEntity.createPublicParams() and add their own fields. requestTeamScheduleList takes its map
 * from TeamMatchFollowEntity.getParams instead. requestSearchRecommend delegates to requestSearch
 * with fixed arguments. Each request gets a fresh, empty entity of the expected response type, and
 * the class keeps no state between calls.
 */
package com.privolix.mala.sports.databank.model.network;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.databank.model.entity.DataBankMatchInfoEntity;
import com.privolix.mala.sports.databank.model.entity.DataLeagueFollowEntity;
import com.privolix.mala.sports.databank.model.entity.DataPlayerBoardEntity;
import com.privolix.mala.sports.databank.model.entity.DataTeamBoardEntity;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchEntity;
import com.privolix.mala.sports.databank.model.entity.FootballDataSearchRelevanceEntity;
import com.privolix.mala.sports.databank.model.entity.TeamMatchFollowEntity;
import com.privolix.mala.sports.databank.model.entity.TeamScheduleListEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.MatchNewsRequest;
import app.net.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞彩数据库相关接口
 */
public class FootballDataBankApi {

    /**
     * 设置关注信息
     *
     * @param tag      请求tag
     * @param uid      用户ID
     * @param saveInfo 关注的数据
     * @param callback 回调
     */
    public static void requestFollow(String tag, String uid, String saveInfo,
                                     ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // uid and info are added on top of the public parameters; saveInfo is sent exactly as
        // given, so its format is up to the caller.
        params.put("uid", uid);
        params.put("info", saveInfo);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/saveUserFollowLeague"});
        // This is the only method that uses MatchNewsRequest rather than HttpRequest; the response
        // is only read as a plain BaseEntity.
        MatchNewsRequest request = new MatchNewsRequest(url, tag, params,
                new BaseEntity(), 0);
        // The method returns at once; success or failure arrives later through callback.
        request.build().enqueue(callback);
    }

    /**
     * 获得关注的赛事ID列表。
     *
     * @param tag      请求tag
     * @param uid      用户id
     * @param callback 回调
     */
    public static void requestFollowLeagueIdList(String tag, String uid,
                                                 ResultCallback<DataLeagueFollowEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("uid", uid);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/getUserFollowLeague"});
        // A new DataLeagueFollowEntity is passed as the response type, so the callback receives
        // that type.
        HttpRequest request = new HttpRequest(url, tag, params, new DataLeagueFollowEntity(),
                0);
        request.build().enqueue(callback);
    }

    /**
     * 联赛赛事列表
     *
     * @param tag      请求tag
     * @param callback 回调
     */
    public static void requestLeagueMatchList(String tag,
                                              ResultCallback<DataBankMatchInfoEntity> callback) {

        // The public parameters are sent with no extra fields; the map is declared as HashMap,
        // which matches the return type of createPublicParams.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/infoIndex"});
        HttpRequest request = new HttpRequest(url, tag, params, new DataBankMatchInfoEntity(),
                0);
        request.build().enqueue(callback);

    }

    /**
     * 球员数据排行榜。
     *
     * @param tag      请求tag
     * @param leagueId 联赛id
     * @param season   赛季
     * @param rankType 排行榜类型
     * @param callback 回调
     */
    public static void requestPlayerRankList(String tag, String leagueId, String season,
                                             String rankType, ResultCallback<DataPlayerBoardEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/playerRank"});
        // The league id is sent under the key sclass_id. The three ranking fields are added after
        // the url is built, which is fine because the url does not carry the parameters.
        params.put("sclass_id", leagueId);
        params.put("season", season);
        params.put("rank_type", rankType);
        HttpRequest request = new HttpRequest(url, tag, params, new DataPlayerBoardEntity(),
                0);
        request.build().enqueue(callback);
    }

    /**
     * 足球数据搜索。
     *
     * @param tag      请求tag
     * @param name     搜索关键字
     * @param page     页码
     * @param limit    每页限制个数
     * @param callback 回调
     */
    public static void requestSearch(String tag, String name, int page, int limit,
                                     ResultCallback<FootballDataSearchEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("name", name);
        // page and limit become strings by concatenation, so page 2 is sent as "2"; there is no
        // range check, so zero or negative values go out unchanged.
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/search/footballData"});
        HttpRequest request = new HttpRequest(url, tag, params, new FootballDataSearchEntity(),
                0);
        request.build().enqueue(callback);
    }

    /**
     * 点击搜索结果后的统计上报
     */
    public static void requestSearchClick(String tag, String id, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Reports which search result was clicked by its id; only the base response fields are
        // parsed.
        params.put("id", id);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/search/validClick"});
        HttpRequest request = new HttpRequest(url, tag, params, new BaseEntity(),
                0);
        request.build().enqueue(callback);
    }

    /**
     * 搜索推荐。
     *
     * @param tag      请求tag
     * @param callback 回调
     */
    public static void requestSearchRecommend(String tag,
                                              ResultCallback<FootballDataSearchEntity> callback) {
        // Recommendations are simply a search for the keyword "football" on page 1 with 10 results
        // per page; changing these arguments changes what is recommended.
        requestSearch(tag, "football", 1, 10, callback);
    }

    /**
     * 搜索相关。
     *
     * @param tag      请求tag
     * @param name     名字
     * @param callback 回调
     */
    public static void requestSearchRelevance(String tag, String name,
                                               ResultCallback<FootballDataSearchRelevanceEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Suggestions use only the name parameter and parse into their own entity type, separate
        // from the full search.
        params.put("name", name);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/search/suggest"});
        HttpRequest request = new HttpRequest(url, tag, params,
                new FootballDataSearchRelevanceEntity(), 0);
        request.build().enqueue(callback);
    }

    /**
     * 球队排行榜。
     *
     * @param tag      请求tag
     * @param leagueId 联赛id
     * @param season   赛季
     * @param rankType 排行榜类型
     * @param callback 回调
     */
    public static void requestTeamRankList(String tag, String leagueId, String season,
                                           String rankType, ResultCallback<DataTeamBoardEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/match/teamRank"});
        // These are the same keys as in requestPlayerRankList; only the endpoint and the response
        // entity differ.
        params.put("sclass_id", leagueId);
        params.put("season", season);
        params.put("rank_type", rankType);
        HttpRequest request = new HttpRequest(url, tag, params, new DataTeamBoardEntity(),
                0);
        request.build().enqueue(callback);
    }

    /**
     * 球队赛事日程。
     *
     * @param tag      请求tag
     * @param teamId   球队Id
     * @param season   赛季
     * @param callback 回调
     */
    public static void requestTeamScheduleList(String tag, String teamId, String season, ResultCallback<TeamScheduleListEntity> callback) {
        // The parameters come from TeamMatchFollowEntity.getParams rather than createPublicParams,
        // so whatever that method puts in the map is all that is sent besides the url.
        HashMap<String, String> params = TeamMatchFollowEntity.getParams(teamId, season);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.DATA_BASE_URL, "/team/schedule"});
        HttpRequest request = new HttpRequest(url, tag, params, new TeamScheduleListEntity(),
                0);
        request.build().enqueue(callback);
    }
}
