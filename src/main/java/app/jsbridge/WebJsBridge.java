/*
 * Receives JSON commands from JavaScript in a web page and turns each into a native action:
 * opening screens, sharing, setting the title, login, payment, screenshots and statistics events.
 * runOnAppJs first checks the current url with WebViewHelper.isInternalUrl. It then reads code,
 * params, callback and refresh, and dispatches on code to handlers. Each handler returns true once
 * it has acted, or breaks or returns false otherwise. Each handler uses the activity host when
 * present and otherwise falls back to the fragment or its activity. The callback name and refresh
 * flag are static, so every bridge instance shares them, while screenshotRunning is per instance
 * and stops overlapping captures. Methods marked @JavascriptInterface run on a WebView thread
 * rather than the UI thread, so UI and WebView work is posted through AndroidUtils.getHandler().
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.activity.WebSnapShotShareActivity;
import com.privolix.mala.sports.app.model.custom.ShareDataEntity;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.third.statstic.model.NewsInfoContentJsItem;
import com.privolix.mala.sports.view.SwitchWebView;

import app.base.fragment.BaseFragment;
import app.base.fragment.WebFragment;
import app.bus.EventBusHelper;
import app.bus.Envelope;
import app.bus.ResultCodes;
import app.util.JsonParser;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.FileManager;
import app.util.TextUtil;
import app.util.JsonParser;
import app.share.ShareHelper;
import app.analytics.AppEventTracker;
import app.analytics.NewsEventTracker;
import app.analytics.StatisticsUtil;
import app.stat.bean.NewsInfo;
import app.stat.bean.PaymentInfo;
import app.stat.bean.ReportReasons;
import app.stat.bean.SourcePageInfo;
import app.extras.JumpRouter;
import app.match.helper.MatchTextHelper;
import app.match.helper.WebViewHelper;

import org.json.JSONObject;

/**
 * 功能描述 - JavaScript桥接接口
 * 1.页面跳转
 * 2.分享
 */
public class WebJsBridge {

    /**
     * 资讯收藏/取消收藏
     */
    public static final int CODE_NEWS_COLLECT = 174;

    /**
     * 客户端安装APK编号
     * 接受  ①code 编号 ②apk_url apk下载地址
     */
    public static final int CODE_OPEN_APK = 175;

    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;

    /**
     * 支付
     */
    public static final int CODE_PAY = 203;

    public static final int CODE_204 = 204;

    /**
     * 按类型跳转
     */
    public static final int CODE_JUMP = 300;

    /**
     * 返回键
     */
    public static final int CODE_BACK = 301;

    /**
     * 提示消息
     */
    public static final int CODE_TOAST = 302;

    /**
     * 统计事件上报
     */
    public static final int CODE_TRACK_EVENT = 305;

    /**
     * 关闭页面
     */
    public static final int CODE_CLOSE_PAGE = 306;

    /**
     * 截图分享
     */
    public static final int CODE_SCREENSHOT_SHARE = 311;

    public static final String RESULT_OK = "ok";
    public static final String RESULT_ERROR = "error";
    public static final String RESULT_CANCEL = "cancel";

    // code和param是JSBridge中必选的，callback和refresh是可选的
    public static final String KEY_CODE = "code";             //code编号
    /**
     * Handlers read this value as a string and re-parse it with new JSONObject, so it must hold
     * JSON object text. Text that is not a JSON object throws, and the exception ends in
     * runOnAppJs's catch, which returns false.
     */
    public static final String KEY_PARAMS = "params";         //业务参数
    /**
     * Read as an int; refreshFlag becomes true only when this value equals 0.
     */
    public static final String KEY_REFRESH = "refresh";
    public static final String KEY_CALLBACK = "callback";

    /**
     * Static, so it is shared by every bridge instance and read through getCallbackName. Only a
     * call carrying a non-empty callback overwrites it, so a later call without one leaves the
     * earlier name in place.
     */
    public static String callbackName;
    /**
     * Static and reassigned on every successfully parsed call, including calls whose code is not
     * handled, because the assignment happens before the switch.
     */
    public static boolean refreshFlag = false;

    /**
     * 篮球比赛详情
     */
    public static final int CODE_BASKETBALL_DETAIL = 9;

    /**
     * 底部Tab  - 数据（只有code）
     */
    public static final int CODE_DATA_TAB = 15;

    /**
     * 跳转登录页
     */
    public static final int CODE_LOGIN = 100;
    public static final int CODE_TO_LOGIN = 101;

    public static final int CODE_103 = 103;
    public static final int CODE_110 = 110;
    public static final int CODE_150 = 150;

    /**
     * 分享
     */
    public static final int CODE_SHARE = 151;

    public static final int CODE_152 = 152;

    /**
     * 设置分享数据
     */
    public static final int CODE_SHARE_DATA = 153;

    /**
     * 设置标题
     */
    public static final int CODE_SET_TITLE = 154;

    public static final int CODE_155 = 155;

    /**
     * 关注/取消关注比赛
     */
    public static final int CODE_FOLLOW_MATCH = 156;

    public static final int CODE_157 = 157;
    public static final int CODE_158 = 158;
    public static final int CODE_159 = 159;

    /**
     * 底部Tab  - 我的（只有code）
     */
    public static final int CODE_MINE_TAB = 161;

    /**
     * 底部Tab  - 比分（只有code）
     */
    public static final int CODE_MATCH_TAB = 163;

    /**
     * 足球比赛详情
     */
    public static final int CODE_MATCH_DETAIL = 164;

    /**
     * 当前WebView打开链接
     */
    public static final int CODE_OPEN_PAGE = 170;

    public static final int CODE_172 = 172;

    /**
     * 足球球队页面
     */
    public static final int CODE_FOOTBALL_TEAM = 173;

    /**
     * 用于限制并发截图保存
     */
    public boolean screenshotRunning;
    /**
     * Preferred host for every handler. When it is null, handlers fall back to fragment or
     * fragment.getActivity(), and either host may be null.
     */
    public final BaseFragmentActivity activity;
    public final BaseFragment fragment;
    /**
     * Every command is gated on this value through WebViewHelper.isInternalUrl. Owners must keep
     * it current with setUrl. The CODE_TOAST handler also checks it for the "/page/data_error"
     * path.
     */
    public String url;

    public WebJsBridge(BaseFragmentActivity activity, BaseFragment fragment, String url) {
        this.activity = activity;
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * Call this whenever the WebView moves to a new page, because runOnAppJs judges each call by
     * this stored url and not by the page that actually sent it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * js通用配置数据
     *
     * @param json 配置数据json
     * @description
     * ① 必选参数：code 触发类型，int
     * ② 必选参数：params 业务参数
     * ③ 可选参数：callback 方法回调
     * ④ 可选参数：refresh 刷新标记
     * code 由客户端定义，例如：
     * 15    - 底部Tab 数据
     * 161   - 底部Tab 我的
     * 163   - 底部Tab 比分
     * 100/101 - 跳转登录页
     * 156   - 关注/取消关注比赛
     * 301   - 返回键
     *
     * @return 是否已处理
     */
    @JavascriptInterface
    public boolean runOnAppJs(String json) {
        // Calls from pages that the internal-url check rejects are refused outright and return
        // false, as are empty json strings.
        if (WebViewHelper.isInternalUrl(url)) {
            if (!TextUtils.isEmpty(json)) {

                try {
                    // Malformed JSON throws here. The catch at the bottom prints the stack trace
                    // and the method returns false.
                    JSONObject jsonObject = new JSONObject(json);
                    int code = JsonParser.getInt(jsonObject, KEY_CODE);
                    String params = JsonParser.getString(jsonObject, KEY_PARAMS);
                    String callback = JsonParser.getString(jsonObject, KEY_CALLBACK);
                    if (!TextUtils.isEmpty(callback)) {
                        callbackName = callback;
                    }
                    // Example: {"code":151,"refresh":0,...} sets refreshFlag to true, while
                    // "refresh":1 sets it to false.
                    refreshFlag = JsonParser.getInt(jsonObject, KEY_REFRESH) == 0;
                    // Cases that return true have handled the command. Cases that break fall
                    // through to the final return false, which is also the result whenever a
                    // required params value is empty.
                    switch (code) {
                        case CODE_BASKETBALL_DETAIL: {
                            //篮球详情接口
                            if (!TextUtils.isEmpty(params)) {
                                // The match id comes from the "matchid" field of params and is
                                // passed on even if it is empty.
                                JSONObject obj = new JSONObject(params);
                                String id = JsonParser.getString(obj, "matchid");
                                if (activity != null) {
                                    // The activity host launches the screen directly. The fragment
                                    // host is used only while attached (getActivity non-null);
                                    // otherwise the call reports false.
                                    BasketballDetailActivity.launch(activity, id, "H5\u9875\u9762\u56de\u8c03", "0");
                                } else if (fragment != null && fragment.getActivity() != null) {
                                    BasketballDetailActivity.launch(fragment.getActivity(), id, "H5\u9875\u9762\u56de\u8c03", "0");
                                } else {
                                    return false;
                                }

                                return true;
                            }
                            break;
                        }
                        case CODE_DATA_TAB:
                            // Needs no params. It reopens MainTabActivity with the data tab
                            // selected, using the activity host first.
                            if (activity != null) {
                                MainTabActivity.start(activity, R.id.tab_data);
                            } else if (fragment != null) {
                                MainTabActivity.start(fragment.getActivity(), R.id.tab_data);
                            } else {
                                return false;
                            }
                            return true;
                        case CODE_SHARE: {
                            //直接分享
                            if (!TextUtils.isEmpty(params)) {
                                // Gson builds the entity (see parseShareEntity), so a params
                                // string that is not JSON throws and ends in the catch.
                                ShareEntity shareEntity = parseShareEntity(params);
                                // This local variable shadows the field, which is why the field is
                                // reached through this.activity in the lines below.
                                FragmentActivity activity = null;
                                if (this.activity != null) {
                                    activity = this.activity;
                                } else if (this.fragment != null) {
                                    activity = this.fragment.getActivity();
                                }
                                ShareHelper.startUmengShare(activity, shareEntity);
                                // The statistics event is recorded right after the share is
                                // started, using the same resolved activity.
                                StatisticsUtil.trackEvent(activity, "dis_perusal_share_from_finished");
                                return true;
                            }
                            break;
                        }
                        case CODE_SHARE_DATA: {
                            //分享数据接口
                            if (!TextUtils.isEmpty(params)) {
                                ShareEntity shareEntity = parseShareEntity(params);
                                // Stores the share data on the host instead of sharing now, then
                                // asks the host to refresh its share-button visibility. Only
                                // BrowserActivity or WebFragment hosts accept it; any other host
                                // returns false.
                                if (this.activity instanceof BrowserActivity) {
                                    BrowserActivity mBrowserActivity = (BrowserActivity) this.activity;
                                    mBrowserActivity.setShareEntity(shareEntity);
                                    mBrowserActivity.onShareVisibility();
                                } else if (this.fragment instanceof WebFragment) {
                                    WebFragment mWebFragment = (WebFragment) this.fragment;
                                    mWebFragment.setShareEntity(shareEntity);
                                    mWebFragment.updateShareVisibility();
                                } else {
                                    return false;
                                }
                                return true;
                            }
                            break;
                        }
                        case CODE_SET_TITLE: {
                            //设置标题
                            if (!TextUtils.isEmpty(params)) {
                                // Only the "title" field of params is used. It is handed to the
                                // host, which applies it on its UI side.
                                String title = JsonParser.getString(new JSONObject(params), "title");
                                if (this.activity instanceof BrowserActivity) {
                                    BrowserActivity mBrowserActivity = (BrowserActivity) this.activity;
                                    mBrowserActivity.setTitleOnUi(title);
                                } else if (this.fragment instanceof WebFragment) {
                                    WebFragment mWebFragment = (WebFragment) this.fragment;
                                    mWebFragment.updateTitle(title);
                                } else {
                                    return false;
                                }
                                return true;
                            }
                            break;
                        }
                        case CODE_MATCH_TAB: {
                            // Same pattern as CODE_DATA_TAB, but the match tab is selected; no
                            // params are read.
                            if (this.activity != null) {
                                MainTabActivity.start(this.activity, R.id.tab_match);
                            } else if (this.fragment != null) {
                                MainTabActivity.start(this.fragment.getActivity(), R.id.tab_match);
                            } else {
                                return false;
                            }
                            return true;

                        }
                        case CODE_MINE_TAB: {
                            if (this.activity != null) {
                                // Same pattern again, selecting the mine tab.
                                MainTabActivity.start(this.activity, R.id.tab_mine);
                            } else if (this.fragment != null) {
                                MainTabActivity.start(this.fragment.getActivity(), R.id.tab_mine);
                            } else {
                                return false;
                            }
                            return true;
                        }
                        case CODE_BACK: {
                            // Delegates to the host's own back handling, so the effect depends on
                            // how the activity or fragment handles back.
                            if (this.activity != null) {
                                this.activity.onBackPressed();
                            } else if (this.fragment != null) {
                                fragment.onBackPressed();
                            } else {
                                return false;
                            }
                            return false;
                        }
                        case CODE_LOGIN:
                        // Both login codes share one path with request code 102. The activity host
                        // starts login for result itself, while the fragment host passes the
                        // fragment rather than its activity.
                        case CODE_TO_LOGIN: {
                            if (activity != null) {
                                LoginMainActivity.startLoginMainForResult(activity, 102);
                            } else if (fragment != null) {
                                LoginMainActivity.startLoginMainFromFragment(fragment, 102);
                            } else {
                                return false;
                            }
                            return true;
                        }
                        case CODE_OPEN_PAGE:
                            if (!TextUtils.isEmpty(params)) {
                                // This local url shadows the field; the field still holds the
                                // calling page's url.
                                String url = JsonParser.getString(new JSONObject(params), "url");
                                if (!TextUtils.isEmpty(url)) {
                                    if (activity instanceof BrowserActivity) {
                                        SwitchWebView webView = ((BrowserActivity) activity).getWebView();
                                        // The WebView calls are posted because this method runs on
                                        // the bridge thread. Inside the posted task, history is
                                        // cleared first and the new url is loaded into the same
                                        // WebView.
                                        AndroidUtils.getHandler().post(() -> {
                                            webView.clearHistory();
                                            webView.loadUrl(url);
                                        });
                                        return true;
                                    } else if (fragment instanceof WebFragment) {
                                        // The same load for a WebFragment host; hosts of any other
                                        // type break out and report false.
                                        SwitchWebView webView = ((WebFragment) fragment).getWebView();
                                        AndroidUtils.getHandler().post(() -> {
                                            webView.clearHistory();
                                            webView.loadUrl(url);
                                        });
                                        return true;
                                    }
                                }
                            }
                            break;
                        case CODE_FOLLOW_MATCH:
                            if (!TextUtils.isEmpty(params)) {
                                Context context;
                                // Uses the activity as context when present, else the fragment's
                                // context; a null context reports false.
                                if (activity != null) {
                                    context = activity;
                                } else {
                                    context = fragment.getContext();
                                }
                                if (context == null) {
                                    return false;
                                }
                                JSONObject obj = new JSONObject(params);
                                // isfollow is passed through as read. The broadcast is sent only
                                // when matchid is non-empty.
                                int isfollow = JsonParser.getInt(obj, "isfollow");
                                String matchId = JsonParser.getString(obj, "matchid");
                                if (!TextUtils.isEmpty(matchId)) {
                                    MatchTextHelper.sendFollowBroadcast(context, matchId, isfollow);
                                }
                            }
                            break;
                        case CODE_SCREENSHOT_SHARE:
                            // Capture runs on a worker thread, so this returns true at once, even
                            // when a capture is already running and the request is ignored.
                            captureScreenshot(getWebView());
                            return true;
                        case CODE_PAY: {
                            if (TextUtils.isEmpty(params)) {
                                return false;
                            }
                            // pay_info is itself JSON text that payByAli parses again for payType
                            // and pay_url.
                            String payInfo = JsonParser.getString(new JSONObject(params), "pay_info");
                            return payByAli(getHostActivity(), payInfo);
                        }
                        case CODE_OPEN_APK: {
                            //安装apk
                            if (!TextUtils.isEmpty(params)) {
                                // Only the "apk_url" field is needed, and only a BrowserActivity
                                // host can start the APK update; other hosts fall to break.
                                String apkUrl = JsonParser.getString(new JSONObject(params), "apk_url");
                                if (!TextUtils.isEmpty(apkUrl)) {
                                    Activity mActivity = null;
                                    if (this.activity != null) {
                                        mActivity = this.activity;
                                    } else if (this.fragment != null) {
                                        mActivity = this.fragment.getActivity();
                                    }
                                    if (mActivity instanceof BrowserActivity) {
                                        ((BrowserActivity) mActivity).startApkUpdate(apkUrl);
                                        return true;
                                    }
                                }
                            }
                            break;
                        }
                        case CODE_JUMP: {
                            if (TextUtils.isEmpty(params)) {
                                return false;
                            }
                            // params here carries a second level: jumptype, code, params, title
                            // and url, all read as strings and handed to JumpRouter.
                            JSONObject object = new JSONObject(params);
                            String jumptype = JsonParser.getString(object, "jumptype");
                            String code1 = JsonParser.getString(object, "code");
                            String params1 = JsonParser.getString(object, "params");
                            String title = JsonParser.getString(object, "title");
                            String url = JsonParser.getString(object, "url");
                            // jumptype arrives as a string and is converted with
                            // TextUtil.parseIntOrZero before routing.
                            int jumpType = TextUtil.parseIntOrZero(jumptype);
                            FragmentActivity mActivity = this.activity;
                            if (mActivity == null && this.fragment != null) {
                                mActivity = this.fragment.getActivity();
                            }
                            // Routing happens only with a non-null activity. An activity host is
                            // used as is; a fragment host is used only while attached.
                            if (mActivity != null) {
                                JumpRouter.jumpByCodeString(mActivity, jumpType, code1, params1, title, url);
                                return true;
                            }
                            break;
                        }

                        case CODE_CLOSE_PAGE: {
                            // 关闭页面
                            AndroidUtils.finishActivity(getHostActivity());
                            return true;
                        }

                        case CODE_TRACK_EVENT: {
                            if (TextUtils.isEmpty(params)) {
                                return false;
                            }
                            JSONObject object = new JSONObject(params);
                            // A missing type defaults to -1 and is rejected. Example:
                            // {"type":1,"params":"{...}"} reaches openByType as TYPE_NEWS. A
                            // positive type with no matching case still returns true, although
                            // nothing is tracked.
                            int type = object.optInt("type", -1);
                            String paramsInner = object.optString("params");
                            if (type < 0) {
                                return false;
                            }
                            openByType(getHostActivity(), type, paramsInner);
                            return true;
                        }

                        //足球比赛详情
                        case CODE_MATCH_DETAIL: {
                            // The match id comes from "matchid", and the detail screen is opened
                            // for result with LaunchParams(id, true, true). A fragment host
                            // launches from the fragment itself.
                            String id = JsonParser.getString(new JSONObject(params), "matchid");
                            if (activity != null) {
                                FootballDetailActivity.LaunchParams launchParams = new FootballDetailActivity.LaunchParams(id, true, true);
                                FootballDetailActivity.launchForResult(activity, launchParams, "H5\u9875\u9762\u56de\u8c03", "0");
                            } else if (fragment != null) {
                                FootballDetailActivity.LaunchParams launchParams = new FootballDetailActivity.LaunchParams(id, true, true);
                                FootballDetailActivity.launchFromFragment(fragment, launchParams, "H5\u9875\u9762\u56de\u8c03", "0");
                            } else {
                                return false;
                            }
                            return true;
                        }
                        case CODE_TOAST:
                            if (TextUtils.isEmpty(params)) {
                                return false;
                            }
                            String message = JsonParser.getString(new JSONObject(params), "message");
                            if (!TextUtils.isEmpty(message)) {
                                // On the data-error page the message is not shown as a toast. It
                                // goes back to the caller as result code 516 with a "message"
                                // extra, and the page is then closed by back.
                                if (url.contains("/page/data_error")) {
                                    if (activity != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("message", message);
                                        activity.setResult(516, intent);
                                        activity.onBackPressed();
                                    }
                                } else {
                                    // A toast is shown for every other page; showToast posts it,
                                    // so calling it from the bridge thread is fine.
                                    showToast(message);
                                }
                                return true;
                            }
                            return false;
                        case CODE_FOOTBALL_TEAM: {
                            //足球球队页面
                            if (!TextUtils.isEmpty(params)) {
                                JSONObject obj = new JSONObject(params);
                                // Only teamId is required. teamName may be empty and is passed
                                // through as read.
                                String teamId = JsonParser.getString(obj, "teamId");
                                String teamName = JsonParser.getString(obj, "teamName");
                                if (!TextUtils.isEmpty(teamId)) {
                                    FootballTeamActivity.start(getHostActivity(), teamId, teamName, "H5\u9875\u9762\u56de\u8c03", "");
                                    return true;
                                }
                            }
                            break;
                        }

                        case CODE_NEWS_COLLECT: {
                            if (!TextUtils.isEmpty(params)) {
                                JSONObject obj = new JSONObject(params);
                                String newsid = JsonParser.getString(obj, "newsid");
                                String status = JsonParser.getString(obj, "status");
                                if (!TextUtils.isEmpty(newsid)) {

                                    final int statusCode;
                                    // Only status "1" means collect; any other value, including a
                                    // missing status, means uncollect.
                                    if ("1".equals(status)) {
                                        statusCode = ResultCodes.CODE_News_Collect;
                                    } else {
                                        statusCode = ResultCodes.CODE_News_UnCollect;
                                    }
                                    // The event is posted on the handler, and listeners on
                                    // EventBusHelper receive an Envelope carrying the status code
                                    // and the news id.
                                    AndroidUtils.getHandler().post(() -> EventBusHelper.post(new Envelope(statusCode, newsid)));
                                    // Statistics are recorded only when the host is an activity; a
                                    // fragment host posts the event without tracking.
                                    if (activity != null) {
                                        if (statusCode == ResultCodes.CODE_News_Collect) {
                                            StatisticsUtil.trackEvent(activity, "news_detail_collect");
                                        } else {
                                            StatisticsUtil.trackEvent(activity, "news_detail_cancel_collect");
                                        }
                                    }
                                    return true;
                                }
                            }
                            break;
                        }

                        // Unknown codes are not handled and report false.
                        default:
                            return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 解析分享数据实体
     *
     * @param params 原始数据
     * @return 分享实体
     */
    private ShareEntity parseShareEntity(String params) {
        // Gson maps the raw params onto ShareDataEntity and returns null for null or empty input,
        // in which case null goes back to the caller.
        ShareDataEntity shareDataEntity = JsonParser.getGson().fromJson(params, ShareDataEntity.class);
        if (shareDataEntity == null) {
            return null;
        }
        // The base entity is built from title, description, image url and link; the remaining
        // fields are copied onto it afterwards.
        ShareEntity shareEntity = ShareHelper.createShareEntity(shareDataEntity.getTitle(),
                shareDataEntity.getDesc(), shareDataEntity.getImgUrl(), shareDataEntity.getLink());
        shareEntity.setNewsId(shareDataEntity.getNewsid());
        shareEntity.setSource(shareDataEntity.getSource());
        // A shareType of exactly 1 marks the share as an invite-friends share; any other value,
        // including 0, does not.
        shareEntity.setShareInviteFriends(shareDataEntity.getShareType() == 1);
        shareEntity.setStatus(shareDataEntity.getStatus());
        shareEntity.setNewsContentItem(shareDataEntity.getNews_params());
        return shareEntity;
    }

    /**
     * The toast is posted to the handler, so this can be called from the bridge thread or from the
     * capture worker.
     */
    private void showToast(CharSequence message) {
        AndroidUtils.getHandler().post(() -> AndroidUtils.showToast(message));
    }

    /**
     * The host is resolved when the posted task runs rather than when it is posted, and only
     * BaseFragmentActivity hosts get a loading indicator.
     */
    private void showLoading() {
        AndroidUtils.getHandler().post(() -> {
            Activity tActivity = getHostActivity();
            if (tActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) tActivity).showLoading();
            }
        });
    }

    /**
     * Mirrors showLoading; captureScreenshot calls it from its finally block so the indicator is
     * cleared after both success and failure.
     */
    private void hideLoading() {
        AndroidUtils.getHandler().post(() -> {
            Activity tActivity = getHostActivity();
            if (tActivity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) tActivity).hideLoading();
            }
        });
    }


    /**
     * 获取当前的活动信息
     *
     * @return
     */
    private Activity getHostActivity() {
        // Prefers the activity field. It falls back to the fragment's activity and returns null
        // when there is no host or the fragment is detached.
        Activity tActivity = activity;
        if (tActivity == null && fragment != null) {
            tActivity = fragment.getActivity();
        }
        return tActivity;
    }

    /**
     * ali支付
     *
     * @param json
     */
    private boolean payByAli(Activity activity, String json) {
        // Returns false only when there is no activity or the pay data is empty. A payType equal
        // to "bfb_ali" together with a non-empty pay_url opens BrowserActivity at that url, and
        // every other outcome returns true.
        if (activity == null || TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            String payType = object.optString("payType");
            String payUrl = object.optString("pay_url");
            if (TextUtils.equals("bfb_ali", payType) && !TextUtils.isEmpty(payUrl)) {
                BrowserActivity.startBrowser(activity, payUrl);
                return true;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 截图并分享
     */
    private void shareScreenshot(final Bitmap bitmap) {
        // Runs on the capture worker thread. The bitmap is saved there as a JPEG, and only the
        // start of the share screen is posted to the handler.
        if (bitmap == null) {
            return;
        } else {
            // The file name is derived from the md5 of a constant string, so every capture
            // overwrites the same file in the pictures directory.
            String fileName = "ms_pic_" + AndroidUtils.md5Hex("app_h5_image_temp") + ".jpg";
            String filePath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), fileName);
            BitmapUtils.saveBitmap(bitmap, filePath, Bitmap.CompressFormat.JPEG);
            AndroidUtils.getHandler().post(() -> {
                ShareEntity entity = ShareHelper.createShareEntity();
                entity.setImageFilePath(filePath);
                // The share is flagged as a big-image share with the saved file path and is opened
                // in WebSnapShotShareActivity.
                entity.setShareBigImage(true);
                Activity activity = getHostActivity();
                ShareHelper.startShareActivity(activity, entity, WebSnapShotShareActivity.class);
            });
        }
    }

    private void captureScreenshot(final View view) {
        // When a capture is already in progress, repeat requests are dropped without starting
        // another thread or showing loading again.
        if (screenshotRunning) {
            return;
        }
        showLoading();
        // The bitmap is captured and saved on a named worker thread so the bridge thread is not
        // blocked by the capture and the JPEG write.
        AndroidUtils.startNamedThread(() -> {
            try {
                // Set on the worker and cleared in finally, so a capture that throws does not
                // leave the flag stuck at true.
                screenshotRunning = true;
                shareScreenshot(BitmapUtils.captureView(view));
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                hideLoading();
                screenshotRunning = false;
                // After every attempt, whether it succeeded or failed, a BrowserActivity host is
                // told through callJs("ok"); other hosts get no reply.
                Activity activity = getHostActivity();
                if (activity instanceof BrowserActivity) {
                    ((BrowserActivity) activity).callJs("ok");
                }
            }
        }, "app_screenshot_handle");
    }

    private View getWebView() {
        // Uses the same host order as the handlers. It returns null when the host is neither a
        // BrowserActivity nor a WebFragment.
        if (activity instanceof BrowserActivity) {
            return ((BrowserActivity) activity).getWebView();
        } else if (this.fragment instanceof WebFragment) {
            return ((WebFragment) this.fragment).getWebView();
        }
        return null;
    }

    /**
     * 按类型上报统计
     */
    private void openByType(Context context, int type, String params) {
        // Each type deserializes params with Gson into a different model and passes it to one
        // tracker. Types 1 and 2 also need a BrowserActivity context to supply the source page,
        // and without one nothing is tracked. Types 3, 4 and 5 work with any context, and other
        // values do nothing.
        switch (type) {
            case ContentType.TYPE_NEWS: {
                if (context instanceof BrowserActivity) {
                    NewsInfo newsInfo = JsonParser.getGson().fromJson(params, NewsInfo.class);
                    String sourcePage = ((BrowserActivity) context).getSourcePage();
                    String sourcePosition = ((BrowserActivity) context).getSourcePosition();
                    NewsEventTracker.trackInfoNewsRead(context, newsInfo, sourcePage, sourcePosition);
                }
                break;
            }
            case ContentType.TYPE_MATCH: {
                if (context instanceof BrowserActivity) {
                    SourcePageInfo sourcePageInfo = JsonParser.getGson().fromJson(params, SourcePageInfo.class);
                    AppEventTracker.trackRechargeClick(context, sourcePageInfo, ((BrowserActivity) context).getSourcePage());
                }
                break;
            }
            case ContentType.TYPE_VIDEO: {
                PaymentInfo paymentInfo = JsonParser.getGson().fromJson(params, PaymentInfo.class);
                AppEventTracker.trackRechargeSuccess(context, paymentInfo);
                break;
            }
            case ContentType.TYPE_IMAGE: {
                ReportReasons reason = JsonParser.getGson().fromJson(params, ReportReasons.class);
                AppEventTracker.trackRechargeFailed(context, reason);
                break;
            }
            case ContentType.TYPE_PAGE: {
                NewsInfoContentJsItem newsInfoContentJsItem = JsonParser.getGson().fromJson(params, NewsInfoContentJsItem.class);
                // This share event is tracked with an empty string as its last argument.
                NewsEventTracker.trackInfoShare(context, newsInfoContentJsItem, "");
                break;
            }
        }
    }

    /**
     * Returns the value set by the most recent parsed call from any bridge instance.
     */
    public static boolean isRefresh() {
        return refreshFlag;
    }
    /**
     * Returns the last non-empty callback seen by any bridge instance, or null if none has arrived
     * yet.
     */
    public static String getCallbackName() {
        return callbackName;
    }

    /**
     * 上报类型
     */
    public interface ContentType {

        /**
         * These values are the "type" field of CODE_TRACK_EVENT params and select a branch in
         * openByType.
         */
        int TYPE_NEWS = 1;

        int TYPE_MATCH = 2;

        int TYPE_VIDEO = 3;

        int TYPE_IMAGE = 4;

        int TYPE_PAGE = 5;
    }
}
