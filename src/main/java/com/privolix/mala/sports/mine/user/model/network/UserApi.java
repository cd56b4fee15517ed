/*
 * Builds and immediately enqueues the HTTP requests for user features. These cover speaking
 * permission, account write-off, follow and unfollow, profile and home data, author column data,
 * feedback, official messages and push settings, real-name checks, WeChat login and binding, and
 * author points. Every method starts from BaseEntity.createPublicParams() and adds its own fields.
 * It then joins one of three base URLs (passport, news or message) with an endpoint path, and
 * hands HttpRequest a fresh entity of the response type to fill. Results come back only through
 * the passed ResultCallback or StringCallback, and no method returns a value. The single instance
 * comes from the Holder idiom, and the class keeps no state between calls.
 */
package com.privolix.mala.sports.mine.user.model.network;

import android.text.TextUtils;

import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.entity.FeedbackHotlineEntity;
import com.privolix.mala.sports.mine.user.model.entity.GetJiHaiHaoInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.GetUserInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.MpPointsListEntity;
import com.privolix.mala.sports.mine.user.model.entity.MyFollowListEntity;
import com.privolix.mala.sports.mine.user.model.entity.PersonalInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.PersonalTabInfoEntity;
import com.privolix.mala.sports.mine.user.model.entity.SpeakingAuthorityEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserAvatarListEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserDetailEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserFollowEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserHomeEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageCountEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageListEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserMessageRecordEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserRealNameEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserWeChatBindEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserWeChatLoginEntity;
import com.privolix.mala.sports.news.model.entity.ArticleFilterEntity;
import com.privolix.mala.sports.news.model.entity.NewsListEntity;

import app.config.ApiConfig;
import app.net.http.request.HttpRequest;
import app.callback.ResultCallback;
import app.callback.StringCallback;
import app.util.NetworkUtil;
import app.util.DeviceInfo;
import app.util.ScreenUtils;
import app.util.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关信息
 */
public class UserApi {

    /**
     * Plain strings; requestMessageList passes its scene argument through unchanged, so these are
     * sent exactly as written.
     */
    public static final String SCENE_IMPORTANT = "importance"; // 重要通知
    public static final String SCENE_SYSTEM_MESSAGE = "system"; // 系统消息
    public static final String SCENE_MY_NOTIFY = "inform"; // 我的提醒

    /**
     * Holder is initialized, and the instance created, only on first access, which makes
     * getInstance lazy without locking.
     */
    public static class Holder {
        public static UserApi sInstance = new UserApi();
    }

    private UserApi() {
    }

    public static UserApi getInstance() {
        return Holder.sInstance;
    }

    /** 获取用户是否还可以发言信息*/
    public void requestCheckSpeakingAuthority(String tag, ResultCallback<SpeakingAuthorityEntity> callback) {
        // Sends only the public parameters; no user argument is taken.
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/tipsUserNickname"});
        new HttpRequest(url, tag, map, new SpeakingAuthorityEntity(), 0).build().enqueue(callback);
    }

    /**
     * Like the speaking check, this sends just the public parameters and parses the reply into a
     * bare BaseEntity.
     */
    public void requestReOpenedAuthorAccount(String tag, ResultCallback<BaseEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/mp/applyInitializePoints"});
        new HttpRequest(url, tag, map, new BaseEntity(), 0).build().enqueue(callback);
    }

    /** 注销账号申请 */
    public void requestAccountWriteOffApply(String tag,  String mobile, String smsCode, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // TextUtils.isEmpty is true for null and for "", so either case leaves the mobile key out
        // entirely. sms_code, by contrast, is always put, even when null.
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        map.put("sms_code", smsCode);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/applyLogout"});
        new HttpRequest(url,tag, map, new BaseEntity(), 0)
                .build()
                .enqueue(callback);
    }

    // 获取投注用户详情
    public void requestUserDetail(String tag, String uid, ResultCallback<UserDetailEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // The uid names the user whose details are fetched; this path sits under the news base,
        // not the passport base.
        map.put("uid", uid);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/home/author-achievement"});
        new HttpRequest(url, tag, map, new UserDetailEntity(), 0).build().enqueue(callback);
    }

    // 获取关注列表
    public void requestUserFollowList(String tag, int page, String uid, ResultCallback<MyFollowListEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // page becomes its decimal string: page 3 is sent as "3". uid selects whose follow list is
        // returned.
        map.put("page", page + "");
        map.put("uid", uid);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/followed"});
        new HttpRequest(url, tag, map, new MyFollowListEntity(), 0).build().enqueue(callback);
    }

    /**
     * 专栏作者获取专栏汇总统计数据
     */

    public void requestPersonalInfo(String tag, String followUid, ResultCallback<PersonalInfoEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // The key is spelled followUid here, whereas the neighbouring author methods send uid.
        map.put("followUid", followUid);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/api/get-nums-by-follow-uid"});
        new HttpRequest(url, tag, map, new PersonalInfoEntity(), 0).build().enqueue(callback);
    }

    /**
     * 专栏作者获取专栏首页预览
     */

    public void requestPersonalTabInfo(String tag, String uid, ResultCallback<PersonalTabInfoEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // Only uid is added; the reply is parsed into PersonalTabInfoEntity.
        map.put("uid", uid);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/home/tab-summary"});
        new HttpRequest(url, tag, map, new PersonalTabInfoEntity(), 0).build().enqueue(callback);
    }

    // 专栏作者获取专栏推荐列表
    public void requestRecommendList(String tag, int page, String authorId, String betClass, ResultCallback<NewsListEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        map.put("page", page + "");
        // Parameter and key names differ. authorId is sent as uid, betClass as betType, and author
        // is fixed at "0", so renaming either side must keep this mapping.
        map.put("uid", authorId);
        map.put("author", "0");
        map.put("betType", betClass);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/home/recommend"});
        new HttpRequest(url, tag, map, new NewsListEntity(), 0).build()
                .enqueue(callback);
    }

    // 获取文章列表
    public void requestArticleList(String requestTag, int page, String status, String board, ResultCallback<NewsListEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        map.put("page", page + "");
        map.put("status", status);
        // The board argument travels under the key plates, and status is sent as given.
        map.put("plates", board);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/home/my-news"});
        new HttpRequest(url, requestTag, map, new NewsListEntity(), 0).build().enqueue(callback);
    }

    public void requestArticleFilterCondition(String tag, ResultCallback<ArticleFilterEntity> callback) {
        HashMap<String, String> map = BaseEntity.createPublicParams();
        // No arguments beyond the tag; only the public parameters are sent.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/home/screen-condition"});
        new HttpRequest(url, tag, map, new ArticleFilterEntity(), 0).build().enqueue(callback);
    }

    // 关注
    public void requestFollowUser(String requestTag, String followId, ResultCallback<UserFollowEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // The target user's id is sent as fuid. Follow and unfollow differ only in the endpoint
        // path and share the UserFollowEntity response type.
        map.put("fuid", followId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/follow"});
        new HttpRequest(url, requestTag, map, new UserFollowEntity(), 0).build().enqueue(callback);
    }

    // 取消关注
    public void requestUnFollowUser(String requestTag, String followId, ResultCallback<UserFollowEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        map.put("fuid", followId);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/unfollow"});
        new HttpRequest(url, requestTag, map, new UserFollowEntity(), 0).build().enqueue(callback);
    }

    // 获取用户默认头像列表
    public void requestUserDefaultAvatarList(String requestTag, StringCallback<UserAvatarListEntity> callback) {
        // Takes a StringCallback rather than a ResultCallback, so enqueue is called with the other
        // callback type.
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/signup/getAllDefaultAvatarUrl"});
        new HttpRequest(url, requestTag, map, new UserAvatarListEntity(), 0).build().enqueue(callback);
    }

    // 获取用户信息
    public void requestUserInfo(String requestTag, ResultCallback<GetUserInfoEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/info"});
        new HttpRequest(url, requestTag, map, new GetUserInfoEntity(), 0).build().enqueue(callback);
    }

    // 获取用户主页数据
    public void requestUserHomeData(String requestTag, StringCallback<UserHomeEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        // Also uses a StringCallback, and sends only the public parameters.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/myHome"});
        new HttpRequest(url, requestTag, map, new UserHomeEntity(), 0).build().enqueue(callback);
    }

    // 获取个人信息
    public void requestNotJiHaiUserInfo(String requestTag, ResultCallback<GetUserInfoEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        // Same response type as requestUserInfo, but it hits /user/getReturnInfo instead of
        // /user/info.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/getReturnInfo"});
        new HttpRequest(url, requestTag, map, new GetUserInfoEntity(), 0).build().enqueue(callback);
    }

    // 修改用户信息
    public void requestModifyPersonalInfo(String requestTag, String nick_name, String avatar,String user_signature, String gender, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // nick_name is sent as nickname and user_signature as intro. All four values go in
        // unchecked, even when null.
        map.put("nickname", nick_name);
        map.put("avatar", avatar);
        map.put("intro", user_signature);
        map.put("gender", gender);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/modInfo"});
        new HttpRequest(url, requestTag, map, new BaseEntity(), 0)
                .build()
                .enqueue(callback);
    }

    // 提交意见反馈
    public void requestFeedBack(String requestTag, int feedBackType, String desc, String phoneNum, StringBuilder imgUrls, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // feedBackType is converted with String.valueOf: 2 becomes "2".
        map.put("type", String.valueOf(feedBackType));
        map.put("content", desc);
        map.put("contact", phoneNum);
        // pictures is added only for a non-null, non-empty builder, so an empty StringBuilder
        // sends no pictures key at all.
        if (null != imgUrls && imgUrls.length() > 0) {
            map.put("pictures", imgUrls.toString());
        }
        // Replaces the device value from the public parameters with the fixed string "3".
        map.remove("device");
        map.put("device", "3");
        // The remaining keys attach the app version code and name, network operator and type,
        // device brand and model, OS version and screen info. They are read from the utility
        // classes at the moment of sending.
        map.put("version_code", String.valueOf(AppInfoUtils.getVersionCode()));
        map.put("version_name", AppInfoUtils.getVersionName());
        map.put("network_operator", NetworkUtil.getOperatorName());
        map.put("network_type", NetworkUtil.getNetworkType());
        map.put("company_name", DeviceInfo.getBrand());
        map.put("phone_model", DeviceInfo.getModel());
        map.put("system_version", DeviceInfo.getOsVersion());
        map.put("display", ScreenUtils.getScreenInfo());
        // Feedback goes to the news base, not the passport base.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/api/feed-back"});
        new HttpRequest(url, requestTag, map, new BaseEntity(), 0)
                .build()
                .enqueue(callback);
    }

    // 获取反馈热线
    public void requestFeedbackHotLine(String tag, ResultCallback<FeedbackHotlineEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.NEWS_BASE_URL, "/common/api/official-call"});
        new HttpRequest(url, tag, map, new FeedbackHotlineEntity(), 0).build().enqueue(callback);
    }

    /** 获取官方消息列表 */
    public void requestMessageList(String tag, String scene, int page, ResultCallback<UserMessageListEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        map.put("scene", scene);
        map.put("page", page + "");
        // limit is fixed at "20" and is not a parameter of this method; callers choose only scene
        // and page.
        map.put("limit", "20");
        // The message endpoints use MESSAGE_BASE_URL, separate from the passport and news bases.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.MESSAGE_BASE_URL, "/user/getMsgList"});
        new HttpRequest(url, tag, map, new UserMessageListEntity(), 0).build()
                .enqueue(callback);
    }

    /** 获取用户未读消息汇总 */
    public void requestUserMessageCount(String tag, ResultCallback<UserMessageCountEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        // Sends only the public parameters; the counts come back in UserMessageCountEntity.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.MESSAGE_BASE_URL, "/user/getMsgInfo"});
        new HttpRequest(url, tag, map, new UserMessageCountEntity(), 0).build().enqueue(callback);
    }

    /** 获取推送设置 */
    public void requestUserMessageRecordDetail(String tag, ResultCallback<UserMessageRecordEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.MESSAGE_BASE_URL, "/user/getUserMsgReturnRecord"});
        new HttpRequest(url, tag, map, new UserMessageRecordEntity(), 0).build().enqueue(callback);
    }

    /**
     * 设置用户消息推送设置
     */
    public void requestUserMessageRecordModify(String tag, String msgString, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // msgString is sent as a single msg_string value; any encoding of several settings into it
        // is done by the caller.
        map.put("msg_string", msgString);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.MESSAGE_BASE_URL, "/user/setUserMsgReturnRecord"});
        new HttpRequest(url, tag, map, new BaseEntity(), 0).build().enqueue(callback);
    }

    /** 用户实名校验 */
    public void requestUserRealPersonCrt(String tag, String real_name, String real_id, ResultCallback<UserRealNameEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // The name and ID number go in as given. This method and requestUserRealPersonCrtInfo both
        // parse into UserRealNameEntity, whose status values are named by IRealNameStatus.
        map.put("real_name", real_name);
        map.put("real_id", real_id);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/realPersonCrt"});
        new HttpRequest(url, tag, map, new UserRealNameEntity(), 0).build().enqueue(callback);
    }

    // 获取用户实名校验信息
    public void requestUserRealPersonCrtInfo(String tag, ResultCallback<UserRealNameEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        // Takes no user arguments; the same UserRealNameEntity type as the submit call is filled.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/user/getRealPersonCrt"});
        new HttpRequest(url, tag, map, new UserRealNameEntity(), 0).build().enqueue(callback);
    }

    // 微信登录
    public void requestWeChatLogin(String tag, String code, ResultCallback<UserWeChatLoginEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // src comes from BaseEntity.getRequestSrc(), type is fixed to wx, and code is passed
        // through. Login and bind build the same map and differ only in path and response entity.
        map.put("src", BaseEntity.getRequestSrc());
        map.put("type", "wx");
        map.put("code", code);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/oauth/login"});
        new HttpRequest(url, tag, map, new UserWeChatLoginEntity(), 0).build().enqueue(callback);
    }

    // 请求微信绑定
    public void requestWeChatBind(String tag, String code, ResultCallback<UserWeChatBindEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // Same three keys as requestWeChatLogin; the reply is parsed into UserWeChatBindEntity.
        map.put("src", BaseEntity.getRequestSrc());
        map.put("type", "wx");
        map.put("code", code);
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/oauth/bind"});
        new HttpRequest(url, tag, map, new UserWeChatBindEntity(), 0).build().enqueue(callback);
    }

    // 测试微信解绑接口
    public void requestWeChatUnBindTest(String tag, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        // Unlike login and bind, src is the literal "wx" rather than getRequestSrc(), and no code
        // is sent.
        map.put("src", "wx");
        map.put("type", "wx");
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/oauth/unbind"});
        new HttpRequest(url, tag, map, new BaseEntity(), 0).build().enqueue(callback);
    }

    /** 获取作者积分明细 */
    public void requestAuthorPointList(String requestTag, int page, StringCallback<MpPointsListEntity> callback) {
        Map<String, String> params =BaseEntity.createPublicParams();
        // The page goes under cur_page, not the page key used elsewhere in this class: page 1 is
        // sent as "1".
        params.put("cur_page" , String.valueOf(page));
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/mp/getPointsDetail"});
        new HttpRequest(url, requestTag, params, new MpPointsListEntity(), 0).build().enqueue(callback);
    }

    // 获取作者申请信息
    public void requestUserJhhInfo(String tag, ResultCallback<GetJiHaiHaoInfoEntity> callback) {
        HashMap<String,String> map = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/mp/getApplyInfo"});
        // Sends only the public parameters and parses into GetJiHaiHaoInfoEntity.
        new HttpRequest(url, tag, map, new GetJiHaiHaoInfoEntity(), 0).build().enqueue(callback);
    }

    /** 修改基本信息 */
    public void requestUserJhhInfoModify(String requestTag, String nickName, String avatar, String description, boolean isMp, ResultCallback<BaseEntity> callback) {
        Map<String, String> map = BaseEntity.createPublicParams();
        map.put("nickname", nickName);
        map.put("avatar", avatar);
        map.put("intro", description);
        // isMp is sent as "1" for true and "0" for false.
        map.put("is_mp", isMp ? "1" : "0");
        // This posts to /mp/modInfo, while requestModifyPersonalInfo uses /user/modInfo with the
        // same nickname, avatar and intro keys plus gender.
        String url = ApiConfig.joinStrings(new String[]{ApiConfig.PASSPORT_BASE_URL, "/mp/modInfo"});
        new HttpRequest(url, requestTag, map, new BaseEntity(), 0).build().enqueue(callback);
    }
}
