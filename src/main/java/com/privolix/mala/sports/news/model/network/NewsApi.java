/*
 * Builds and sends the app's news-related HTTP requests through one lazily created instance. Each
 * method starts from BaseEntity.createPublicParams(), adds its own fields, joins a base URL from
 * ApiConfig with a path, and hands the map and a new result entity to HttpRequest. The two
 * text-file fetches use MatchNewsRequest instead. Every method returns void and passes its
 * callback to enqueue, so the outcome is left to that callback. No state is kept between calls;
 * the request tag is passed through with each call.
 */
package com.privolix.mala.sports.news.model.network;

import android.text.TextUtils;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.callback.StringCallback;
import app.net.http.request.HttpRequest;
import app.net.http.request.MatchNewsRequest;
import app.util.AppInfoUtils;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.StringEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserFollowAuthorNewsCountEntity;
import com.privolix.mala.sports.news.model.entity.ArticleAuthorStatusEntity;
import com.privolix.mala.sports.news.model.entity.ArticleJcBasketballOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleJcOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendBasketballOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleRecommendOddsEntity;
import com.privolix.mala.sports.news.model.entity.ArticleResultEntity;
import com.privolix.mala.sports.news.model.entity.CommentsEntity;
import com.privolix.mala.sports.news.model.entity.NewsBannerEntity;
import com.privolix.mala.sports.news.model.entity.NewsCategoryEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;
import com.privolix.mala.sports.score.match.model.entity.MatchRecommendNewsDataEntity;

import java.util.HashMap;
import java.util.Map;

public class NewsApi {
    /**
     * The private constructor stops outside code from making instances, so getInstance is the only
     * way to get a NewsApi.
     */
    private NewsApi() {}

    /**
     * The JVM initializes this nested class only when it is first used, so sInstance is created on
     * the first getInstance call and class initialization runs once even if several threads race
     * on that first call.
     */
    public static class Holder{
        public static NewsApi sInstance = new NewsApi();
    }

    public static NewsApi getInstance(){
        return Holder.sInstance;
    }

    /**
     * Plate categories need only the public parameters; no paging or filter fields are added.
     */
    public void requestNewsCategory(String requestTag, ResultCallback<NewsCategoryEntity> resultCallback) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/news/plate");
        new HttpRequest<NewsCategoryEntity>(url, requestTag, params, new NewsCategoryEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * Unlike the other methods, the caller passes the full URL, so the same page, plate and
     * plate_name query can be sent to different list endpoints. The page goes out as its decimal
     * text, e.g. 3 becomes "3".
     */
    public void requestNewsList(String requestTag, String url, int page, String type, String plateName,
                                ResultCallback<NewsListEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        params.put("plate", type);
        params.put("plate_name", plateName);
        new HttpRequest<NewsListEntity>(url, requestTag, params, new NewsListEntity(), 0).build()
                .enqueue(resultCallback);
    }


    /**
     * The bet type and match id are passed through as given, under the camel-case keys betType and
     * matchId.
     */
    public void requestMatchRecommendNewsData(String requestTag, String type, String matchId, ResultCallback<MatchRecommendNewsDataEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("betType", type);
        params.put("matchId", matchId);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/news/matchNewsSupport");
        new HttpRequest<MatchRecommendNewsDataEntity>(url, requestTag, params, new MatchRecommendNewsDataEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * The int free flag is sent as text, and sort_order is passed through unchanged, so its
     * allowed values are set by the caller and the server.
     */
    public void requestMatchRecommendNewsList(String requestTag, int page,String matchId, String type, int free, String order,
                                              ResultCallback<NewsListEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        params.put("matchId", matchId);
        params.put("betType", type);
        params.put("free", "" + free);
        params.put("sort_order", order);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/news/matchNews");
        new HttpRequest<NewsListEntity>(url, requestTag, params, new NewsListEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * One method serves both preview and real publishing. The preview flag picks both the status
     * value and the endpoint, and the other booleans are turned into string codes before sending.
     */
    public void requestArticlePublishOrPreview(String requestTag, String plate, int ad_type,
                                               String title, String matchId, String score, String team, String pl, String plOdds,
                                               String betOdds, int jcSF, String jcid, String content, boolean isFree, int needGold, String goldTips,
                                               boolean expertEnd, boolean needBack, String isBet, String isMain, String recommendType,
                                               String company_id, String hDNumber, boolean preview, ResultCallback<ArticleResultEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("plates", plate);
        params.put("type", "" + ad_type);
        // A preview sends status "0" and a publish sends "4". These values pair with the two
        // endpoints chosen below, so change them together.
        params.put("status", preview ? "0" : "4");
        params.put("title", title);
        params.put("matchid", matchId);
        params.put("result", score);
        params.put("match", team);
        params.put("betKind", pl);
        params.put("odds", plOdds);
        params.put("betOdds", betOdds);
        params.put("jc", "" + jcSF);
        params.put("jcId", jcid);
        params.put("maintext", content);
        // A free article sends "1" and a paid one "2", not "0". The fee field still carries
        // needGold in both cases.
        params.put("free", isFree ? "1" : "2");
        params.put("fee", "" + needGold);
        params.put("feetext", goldTips);
        // end_open and need_back both send "1" for true and "0" for false.
        params.put("end_open", expertEnd ? "1" : "0");
        params.put("need_back", needBack ? "1" : "0");
        params.put("is_bet", isBet);
        params.put("is_main", isMain);
        params.put("betCode", recommendType);
        // Marks the request with the client build, e.g. a version code of 120 gives "android_120".
        params.put("source", "android_" + AppInfoUtils.getVersionCode());
        params.put("companyId", company_id);
        // When hDNumber is null or empty the key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(hDNumber)) {
            params.put("hd_number", hDNumber);
        }

        String url;
        if (preview) {
            url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/hao/news/pre-match-news");
        } else {
            url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/hao/news/add-match");
        }
        new HttpRequest<ArticleResultEntity>(url, requestTag, params, new ArticleResultEntity(), 0).build().enqueue(resultCallback);
    }


    /**
     * This banner query goes to API_BASE_URL with plate fields, while the live-room banner below
     * goes to NEWS_BASE_URL with only the public parameters, though both parse into
     * NewsBannerEntity.
     */
    public void requestBannerGridData(String requestTag, String type, String plateName, ResultCallback<NewsBannerEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("plate", type);
        params.put("plate_name", plateName);
        String url = ApiConfig.joinStrings(ApiConfig.API_BASE_URL, "/mlty/banner/newsPlate");
        new HttpRequest<NewsBannerEntity>(url, requestTag, params, new NewsBannerEntity(), 0).build()
                .enqueue(resultCallback);
    }

    public void requestLiveRoomBannerGridData(String requestTag, ResultCallback<NewsBannerEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/common/banner/live-plate");
        new HttpRequest<NewsBannerEntity>(url, requestTag, params, new NewsBannerEntity(), 0).build().enqueue(resultCallback);
    }

    /**
     * 新闻评论
     */
    public void requestNewsAddComment(String requestTag, String json, String nid, String type,
                                      String refer_id, String related_ids, ResultCallback<CommentsEntity> callback) {
        // The same entity instance builds the parameter map and is also handed to the request,
        // instead of starting from createPublicParams as the other methods do.
        CommentsEntity commentsEntity = new CommentsEntity();
        Map<String, String> params = commentsEntity.getParamMap(json, nid, type, refer_id, related_ids);
        String url = ApiConfig.joinStrings(ApiConfig.MESSAGE_BASE_URL, "/comments/add");
        new HttpRequest<CommentsEntity>(url, requestTag, params, commentsEntity, 0).build().enqueue(callback);
    }

    public void requestFollowedNewsCount(String requestTag, ResultCallback<UserFollowAuthorNewsCountEntity> resultCallback) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.PASSPORT_BASE_URL, "/user/getFollowerAuthorNewsNum");
        new HttpRequest<UserFollowAuthorNewsCountEntity>(url, requestTag, params, new UserFollowAuthorNewsCountEntity(), 0).build().enqueue(resultCallback);
    }

    /**
     * The type argument is sent under the key "q", not "plate" or "betType".
     */
    public void requestTeamNewsList(String requestTag, int page,String teamId, String type,
                                                 ResultCallback<NewsListEntity> resultCallback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        params.put("team_id", teamId);
        params.put("q", type);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/news/teamNews");
        new HttpRequest<NewsListEntity>(url, requestTag, params, new NewsListEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * 获取文章作者的状态
     */
    public void requestArticleAuthorStatus(String requestTag, ResultCallback<ArticleAuthorStatusEntity> resultCallback) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/hao/data/status");
        new HttpRequest<ArticleAuthorStatusEntity>(url, requestTag, params, new ArticleAuthorStatusEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * Takes a StringCallback rather than a ResultCallback; the request is otherwise built like the
     * list calls above.
     */
    public void requestArticleReadRecordList(String requestTag, int page, StringCallback<NewsListEntity> stringCallback){
        Map<String,String> params = BaseEntity.createPublicParams();
        params.put("page",String.valueOf(page));
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/common/home/get-user-watch-list");
        new HttpRequest<NewsListEntity>(url, requestTag, params, new NewsListEntity(), 0).build()
                .enqueue(stringCallback);
    }

    /**
     * 足球竞彩数据
     */
    public void requestArticleFootballJcOdds(String requestTag, String matchId, ResultCallback<ArticleJcOddsEntity> resultCallback){
        // Football odds send the id as match_id to DATA_BASE_URL, whereas the basketball odds
        // calls below send the same kind of id as event_id to NEWS_BASE_URL.
        Map<String,String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/odds/jcOdds");
        new HttpRequest(url, requestTag, params, new ArticleJcOddsEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * 足球推荐赔率数据
     */
    public void requestArticleFootballRecommendOdds(String requestTag, String matchId, ResultCallback<ArticleRecommendOddsEntity> resultCallback){
        Map<String,String> params = BaseEntity.createPublicParams();
        params.put("match_id", matchId);
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL, "/odds/getDetailByMatchId");
        new HttpRequest(url, requestTag, params, new ArticleRecommendOddsEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * 竞彩篮球数据
     */
    public void requestArticleBasketballJcOdds(String requestTag, String matchId, ResultCallback<ArticleJcBasketballOddsEntity> resultCallback){
        Map<String,String> params = BaseEntity.createPublicParams();
        params.put("event_id",matchId);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/hao/news/mobile-odds-jc-lq");
        new HttpRequest(url, requestTag, params, new ArticleJcBasketballOddsEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * Uses the same event_id key and base URL as the basketball Jc call; only the path and the
     * result entity differ.
     */
    public void requestArticleBasketballRecommendOdds(String requestTag,String matchId, ResultCallback<ArticleRecommendBasketballOddsEntity> resultCallback){
        Map<String,String> params = BaseEntity.createPublicParams();
        params.put("event_id",matchId);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/hao/news/get-odds-lq");
        new HttpRequest(url, requestTag, params, new ArticleRecommendBasketballOddsEntity(), 0).build()
                .enqueue(resultCallback);
    }

    /**
     * The two tips methods fetch fixed .txt paths under SC_BASE_URL through MatchNewsRequest into
     * a StringEntity, rather than going through HttpRequest.
     */
    public void requestArticleFootballOddsTips(String requestTag,ResultCallback<StringEntity> resultCallback){
        HashMap<String,String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.SC_BASE_URL,"/news_odds_desc.txt");
        new MatchNewsRequest(url,requestTag,params,new StringEntity(), 0).build().enqueue(resultCallback);
    }

    public void requestArticleBasketballOddsTips(String requestTag,ResultCallback<StringEntity> resultCallback){
        HashMap<String,String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.SC_BASE_URL,"/lq_news_odds_desc.txt");
        new MatchNewsRequest(url,requestTag,params,new StringEntity(), 0).build().enqueue(resultCallback);
    }
}
