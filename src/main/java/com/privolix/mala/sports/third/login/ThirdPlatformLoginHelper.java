/*
 * Drives third-party sign-in and account binding through the Umeng social SDK for an optional host
 * activity. The constructor registers a receiver for the WeChat code broadcast on that activity,
 * so the host must later call unregister, and it must forward onActivityResult so the SDK can
 * finish authorization. authorize checks that WeChat is installed, makes the SDK authorize when it
 * fetches user info, and starts getPlatformInfo with the shared authListener. The WeChat bind and
 * login requests report success to the subclass through onLoginSucceeded. The login request also
 * stores the user in UserSession, sends one status code to phone binding and records login
 * analytics.
 */
package com.privolix.mala.sports.third.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.IEntity;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.mine.account.activity.BindMobilePhoneActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.mine.user.model.entity.User;
import com.privolix.mala.sports.mine.user.model.entity.UserWeChatBindEntity;
import com.privolix.mala.sports.mine.user.model.entity.UserWeChatLoginEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;
import com.privolix.mala.sports.wxapi.WXEntryActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.callback.ListCallback;
import app.config.StatusCodes;
import app.util.AndroidUtils;
import app.analytics.AppEventTracker;

import okhttp3.Call;

import java.util.Map;

/**
 * 第三方登录、绑定的辅助类
 */
public abstract class ThirdPlatformLoginHelper {

    /**
     * Set by authorize before any early return; the cancel callback reads it to choose its toast
     * text.
     */
    public boolean bindMode;
    /**
     * Created only when an activity was supplied; unregister relies on the same non-null check.
     */
    public WxCodeReceiver wxCodeReceiver;
    public BaseFragmentActivity activity;

    /**
     * Shared by every authorize call through getPlatformInfo; only cancellation gives the user
     * feedback here.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // 开始授权
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // The text follows bindMode as set by the most recent authorize call.
            AndroidUtils.showToast(bindMode ? "绑定取消" : "登录取消");
        }
    };

    /**
     * A null activity is allowed: then no receiver is registered, and authorize and
     * onActivityResult do nothing.
     */
    public ThirdPlatformLoginHelper(BaseFragmentActivity activity) {
        this.activity = activity;
        if (activity != null) {
            wxCodeReceiver = new WxCodeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WXEntryActivity.ACTION_WX_CODE);
            // Registered against the activity, so unregister must run on the same activity before
            // it is destroyed.
            activity.registerReceiver(wxCodeReceiver, filter);
        }
    }

    /**
     * Call only once: Android's unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    public void unregister() {
        if (activity != null) {
            activity.unregisterReceiver(wxCodeReceiver);
        }
    }

    public void bindThirdPlatform(SHARE_MEDIA type) {
        authorize(type, false);
    }

    /**
     * Stats tag sent with the API requests; it falls back to this class's name when there is no
     * activity.
     */
    private String getActivityName() {
        return activity != null ? activity.getStatsHelper() : ThirdPlatformLoginHelper.class.getName();
    }

    /**
     * 绑定微信
     *
     * @param unionId
     */
    private void bindWeChat(String unionId) {
        // On success the nickname comes from the response data; null data or an empty nickname
        // becomes "", so onLoginSucceeded never receives null.
        UserApi.getInstance().requestWeChatBind(getActivityName(), unionId,
                new ListCallback<UserWeChatBindEntity>(activity, true) {

                    @Override
                    public void onDataLoadSuccess(@NonNull UserWeChatBindEntity user, int what) {
                        UserWeChatBindEntity.UserWeChatBindData weChatBindData = user.getData();
                        String nick = weChatBindData != null ? weChatBindData.getTnickname() : null;
                        if (TextUtils.isEmpty(nick)) {
                            nick = "";
                        }
                        onLoginSucceeded(nick);
                    }

                });
    }

    public void login(SHARE_MEDIA type) {
        authorize(type, true);
    }

    /**
     * 授权
     *
     * @param platform
     */
    private void authorize(SHARE_MEDIA platform, boolean bind) {
        // 绑定模式：true 绑定，false 登录
        bindMode = bind;
        // bindMode is already recorded even when there is no activity to authorize with.
        if (activity == null) {
            return;
        }
        UMShareAPI umShareApi = UMShareAPI.get(activity);
        // Only WeChat is checked for an installed client; other platforms go straight to the SDK.
        if (platform == SHARE_MEDIA.WEIXIN && !umShareApi.isInstall(activity, platform)) {
            AndroidUtils.showToastResource(R.string.share_wechat_not_install_tips);
            return;
        }
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK run authorization whenever it fetches platform user info.
        config.isNeedAuthOnGetUserInfo(true);
        umShareApi.setShareConfig(config);
        // Runs asynchronously; the result is delivered to authListener.
        umShareApi.getPlatformInfo(activity, platform, authListener);
    }

    private void loginWithWeChat(String unionId) {
        UserApi.getInstance().requestWeChatLogin(getActivityName(), unionId,
                new ListCallback<UserWeChatLoginEntity>(activity, true) {
                    @Override
                    public void onDataLoadSuccess(@NonNull UserWeChatLoginEntity user, int what) {
                    }

                    // Copies uid, nickname, avatar, sex, intro and level into a new User for the
                    // session.
                    private User toUser(UserWeChatLoginEntity.UserWeChatInfoItem weChatInfoItem) {
                        User whichUser = new User();
                        whichUser.setUid(weChatInfoItem.getUid());
                        whichUser.setNickname(weChatInfoItem.getNickname());
                        whichUser.setAvatar(weChatInfoItem.getAvatar());
                        whichUser.setSex(weChatInfoItem.getSex());
                        whichUser.setIntro(weChatInfoItem.getIntro());
                        whichUser.setLevel(weChatInfoItem.getLevel());
                        return whichUser;
                    }

                    // Overridden so this callback handles every errno itself, not only the success
                    // path.
                    @Override
                    public void onResponse(IEntity response, int what) {
                        UserWeChatLoginEntity user = (UserWeChatLoginEntity) response;
                        int errno = user.getErrno();
                        if (errno == 0) {
                            UserWeChatLoginEntity.UserWeChatInfoItem resultData = user.getData();
                            if (null != resultData) {
                                // The session is stored under "wx" only when data is present, but
                                // onLoginSucceeded("") runs either way.
                                UserSession.loginIn(toUser(resultData), "wx");
                            }
                            onLoginSucceeded("");
                            AppEventTracker.trackLogin(ThirdPlatformLoginHelper.this.activity, "登陆", "微信", "1");
                        } else if (errno == StatusCodes.CODE_244) {
                            UserWeChatLoginEntity.UserWeChatInfoItem resultData = user.getData();
                            String oauthSign = resultData != null ? resultData.getOauth_sign() : null;
                            BindMobilePhoneActivity.startWithPhone(ThirdPlatformLoginHelper.this.activity, what, oauthSign, "true");
                        } else {
                            // Any other errno counts as failure: a toast built from errmsg, with
                            // 登录失败 as the default text, plus a failed login event ("0").
                            AndroidUtils.showToastOrDefault(user.getErrmsg(), "登录失败");
                            AppEventTracker.trackLogin(ThirdPlatformLoginHelper.this.activity, "登陆", "微信", "0");
                        }

                    }

                    @Override
                    public void onFailed(Call call, Exception e, int id) {
                        // A transport failure is recorded as a failed login event; this override
                        // shows no toast itself.
                        AppEventTracker.trackLogin(ThirdPlatformLoginHelper.this.activity, "登陆", "微信", "0");
                    }

                });
    }


    /**
     * 第三方登录、绑定完成回调
     */
    public abstract void onLoginSucceeded(String nickName);


    public class WxCodeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * The host must call this from its own onActivityResult, or the SDK never receives the
     * authorization result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }


}
