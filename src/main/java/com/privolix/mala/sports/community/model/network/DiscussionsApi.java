/*
 * Builds and sends the community's HTTP requests for posts, comments, replies, tabs, topics,
 * likes, collections, votes and reports. Most methods go through the one instance returned by
 * getInstance; requestSearchClick is static and needs none. Each request that is sent follows the
 * same path: start from BaseEntity.createPublicParams, add its own keys, join a path onto a base
 * URL from ApiConfig, and pass an HttpRequest carrying a new response entity to enqueue together
 * with the caller's ResultCallback. The three praise methods funnel into requestPraise, and both
 * comment-posting methods share getDiscussionCommentParams and the savePosts endpoint. The class
 * holds no fields of its own, so nothing is carried from one call to the next.
 */
package com.privolix.mala.sports.community.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.community.model.entity.CommunityInfoListEntity;
import com.privolix.mala.sports.community.model.entity.CommunityInfoPayDetailEntity;
import com.privolix.mala.sports.community.model.entity.CommunityMedalListEntity;
import com.privolix.mala.sports.community.model.entity.CommunityMessageMentionConfigEntity;
import com.privolix.mala.sports.community.model.entity.CommunitySearchHotEntity;
import com.privolix.mala.sports.community.model.entity.CommunityTabsAllEntity;
import com.privolix.mala.sports.community.model.entity.CommunityTabsEntity;
import com.privolix.mala.sports.community.model.entity.CommunityTopicListEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionAuditDetailEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionCommentShareEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionDetailCommentListEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionDetailEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionFilterEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionRecommendEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionRecommendTopicEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionReplyCommentResultEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionReplyDetailListEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionReplyResultEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionRuleEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionShareContentEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionsListEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionsReportEntity;
import com.privolix.mala.sports.community.model.entity.DiscussionsVoteEntity;
import com.privolix.mala.sports.community.model.entity.UserDiscussionCommentListEntity;
import com.privolix.mala.sports.community.model.entity.UserDiscussionListEntity;
import com.privolix.mala.sports.community.model.entity.UserMentionEntity;

import app.config.ApiConfig;
import app.callback.ResultCallback;
import app.net.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class DiscussionsApi {

    /**
     * Holder is only initialized when getInstance first reads INSTANCE, so the single
     * DiscussionsApi is created lazily, and the JVM's class initialization runs that creation
     * once.
     */
    public static final class Holder {
        public static final DiscussionsApi INSTANCE = new DiscussionsApi();
    }

    public static DiscussionsApi getInstance() {
        return Holder.INSTANCE;
    }

    private DiscussionsApi() {
    }

    /* ************************* 社区列表 数据 **************************  */

    /**
     * 资讯列表
     *
     * @param tag
     * @param page
     * @param tabType
     * @param jc       是否加精 ture：是
     * @param callback 回调
     */
    public void requestInfoList(String tag, int page, int tabType, boolean jc, ResultCallback<CommunityInfoListEntity> callback) {
        // The public parameters are the base map for the request, and the keys below are added to
        // that map before it goes into the HttpRequest.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        params.put("tab_type", "" + tabType);
        // Unlike the optional keys elsewhere in this class, jc is always sent: true becomes "1"
        // and false becomes "0".
        if (jc) {
            params.put("jc", "1");
        } else {
            params.put("jc", "0");
        }
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/getDataInformationList");
        // The entity passed here is a new CommunityInfoListEntity, matching the type the callback
        // is declared to receive.
        new HttpRequest<>(url, tag, params, new CommunityInfoListEntity(),0).build().enqueue(callback);
    }
    /**
     * 资讯详情付费
     * @param tag
     * @param callback
     */
    public void requestInfoPayDetail(String tag, ResultCallback<CommunityInfoPayDetailEntity> callback) {
        // Only the public parameters are sent; this request adds no keys of its own.
        Map<String, String> params = BaseEntity.createPublicParams();
        // The base here is ApiConfig.DATA_BASE_URL, whereas most requests in this class use ApiConfig.COMMUNITY_BASE_URL.
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL,"/data/androidBuyDetail");
        new HttpRequest<>(url, tag, params, new CommunityInfoPayDetailEntity(),0).build().enqueue(callback);
    }

    /**
     * 发帖页-查询发帖状态
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionFilterCondition(String tag, ResultCallback<DiscussionFilterEntity> callback) {
        // No keys are added beyond the public parameters. The same DiscussionFilterEntity type is
        // also returned by the comment-page variant below.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getDisStatus");
        new HttpRequest<>(url, tag, params, new DiscussionFilterEntity(),0).build().enqueue(callback);
    }

    /**
     * 帖子详情页-查询发帖状态
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionCommentFilterCondition(String tag, ResultCallback<DiscussionFilterEntity> callback) {
        // Same parameters and response type as requestDiscussionFilterCondition, but sent to the
        // posts status endpoint used for the comment page.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/getPostsStatus");
        new HttpRequest<>(url, tag, params, new DiscussionFilterEntity(),0).build().enqueue(callback);
    }

    /**
     * 发贴页-提及栏-获取列表
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionMentionList(String tag, ResultCallback<UserMentionEntity> callback) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // Like requestInfoPayDetail, this one is built on ApiConfig.DATA_BASE_URL, and it sends
        // only the public parameters.
        String url = ApiConfig.joinStrings(ApiConfig.DATA_BASE_URL,"/user/atUserList");
        new HttpRequest<>(url, tag, params, new UserMentionEntity(),0).build().enqueue(callback);
    }

    /**
     * 发帖/编辑帖子
     *
     * @param tag
     * @param discussionId 帖子id（编辑时传）
     * @param title
     * @param content
     * @param plateId
     * @param topicId
     * @param address      地址，经纬度均不为0时才上传
     * @param latitude
     * @param longitude
     * @param gtCode       认证id
     * @param at
     * @param callback
     */
    public void requestDiscussionPublish(String tag, String discussionId, String title, String content, String plateId, String topicId, String address, double latitude, double longitude, String gtCode, String at, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // When discussionId is null or empty the key is left out entirely, so the server receives
        // no discussion_id; a non-empty id is sent with the rest of the post.
        if (!TextUtils.isEmpty(discussionId)) {
            params.put("discussion_id", discussionId);
        }
        // title, content and plate_id are put without any check, so a null argument is stored in
        // the map as a null value rather than skipped.
        params.put("title", title);
        params.put("content", content);
        params.put("plate_id", plateId);
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topic_id", topicId);
        }
        // All three location keys go together or not at all. They need a non-empty address and
        // both coordinates non-zero, so address "X" with latitude 0.0 and longitude 116.4 sends
        // none of them. The coordinates are turned into text by concatenation, so 39.9 becomes
        // "39.9".
        if (!TextUtils.isEmpty(address) && latitude != 0.0 && longitude != 0.0) {
            params.put("address", address);
            params.put("latitude", "" + latitude);
            params.put("longitude", "" + longitude);
        }
        // gt_code is always paired with client_type "native"; an empty gtCode omits both keys.
        if (!TextUtils.isEmpty(gtCode)) {
            params.put("gt_code", gtCode);
            params.put("client_type", "native");
        }
        if (!TextUtils.isEmpty(at)) {
            params.put("at", at);
        }
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/saveDiscussion");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /**
     * Differs from requestCommunityTabList only in the getAllTab path and the
     * CommunityTabsAllEntity response type. tab_info is sent only when tabInfo is non-empty.
     */
    public void requestCommunityAllTabList(String tag, String tabInfo, ResultCallback<CommunityTabsAllEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        if(!TextUtils.isEmpty(tabInfo)) {
            params.put("tab_info",tabInfo);
        }
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/getAllTab");
        new HttpRequest<>(url, tag, params, new CommunityTabsAllEntity(),0).build().enqueue(callback);
    }

    /**
     * tab_info is optional here too; null and empty both leave the key out.
     */
    public void requestCommunityTabList(String tag, String tabInfo, ResultCallback<CommunityTabsEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        if(!TextUtils.isEmpty(tabInfo)) {
            params.put("tab_info",tabInfo);
        }
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/getTabList");
        new HttpRequest<>(url, tag, params, new CommunityTabsEntity(),0).build().enqueue(callback);
    }

    /**
     * 话题列表
     * @param tag
     * @param page
     * @param callback
     */
    public void requestCommunityTopicList(String tag, int page,boolean topic, ResultCallback<CommunityTopicListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        // topic chooses the endpoint: true sends to getTopicList, false to getAllTopicList. Both
        // receive the same page parameter and the same CommunityTopicListEntity type.
        String url = topic ? ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL, "/plate/getTopicList"):ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL, "/plate/getAllTopicList");
        new HttpRequest<>(url, tag, params, new CommunityTopicListEntity(), 0).build().enqueue(callback);
    }

    public void requestCommunityMessageMentionConfig(String tag, ResultCallback<CommunityMessageMentionConfigEntity> callback) {
        // Reads the user's community settings with only the public parameters.
        // requestCommunityMessageMentionConfigModify below writes the at value back.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/getBbsConfData");
        new HttpRequest<>(url, tag, params, new CommunityMessageMentionConfigEntity(),0).build().enqueue(callback);
    }

    public void requestCommunityMessageMentionConfigModify(String tag, String atValue, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // atValue is put without a check, so a null or empty value is still sent under the key at.
        params.put("at",atValue);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/saveBbsConfData");
        new HttpRequest<>(url, tag, params, new BaseEntity(),0).build().enqueue(callback);
    }

    public void requestCommunitySearchHotData(String tag, ResultCallback<CommunitySearchHotEntity> callback) {
        // Fetches the search box suggestions and sends no keys beyond the public parameters.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/getSearchBoxSuggest");
        new HttpRequest<>(url, tag, params, new CommunitySearchHotEntity(),0).build().enqueue(callback);
    }

    /**
     * 【资讯Tab】上报点击
     * @param tag
     * @param tagId
     * @param callback
     */
    public static void requestSearchClick(String tag, int tagId, ResultCallback<BaseEntity> callback) {
        // A tagId of 0 or below returns before any request is built, and the callback is never
        // called. For example, -1 sends nothing and the caller gets no result or error.
        if(tagId <= 0) {
            return;
        }
        Map<String, String> params = BaseEntity.createPublicParams();
        // The int id is sent as text under the key tags_id, so 12 becomes "12".
        params.put("tags_id", "" + tagId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/clickTag");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /**
     * 帖子列表
     *
     * @param tag
     * @param page
     * @callback 回调
     */
    public void requestDiscussionsList(String tag, int type, String plateId, String sort, int page, ResultCallback<DiscussionsListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // page and type are always sent. plate_id and sort are added only when their strings are
        // non-empty.
        params.put("page", "" + page);
        params.put("type", "" + type);
        if (!TextUtils.isEmpty(plateId)) {
            params.put("plate_id", "" + plateId);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", "" + sort);
        }
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getList");
        new HttpRequest<>(url, tag, params, new DiscussionsListEntity(),0).build().enqueue(callback);
    }


    /* ************************* 帖子详情页 数据 **************************  */

    /**
     * 帖子详情
     *
     * @param tag
     * @param discussionId
     * @callback 回调
     */
    public void requestDiscussionDetail(String tag, String discussionId, ResultCallback<DiscussionDetailEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // discussion_id is put without a check, so this request relies on the caller passing a
        // real id.
        params.put("discussion_id", discussionId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getDiscussionDetail");
        new HttpRequest<>(url, tag, params, new DiscussionDetailEntity(),0).build().enqueue(callback);
    }

    /**
     * 帖子 - 更多推荐
     *
     * @param tag
     * @param discussionId
     * @param plateId
     * @param callback
     */
    public void requestDiscussionRecommend(String tag, String discussionId, String plateId, ResultCallback<DiscussionRecommendEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Both ids are sent unconditionally, and the response comes back as a
        // DiscussionRecommendEntity.
        params.put("discussion_id", discussionId);
        params.put("plate_id", plateId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getMoreRecommend");
        new HttpRequest<>(url, tag, params, new DiscussionRecommendEntity(), 0).build().enqueue(callback);
    }

    /**
     * 推荐话题列表
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionRecommendTopicList(String tag, ResultCallback<DiscussionRecommendTopicEntity> callback) {
        // Only the public parameters are sent for the recommended topic list.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/plate/getRecommendTopicList");
        new HttpRequest<>(url, tag, params, new DiscussionRecommendTopicEntity(), 0).build().enqueue(callback);
    }

    /**
     * 帖子 - 评论列表
     *
     * @param tag
     * @param page
     * @param discussionId
     * @param sort         对楼主评论排序  true：降序，false：升序
     * @param landlord     false:获取所有评论 true:楼主评论，默认是0，所有评论
     * @callback 回调
     */
    public void requestDiscussionsDetailCommentList(String tag, int page, String discussionId, boolean landlord, boolean sort, ResultCallback<DiscussionDetailCommentListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("page", "" + page);
        params.put("discussion_id", discussionId);
        // The two flags map independently to text: landlord true gives "1", and sort true gives
        // "desc". So landlord=true with sort=false asks for "1" and "asc". Note that landlord
        // comes before sort in the parameter list.
        params.put("landlord", landlord ? "1" : "0");
        params.put("sort", sort ? "desc" : "asc");
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/getPostsList");
        new HttpRequest<>(url, tag, params, new DiscussionDetailCommentListEntity(),0).build().enqueue(callback);
    }

    /**
     * 帖子 - 详情评论 - 回复列表
     *
     * @param tag
     * @param page
     * @param discussionId
     * @param postsId
     * @param replyId
     * @callback 回调
     */
    public void requestDiscussionsDetailReplyList(String tag, int page, String discussionId, String postsId, String replyId, ResultCallback<DiscussionReplyDetailListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // All four keys are sent unconditionally, so a null postsId or replyId still appears in
        // the map as a null value.
        params.put("page", "" + page);
        params.put("discussion_id", discussionId);
        params.put("posts_id", postsId);
        params.put("reply_id", replyId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/getReplyList");
        new HttpRequest<>(url, tag, params, new DiscussionReplyDetailListEntity(),0).build().enqueue(callback);
    }


    /* ************************* 帖子详情页 - 按钮 **************************  */


    /**
     * 帖子点赞
     *
     * @param tag
     * @param discussionId
     * @param status       1 点赞 0 取消点赞
     * @param callback
     */
    public void requestDiscussionPraise(String tag, String discussionId, boolean status, ResultCallback<BaseEntity> callback) {
        // For a post like, the post id fills both discussion_id and topic_id. posts_id is omitted
        // and board is "discussions".
        requestPraise(tag, discussionId, discussionId, null, "discussions", status, callback);
    }

    /**
     * 帖子评论点赞
     *
     * @param tag
     * @param discussionId
     * @param postsId
     * @param status       1 点赞 0 取消点赞
     * @param callback
     */
    public void requestDiscussionCommentPraise(String tag, String discussionId, String postsId, boolean status, ResultCallback<BaseEntity> callback) {
        // For a comment like, the comment id goes into topic_id, with board "posts" and no
        // posts_id.
        requestPraise(tag, discussionId, postsId, null, "posts", status, callback);
    }

    /**
     * 帖子评论回复点赞
     *
     * @param tag
     * @param discussionId
     * @param postsId
     * @param replyId
     * @param status       1 点赞 0 取消点赞
     * @param callback
     */
    public void requestDiscussionCommentReplyPraise(String tag, String discussionId, String postsId, String replyId, boolean status, ResultCallback<BaseEntity> callback) {
        // For a reply like, the reply id goes into topic_id and the parent comment id into
        // posts_id, with board "reply".
        requestPraise(tag, discussionId, replyId, postsId, "reply", status, callback);
    }

    /**
     * 帖子点赞
     *
     * @param tag
     * @param discussionId
     * @param topicId
     * @param postsId
     * @param board        discussions 帖子点赞  posts 评论点赞  reply 评论的回复点赞
     * @param status       1 点赞 0 取消点赞
     * @param callback
     */
    private void requestPraise(String tag, String discussionId, String topicId, String postsId, String board, boolean status, ResultCallback<BaseEntity> callback) {
        // topic_id carries the id of whatever is being liked, and posts_id is present only for
        // replies. Example: liking reply "R" under comment "P" in post "D" with status true sends
        // discussion_id "D", topic_id "R", posts_id "P", board "reply" and status "1".
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("discussion_id", discussionId);
        params.put("topic_id", topicId);
        if (!TextUtils.isEmpty(postsId)) {
            params.put("posts_id", postsId);
        }
        params.put("board", board);
        params.put("status", status ? "1" : "0");
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/like");
        new HttpRequest<>(url, tag, params, new BaseEntity(),0).build().enqueue(callback);
    }

    /**
     * 帖子收藏/取消收藏
     *
     * @param tag
     * @param discussionId
     * @param isCollect    0取消收藏 1收藏
     * @param callback
     */
    public void requestDiscussionCollect(String tag, String discussionId, boolean isCollect, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The post id is sent under the key topic_id, not discussion_id. isCollect true gives
        // status "1", false gives "0".
        params.put("topic_id", discussionId);
        params.put("status", isCollect ? "1" : "0");
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/collection");
        new HttpRequest<>(url, tag, params, new BaseEntity(),0).build().enqueue(callback);
    }

    /**
     * 帖子模块分享 回调
     *
     * @param tag
     * @param discussionId 帖子id
     * @param platform     分享平台类型
     * @param callback
     */
    public void requestDiscussionShareCallback(String tag, String discussionId, String topicId, String platform, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The platform value is sent under the key board, next to both ids, and all three are put
        // without checks.
        params.put("discussion_id", discussionId);
        params.put("topic_id", topicId);
        params.put("board", platform);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/share");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /* ************************* 发表评论/评论回复 **************************  */

    /**
     * 添加帖子评论
     *
     * @param tag          标识
     * @param discussionId 帖子id
     * @param postsId
     * @param parentId     回复的帖子id（回复评论传）
     * @param content      评论内容
     * @param gtCode       认证id
     * @param url          图片地址
     * @param callback     回调
     */
    public void requestDiscussionReplyAdd(String tag, String discussionId, String postsId, String parentId, String content, String url, String gtCode, String at, ResultCallback<DiscussionReplyResultEntity> callback) {
        // replyDetailMain is passed as null, so that key is always omitted for a top-level
        // comment. parentId travels into the helper's replyId argument and is sent as reply_id
        // when non-empty.
        Map<String, String> params = getDiscussionCommentParams(discussionId, postsId, parentId, content, url, null, gtCode, at);
        String requestUrl = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/savePosts");
        new HttpRequest<>(requestUrl, tag, params, new DiscussionReplyResultEntity(), 0).build().enqueue(callback);
    }

    /**
     * 添加回复的回复
     *
     * @param tag             标识
     * @param discussionId    帖子id
     * @param postsId
     * @param parentId        回复的帖子id（回复评论传）
     * @param content         评论内容
     * @param replyDetailMain 二级回复主回复的pid
     * @param gtCode          认证id
     * @param url             图片地址
     * @param callback        回调
     */
    public void requestDiscussionReplyCommentAdd(String tag, String discussionId, String postsId, String parentId, String content, String url, String replyDetailMain, String gtCode, String at, ResultCallback<DiscussionReplyCommentResultEntity> callback) {
        // Uses the same savePosts endpoint as requestDiscussionReplyAdd. It differs only in
        // forwarding replyDetailMain, which is sent when non-empty, and in expecting a
        // DiscussionReplyCommentResultEntity.
        Map<String, String> params = getDiscussionCommentParams(discussionId, postsId, parentId, content, url, replyDetailMain, gtCode, at);
        String requestUrl = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/savePosts");
        new HttpRequest<>(requestUrl, tag, params, new DiscussionReplyCommentResultEntity(), 0).build().enqueue(callback);
    }

    /**
     * 评论分享回调（评论回复的分享统一接口）
     *
     * @param tag          标识
     * @param topicId      评论id
     * @param board        posts 评论  reply 评论回复
     * @param callback
     */
    public void requestDiscussionShareConfig(String tag, String topicId, String board, ResultCallback<DiscussionCommentShareEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // board selects what kind of item topicId refers to, and both values are sent as given.
        params.put("topic_id", topicId);
        params.put("board", board);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/shareConf");
        new HttpRequest<>(url, tag, params, new DiscussionCommentShareEntity(), 0).build().enqueue(callback);
    }

    /**
     * 举报回调（评论回复可复用）
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionReportCallback(String tag, ResultCallback<DiscussionsReportEntity> callback) {
        // Fetches the report configuration with only the public parameters.
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/reportConf");
        new HttpRequest<>(url, tag, params, new DiscussionsReportEntity(), 0).build().enqueue(callback);
    }

    /* ************************* 社区首页 数据 **************************  */

    /**
     * @param tag
     * @param callback
     */
    public void requestCommunityDiscussionList(String tag, int page, int id, int tabType, ResultCallback<DiscussionsListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // page, id and tab_type are all sent as text and always included, so an id of 0 is sent as
        // "0".
        params.put("page", "" + page);
        params.put("id", "" + id);
        params.put("tab_type", "" + tabType);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/getList");
        new HttpRequest<>(url, tag, params, new DiscussionsListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 上报帖子阅读记录
     *
     * @param tag
     * @param discussionId
     * @param uid
     * @param readTime
     * @param callback
     */
    public void requestCommunityDiscussionReadRecord(String tag, String discussionId, String uid, int readTime, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // This request uses the key discussions_id, in the plural, where most requests in this
        // class use discussion_id. readTime is sent as text, so 30 becomes "30".
        params.put("discussions_id", discussionId);
        params.put("uid", uid);
        params.put("read_time", "" + readTime);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/readDis");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }


    /* ************************* 帖子大奖模块 **************************  */

    /**
     * 帖子大奖 - 分享内容
     *
     * @param tag
     * @param discussionId
     * @param callback
     */
    public void requestDiscussionShareContent(String tag, String discussionId, ResultCallback<DiscussionShareContentEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Only discussion_id is added to the public parameters here.
        params.put("discussion_id", discussionId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getDiscussionContent");
        new HttpRequest<>(url, tag, params, new DiscussionShareContentEntity(), 0).build().enqueue(callback);
    }

    /**
     * 帖子大奖 - 规则见解说明
     *
     * @param tag
     * @param callback
     */
    public void requestDiscussionRule(String tag, ResultCallback<DiscussionRuleEntity> callback) {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        // The rules text is requested with no keys beyond the public parameters.
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getRulesInfo");
        new HttpRequest<>(url, tag, params, new DiscussionRuleEntity(), 0).build().enqueue(callback);
    }

    /**
     * 帖子大奖 - 审核详情
     *
     * @param tag
     * @param mainTopicId
     * @param callback
     */
    public void requestDiscussionAuditDetail(String tag, String mainTopicId, ResultCallback<DiscussionAuditDetailEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The mainTopicId argument is sent under the key discussion_id.
        params.put("discussion_id", mainTopicId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getDiscussionRenewAudit");
        new HttpRequest<>(url, tag, params, new DiscussionAuditDetailEntity(), 0).build().enqueue(callback);
    }

    /**
     * 发帖验证检查
     *
     * @param tag
     * @param type 类型
     * @param callback
     */
    public void requestUserDiscussionCheck(String tag, String type, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // type is sent as given without a check, and the result is read as a plain BaseEntity.
        params.put("type", type);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/user/bbsCaptchaCheck");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }


    /* ************************* 动态消息 **************************  */

    /**
     * 用户动态列表 - 帖子
     *
     * @param tag
     * @param page
     * @callback 回调
     */
    public void requestUserDiscussionList(String tag, int page, String statusStr, ResultCallback<UserDiscussionListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // status_str is put without a check; page is turned into text, so 1 becomes "1".
        params.put("page", "" + page);
        params.put("status_str", statusStr);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/Discussions/getDisList");
        new HttpRequest<>(url, tag, params, new UserDiscussionListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 用户动态列表 - 评论
     *
     * @param tag
     * @param page
     * @callback 回调
     */
    public void requestUserDiscussionCommentList(String tag, int page, String statusStr, ResultCallback<UserDiscussionCommentListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Takes the same parameters as requestUserDiscussionList but sends them to the posts list
        // endpoint and returns a comment list entity.
        params.put("page", "" + page);
        params.put("status_str", statusStr);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/posts/getList");
        new HttpRequest<>(url, tag, params, new UserDiscussionCommentListEntity(), 0).build().enqueue(callback);
    }


    /* ************************* 投票  **************************  */

    /**
     * 帖子投票
     *
     * @param tag          标识
     * @param discussionId 帖子id
     * @param voteId       投票id
     * @param optionId     选项的id
     * @param callback
     */
    public void requestVote(String tag, String discussionId, String voteId, String optionId, ResultCallback<DiscussionsVoteEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // Uses the plural key discussions_id and a lower-case "discussions" path segment. All
        // three ids are sent unconditionally.
        params.put("discussions_id", discussionId);
        params.put("vote_id", voteId);
        params.put("option_id", optionId);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/discussions/castAVote");
        new HttpRequest<>(url, tag, params, new DiscussionsVoteEntity(), 0).build().enqueue(callback);
    }
    /* ************************* 其他 **************************  */

    /**
     * 勋章榜
     * @param tag
     * @param callback
     */
    public void requestMedalTable(String tag,int tabId, ResultCallback<CommunityMedalListEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The int tab id is sent as text under tab_id.
        params.put("tab_id", "" + tabId);
        // One of the few requests built on ApiConfig.API_BASE_URL rather than ApiConfig.COMMUNITY_BASE_URL.
        String url = ApiConfig.joinStrings(ApiConfig.API_BASE_URL,"/medal/getAwardRankList");
        new HttpRequest<>(url, tag, params, new CommunityMedalListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 上报社区Tab设置
     * @param tag
     * @param tabInfo
     * @param callback
     */
    public void requestReportCommunityTabSet(String tag, String tabInfo, ResultCallback<BaseEntity> callback) {
        // A null or empty tabInfo returns before any request is built, so nothing is reported and
        // the callback is never called.
        if(TextUtils.isEmpty(tabInfo)) {
            return;
        }
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("tab_info", tabInfo);
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/setUserHomeTab");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }
    /**
     * 举报消息
     * @param tag
     * @param newsId
     * @param callback
     */
    public void requestReportMessage(String tag, String newsId, String reason, String board,String scene, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        // The key newsId is camelCase, type is always the fixed "4", and the base is ApiConfig.NEWS_BASE_URL.
        params.put("newsId", newsId);
        // reason, board and scene are put without checks, so null arguments are stored as null
        // values.
        params.put("reason", reason);
        params.put("type", "4");
        params.put("board", board);
        params.put("scene", scene);
        String url = ApiConfig.joinStrings(ApiConfig.NEWS_BASE_URL, "/common/news/report");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /**
     * All four id lists are sent unconditionally, even when null or empty, and is_set is always
     * "1".
     */
    public void requestSetCommunityRecommend(String tag, String teamIds, String playerIds, String plateIds,String userIds, ResultCallback<BaseEntity> callback) {
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("team_ids", teamIds);
        params.put("player_ids", playerIds);
        params.put("plate_ids", plateIds);
        params.put("user_ids", userIds);
        params.put("is_set", "1");
        String url = ApiConfig.joinStrings(ApiConfig.COMMUNITY_BASE_URL,"/home/setFirstStartRecommend");
        new HttpRequest<>(url, tag, params, new BaseEntity(), 0).build().enqueue(callback);
    }

    /* ************************* 内部辅助方法（私有方法） **************************  */

    private Map<String, String> getDiscussionCommentParams(String discussionId, String postsId, String replyId, String content, String url, String replyDetailMain, String gtCode, String at) {
        // Builds the parameters shared by both comment-posting requests. Only discussion_id and
        // content are always present; posts_id, reply_id, pic, replyDetailMain, gt_code with
        // client_type, and at are each added only when non-empty. For example, a plain text
        // comment with only discussionId and content produces the public parameters plus those two
        // keys.
        Map<String, String> params = BaseEntity.createPublicParams();
        params.put("discussion_id", discussionId);
        if (!TextUtils.isEmpty(postsId)) {
            params.put("posts_id", postsId);
        }
        if (!TextUtils.isEmpty(replyId)) {
            params.put("reply_id", replyId);
        }
        params.put("content", content);
        if (!TextUtils.isEmpty(url)) {
            // The image address given in url is sent under the key pic, and is left out when
            // empty.
            params.put("pic", url);
        }

        if (!TextUtils.isEmpty(replyDetailMain)) {
            params.put("replyDetailMain", replyDetailMain);
        }
        if (!TextUtils.isEmpty(gtCode)) {
            // As in requestDiscussionPublish, gt_code is always paired with client_type "native".
            params.put("gt_code", gtCode);
            params.put("client_type", "native");
        }
        if (!TextUtils.isEmpty(at)) {
            params.put("at", at);
        }
        return params;
    }

}
