/*
 * Hosts the app's main screen: four tab fragments (match, news, data, mine) share one container,
 * and the chosen one is shown while the others are hidden. onActivityCreate binds the tab views;
 * initData reads the target tab, the match type and any push payload from the intent;
 * onLoadComplete then starts background requests and selects the tab. onNewIntent reruns initData
 * and then onLoadComplete. The shared fields currentTab, the fragments cache and needTabSwitch
 * drive selectTab. A separate ad flow downloads the first ad image and then shows it once the
 * image is saved and this screen is on top.
 */
package com.privolix.mala.sports.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.privolix.mala.sports.MainApplication;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.app.model.entity.PushJumpEntity;
import com.privolix.mala.sports.app.model.entity.TimeEntity;
import com.privolix.mala.sports.app.model.network.AppService;
import com.privolix.mala.sports.app.receiver.AdjustFilterTimeReceiver;
import com.privolix.mala.sports.app.service.UpdateApkService;
import com.privolix.mala.sports.app.service.VideoPlayerService;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.settings.model.entity.VersionEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.score.match.model.entity.MatchListInfoEntity;
import com.privolix.mala.sports.score.match.model.util.MatchUtils;
import com.privolix.mala.sports.view.IconTextView;

import org.greenrobot.eventbus.Subscribe;

import app.news.prefs.AppPreferences;
import app.config.ApiConfig;
import app.config.MatchListState;
import app.base.fragment.BaseFragment;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.analytics.AppEventTracker;
import app.analytics.StatisticsUtil;
import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;
import app.model.item.TextItem;
import app.score.list.MatchSettingsHelper;
import app.extras.JumpRouter;
import app.match.helper.PushSettingSync;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.BitmapUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.FileManager;
import app.util.NetworkUtil;
import app.util.PushHintHelper;
import app.util.TextUtil;
import app.mine.ui.MineFragment;
import app.push.PushHelper;
import app.ui.dialog.CommonDialog;
import app.match.fragment.MatchMainFragment;
import news.list.ui.NewsContainerFragment;
import image.glide.ImageLoader;
import app.shared.lib.core.data.ui.DataBankFragment;
import app.net.http.request.HttpRequest;
import app.permission.PermissionHelper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MainTabActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the serialized push payload that handlePushIntent parses with
     * PushJumpEntity.parse.
     */
    public static final String EXTRA_PUSH_DATA = "push_data";

    public IconTextView matchIcon;

    public TextView matchText;

    public IconTextView newsIcon;

    public TextView newsText;

    public IconTextView dataIcon;

    public TextView dataText;

    public IconTextView mineIcon;

    public TextView mineText;

    /**
     * The tab constants are the ids of the tab views, so a clicked view id is also the key for
     * currentTab and the fragments cache.
     */
    public static final int TAB_MATCH = R.id.tab_match;
    public static final int TAB_NEWS = R.id.tab_news;
    public static final int TAB_DATA = R.id.tab_data;
    public static final int TAB_MINE = R.id.tab_mine;

    /**
     * Written by start(activity, tabId) and read in initData; when it is absent,
     * MatchListState.defaultTabId is used.
     */
    public static final String EXTRA_TAB_ID = "tab_id";
    public static final String EXTRA_MATCH_TYPE_ID = "match_type_id";

    public CommonDialog exitDialog;
    /**
     * Order in which showTabFragment visits the tabs to hide every fragment except the selected
     * one.
     */
    public final int[] tabIds = {TAB_MATCH, TAB_NEWS, TAB_DATA, TAB_MINE};
    /**
     * Set from the intent in initData before onLoadComplete calls selectTab, and set again at the
     * end of showTabFragment.
     */
    public int currentTab = TAB_MATCH;
    /**
     * Tab fragments keyed by tab id; each is created on its first showing and is not removed
     * anywhere here.
     */
    public SparseArray<BaseFragment> fragments = new SparseArray<>();
    /**
     * Forces selectTab to take the full switch path even when tabId equals currentTab; initData
     * and onNewIntent set it, and a switch clears it.
     */
    public boolean needTabSwitch = true;
    /**
     * The first onLoadComplete checks the version (whose onFinish may then request ads); later
     * calls request the ad config directly.
     */
    public boolean firstLaunch = true;
    public PushHintHelper pushHintHelper;
    public AdjustFilterTimeReceiver filterTimeReceiver;

    /**
     * Limits the push jump to one per intent; onNewIntent resets it so a new payload is handled.
     */
    public boolean pushJumpHandled = false;
    /**
     * Stays true until a cloud control request succeeds, and showTabFragment retries the request
     * while it is true.
     */
    public boolean refreshMatchConfig = true;
    /**
     * Ad popup state: the first ad item is kept here until its image is saved (adImageReady) and
     * the popup can open.
     */
    public JumpListEntity.JumpItem pendingJump;
    public String adImagePath;
    public boolean adImageReady = false;
    public boolean adPopupShown = false;
    public String apkPath;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Subscribes the @Subscribe methods below; onDestroy removes the subscription.
        EventBusHelper.registerOnce(this);

        firstLaunch = true;
        setContentView(R.layout.app_main_tab_layout);
        matchIcon = findViewById(R.id.match_icon);
        matchText = findViewById(R.id.match_text);
        newsIcon = findViewById(R.id.news_icon);
        newsText = findViewById(R.id.news_text);
        dataIcon = findViewById(R.id.data_icon);
        dataText = findViewById(R.id.data_text);
        mineIcon = findViewById(R.id.mine_icon);
        mineText = findViewById(R.id.mine_text);


        // All four tab views share this activity as click listener, and onClick dispatches by view
        // id.
        this.findViewById(R.id.tab_match).setOnClickListener(this);
        this.findViewById(R.id.tab_news).setOnClickListener(this);
        this.findViewById(R.id.tab_data).setOnClickListener(this);
        this.findViewById(R.id.tab_mine).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        currentTab = intent.getIntExtra(EXTRA_TAB_ID, MatchListState.defaultTabId);
        int currentMatchType = AppPreferences.getMatch();
        int matchType = intent.getIntExtra(EXTRA_MATCH_TYPE_ID, currentMatchType);
        // The intent's match type is stored only if MatchUtils accepts it and it differs from the
        // stored one; with no extra, it defaults to the stored value, so nothing is written.
        if (MatchUtils.isMatchTabValid(matchType) && matchType != currentMatchType) {
            AppPreferences.setMatch(matchType);
        }

        // currentTab was just set to the target tab, so without this flag selectTab(currentTab) in
        // onLoadComplete would see no change and skip the switch.
        needTabSwitch = true;

        handlePushIntent(intent);
    }

    @Override
    public void onLoadComplete() {
        requestCloudControl();
        bindPushToken();
        // An update dialog from the version check suppresses the ad request, so only one of the
        // two can open on first launch.
        if (firstLaunch) {
            requestVersionCheck();
            firstLaunch = false;
        } else {
            requestAdConfig();
        }
        selectTab(currentTab);
        AndroidUtils.createShortcutOnce(this, SplashActivity.class);

        syncServerTime();
        // Account work runs only with a logged-in session; onEventMainThread repeats it when a
        // login event arrives later.
        if (UserSession.isLoginIn()) {
            reportDeviceUser();
            syncPushSettings();
            UserSession.getInstance().refreshUserInfo();
            MatchSettingsHelper.loadMatchSettings(getStatsHelper(), true, true);
        }

        MatchSettingsHelper.requestFootballOddsCompanies();
        MatchSettingsHelper.requestBasketballOddsCompanies();

        // 注册广播接收器
        registerFilterTimeReceiver();
    }

    /**
     * 显示推送提示对话框
     */
    public void showNotificationPrompt() {
        // Created lazily and reused on later prompts.
        if (pushHintHelper == null) {
            pushHintHelper = new PushHintHelper();
        }
        pushHintHelper.showPushHint(MainTabActivity.this);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 144 is the request code onInstallPermissionEvent passes when asking for the install
        // permission; the APK path comes from that event. Without RESULT_OK and a granted
        // permission, a cancel hint is toasted instead.
        if (requestCode == 144) {
            boolean permissionDenied = true;
            if (resultCode == RESULT_OK
                    && PermissionHelper.hasInstallPermission(this)) {
                // 展示安装弹框
                if (!TextUtils.isEmpty(apkPath)) {
                    FileManager.installApk(this, new File(apkPath));
                }
                permissionDenied = false;
            }
            if (permissionDenied) {
                AndroidUtils.showToastResource(R.string.app_upgrade_cancel_hint);
            }
        }

        // 101 is the request code onClick uses to start login; selectTab still falls back to the
        // match tab if no session exists.
        if (requestCode == 101 && resultCode == 501) {
            // 登录成功
            selectTab(R.id.tab_mine);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The visible fragment may consume Back itself, in which case no exit dialog opens.
        BaseFragment fragment = fragments.get(currentTab);
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The mine tab needs a login; otherwise the login screen opens for a result that
        // onActivityResult handles.
        if (viewId == R.id.tab_mine) {
            if (UserSession.isLoginIn()) {
                selectTab(viewId);
            } else {
                LoginMainActivity.startLoginMainForResult(this, 101);
            }
        } else {
            selectTab(viewId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregisterIfRegistered(this);
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    @Subscribe
    public void onEventMainThread(Envelope event) {
        // Repeats the account work from onLoadComplete for the new user, also setting the push
        // alias to the user id, but calls syncMatchSettings instead of loadMatchSettings.
        if (event.getCode() == ResultCodes.CODE_User_Login) {
            // 登录状态改变
            PushHelper.setAlias(AndroidUtils.getContext(), UserSession.getUserId(), "uid");
            requestCloudControl();
            reportDeviceUser(); // 绑定设备与用户信息
            syncPushSettings(); // 同步推送设置
            UserSession.getInstance().refreshUserInfo(); // 刷新用户信息
            MatchSettingsHelper.syncMatchSettings(getStatsHelper()); // 同步赛事筛选设置
        }
    }

    @Subscribe
    public void onInstallPermissionEvent(TextItem event) {
        // 检查权限
        this.apkPath = event.getText();
        if (AndroidUtils.isActivityOnTop(AndroidUtils.getContext(), MainTabActivity.class)) {
            PermissionHelper.requestInstallPermission(this, 144);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // initData reads the intent through getIntent, so the new intent must be set first.
        setIntent(intent);
        needTabSwitch = true;
        pushJumpHandled = false;
        super.onNewIntent(intent);
        // A start with a tab id (JumpRouter, push) reaches the running screen here: read it again.
        initData();
        // Because firstLaunch is now false, this requests the ad config instead of checking the
        // version, and the forced tab switch applies.
        onLoadComplete();
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // The receiver is unregistered before the video service stops and the application exits.
        unregisterFilterTimeReceiver();
        VideoPlayerService.stop(this);
        MainApplication.exit();
    }

    /**
     * 注册过滤时间广播
     */
    private void registerFilterTimeReceiver() {
        // The receiver instance is reused; any exception from registration is printed and ignored.
        if (filterTimeReceiver == null) {
            filterTimeReceiver = new AdjustFilterTimeReceiver();
        }
        try {
            registerReceiver(filterTimeReceiver, filterTimeReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAdConfig() {
        // The returned list goes to prepareAdImage, which uses only its first item.
        AppService.requestAppAd(getStatsHelper(), 8, new ListCallback<JumpListEntity>(null) {
            @Override
            public void onDataLoadSuccess(@NonNull JumpListEntity data, int tag) {
                List<JumpListEntity.JumpItem> items = data.getData();
                prepareAdImage(items);
            }
        });
    }

    private void requestVersionCheck() {
        AppService.requestAppVersion(getStatsHelper(), new ListCallback<VersionEntity>(null) {
            // Kept per request; onFinish requests ads only when no update dialog was opened,
            // including when the response had no version data.
            private boolean updateShown = false;

            @Override
            public void onFinish(int tag) {
                if (!updateShown) {
                    requestAdConfig();
                }
            }

            @Override
            public void onDataLoadSuccess(@NonNull VersionEntity data, int tag) {
                VersionEntity.VersionBean versionBean = data.getData();
                if (versionBean == null) {
                    return;
                }

                int newVersionCode = versionBean.getVcode();
                int versionCode = AppInfoUtils.getVersionCode();

                // Only a newer server code proceeds: installed 40 and server 42 continue, while
                // equal or lower codes do nothing.
                if (versionCode < newVersionCode) {
                    String url = versionBean.getDownloadurl();
                    String info = versionBean.getText();

                    if (versionBean.getForce() == 1) {
                        // 强制更新
                        updateShown = true;
                        showUpdateDialog(url, newVersionCode, true, info);
                    } else {
                        int versionCode1 = AppPreferences.getOldRemindUpdateVersion();
                        // A non-forced update is shown when remind mode is off, or when the server
                        // code exceeds the version stored at the last dialog answer: with remind
                        // mode on and stored 42, server 42 is skipped but 43 is shown.
                        if (!AppPreferences.isUpdateRemindMode() || newVersionCode > versionCode1) { //还是不再提示
                            // 非强制
                            updateShown = true;
                            showUpdateDialog(url, newVersionCode, false, info);
                        }
                    }
                }
            }
        });
    }

    private void reportDeviceUser() {
        String uid = UserSession.getUserId();
        // Without a user id nothing is reported.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String deviceId = DeviceInfo.getDeviceId();
        // Seconds taken from the server-corrected clock, the same value that goes into the signed
        // string below.
        String time = String.valueOf(DateUtil.currentServerMillis() / 1000);
        LinkedHashMap<String, String> params = new LinkedHashMap<>(BaseEntity.createPublicParams());
        // Removing first then putting moves the "device" key to the end of the LinkedHashMap's
        // order and sets its value to the device id.
        params.remove("device");
        params.put("device", deviceId);
        params.put("t", time);
        params.put("uid", uid);
        // The signature is the MD5 of a string built from the same device id, time and uid sent as
        // parameters.
        params.put("sign", TextUtil.md5String(ApiConfig.buildDeviceUidParams(deviceId, time, uid)));
        String url = ApiConfig.joinStrings(
                ApiConfig.DATA_BASE_URL,
                "/api/andDeviceUser");
        // The response is discarded through ListCallback.EMPTY_CALLBACK.
        new HttpRequest(url, getStatsHelper(), params,
                new BaseEntity(), 0)
                .build().enqueue(ListCallback.EMPTY_CALLBACK);
    }

    private void bindPushToken() {
        String token = PushHelper.getDeviceToken();
        // With no push token yet, the bind is skipped; it is tried again on each onLoadComplete.
        if (TextUtils.isEmpty(token)) { // 上传token
            return;
        }
        AppService.requestBindPushToken(getStatsHelper(), token, ListCallback.EMPTY_CALLBACK);
    }

    private void requestCloudControl() {
        AppService.requestCloudControlData(getStatsHelper(), new ResultCallback<MatchListInfoEntity>() {
            @Override
            public void onSuccess(@NonNull MatchListInfoEntity info, int rc) {
                // Success applies the match list and stops the retries in showTabFragment; failure
                // keeps them on.
                MatchListState.applyMatchList(info);
                refreshMatchConfig = false;
            }

            @Override
            public void onFailed(int rc, String message, int statusCode) {
                refreshMatchConfig = true;
            }
        });
    }

    private void syncPushSettings() {
        // 有推送设置 说明用户手动设置过  需要同步本地到云端
        String uid = UserSession.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // If either sport's push settings were changed locally, they are uploaded; otherwise the
        // server's settings are fetched for this uid.
        if (AppPreferences.isFootballPushSetModified()
                || AppPreferences.isBasketballPushSetModified()) {
            PushSettingSync.uploadPushSet(getStatsHelper());
        } else {
            PushSettingSync.fetchPushSet(getStatsHelper(), uid);
        }
    }

    private void syncServerTime() {
        HashMap<String, String> params = BaseEntity.createPublicParams();
        String url = ApiConfig.joinStrings(
                ApiConfig.API_BASE_URL,
                "/api/getcurtime");
        new HttpRequest(url, getStatsHelper(), params,
                new TimeEntity(), 0)
                .build().enqueue(new ListCallback<TimeEntity>(null) {
                    @Override
                    public void onDataLoadSuccess(@NonNull TimeEntity data, int tag) {
                        long serverTime = data.getServerTime();
                        if (serverTime > 0) { // sec
                            // Stores the server-minus-local offset in milliseconds: a server time
                            // of 100 s and a local clock of 99,700 ms give 300. Non-positive
                            // server times are ignored.
                            MatchListState.lastUpdateTime = serverTime * 1000 - System.currentTimeMillis();
                        }
                    }
                });
    }

    private void showExitDialog() {
        // The dialog is created once and reused; when it is already showing, a second Back does
        // nothing.
        if (exitDialog == null) {
            exitDialog = CommonDialog.create(this);
        } else {
            if (exitDialog.isShowing()) { //防止弹出2个对话框
                return;
            }
        }
        exitDialog.setTitle(R.string.exit_hint);
        exitDialog.setMessage(R.string.exit_app_dialog_message);
        exitDialog.setPositiveButton(R.string.confirm,
                (dialogInterface, i) -> {
                    // Exceptions raised while dismissing or exiting are printed, not thrown.
                    try {
                        dialogInterface.dismiss();
                        exitApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
        exitDialog.setNegativeButton(R.string.cancel,
                (dialogInterface, i) -> dialogInterface.dismiss()
        );
        exitDialog.show();
    }

    /**
     * 取消注册过滤时间广播
     */
    private void unregisterFilterTimeReceiver() {
        // 取消注册广播
        if (filterTimeReceiver != null) {
            try {
                unregisterReceiver(filterTimeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next registerFilterTimeReceiver creates a new instance.
            filterTimeReceiver = null;
        }
    }

    private void selectTab(int tabId) {
        // The mine tab is never selected without a session, whoever the caller is.
        if (tabId == R.id.tab_mine && ! UserSession.isLoginIn()) {
            tabId = TAB_MATCH;
        }

        // A full switch runs when it is forced or the tab changes; reselecting the current tab
        // only posts a reselect event, and only when AndroidUtils.isRapidClick() returns true.
        if (needTabSwitch || tabId != currentTab) {
            // 切换tab
            BaseFragment fragment = fragments.get(currentTab);
            if (fragment != null) {
                fragment.onVisibleEnd();
            }
            updateTabIcons(tabId);
            showTabFragment(tabId);

            needTabSwitch = false;

            // Publishes the selected tab to MatchListState.currentTabId for other code to read.
            MatchListState.currentTabId = tabId;
        } else if (AndroidUtils.isRapidClick()) {
            // 刷新当前tab
            if (tabId == TAB_MATCH) {
                EventBusHelper.post(new Envelope(ResultCodes.CODE_Match_Tab_Reselect));
            } else if (tabId == TAB_NEWS) {
                EventBusHelper.post(new Envelope(ResultCodes.CODE_News_Tab_Reselect));
            } else if (tabId == TAB_DATA) {
                EventBusHelper.post(new Envelope(ResultCodes.FLAG_Data_Tab_Reselect));
            } else if (tabId == TAB_MINE) {
                EventBusHelper.post(new Envelope(ResultCodes.FLAG_Mine_Tab_Reselect));
            }
        }
    }

    private void updateTabIcons(int tabId) {
        // Every tab is reset to normal first, then only the chosen one is highlighted; showLineup
        // is true only for the match tab.
        MatchListState.showLineup = false;
        setTabNormal(matchIcon, AndroidUtils.getString(R.string.ic_score), matchText);
        setTabNormal(newsIcon, AndroidUtils.getString(R.string.ic_news_tab), newsText);
        setTabNormal(dataIcon, AndroidUtils.getString(R.string.ic_data_bank_tab), dataText);
        setTabNormal(mineIcon, AndroidUtils.getString(R.string.ic_mine), mineText);
        switch (tabId) {
            case TAB_MATCH:
                MatchListState.showLineup = true;
                setTabSelected(matchIcon, AndroidUtils.getString(R.string.ic_score_focus), matchText);
                StatisticsUtil.trackEvent(this, "");
                AppEventTracker.trackGeneralClick(this, "");
                break;
            case TAB_NEWS:
                setTabSelected(newsIcon, AndroidUtils.getString(R.string.ic_news_tab_focus), newsText);
                StatisticsUtil.trackEvent(this, "");
                AppEventTracker.trackGeneralClick(this, "");
                break;
            case TAB_DATA:
                setTabSelected(dataIcon, AndroidUtils.getString(R.string.ic_data_bank_tab_selected), dataText);
                StatisticsUtil.trackEvent(this, "");
                AppEventTracker.trackGeneralClick(this, "");
                break;
            case TAB_MINE:
                setTabSelected(mineIcon, AndroidUtils.getString(R.string.ic_mine_focus), mineText);
                StatisticsUtil.trackEvent(this, "");
                AppEventTracker.trackGeneralClick(this, "");
                break;
            default:
        }
    }

    @SuppressWarnings({"unchecked", "RedundantSuppression"})
    private void showTabFragment(int tabId) {
        // No fragment transaction is attempted on a destroyed activity.
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }

        // A cached fragment gets onPageRefresh; a missing one is created for a known tab id, and
        // an unknown id returns without any transaction.
        BaseFragment fragment = fragments.get(tabId);
        // 新建的赛事页不需要再切换子页
        boolean isNewMatchFragment = false;
        if (fragment == null) {
            switch (tabId) {
                case TAB_NEWS: {
                    fragment = NewsContainerFragment.newInstance();
                    break;
                }
                case TAB_DATA: {
                    fragment = DataBankFragment.newInstance();

                    break;
                }
                case TAB_MATCH: {
                    fragment = new MatchMainFragment();
                    isNewMatchFragment = true;
                    break;
                }
                case TAB_MINE: {
                    fragment = MineFragment.newInstance();
                    break;
                }
            }
            if (fragment == null) {
                return;
            }
            fragments.put(tabId, fragment);
        } else {
            fragment.onPageRefresh();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every other tab's fragment that is already added is hidden in the same transaction that
        // adds or shows the chosen one.
        for (int tabIndex: tabIds) {
            if (tabId != tabIndex) {
                BaseFragment childrenFragment = fragments.get(tabIndex);
                if (childrenFragment != null && childrenFragment.isAdded()) {
                    ft.hide(childrenFragment);
                }
            }
        }
        try {
            if (!fragment.isAdded()) {
                ft.add(R.id.fragment_content, fragment);
            } else {
                ft.show(fragment);
            }
            // commitAllowingStateLoss avoids failing after state is saved, and
            // executePendingTransactions applies the change at once, before the MatchMainFragment
            // calls below.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For an existing match fragment: when it was already the current tab (as after initData
        // sets currentTab from the intent), it switches to the stored match type, which initData
        // may just have written; otherwise it refreshes its current page.
        if (!isNewMatchFragment && fragment instanceof MatchMainFragment) {
            MatchMainFragment mainFragment = (MatchMainFragment)fragment;
            if (currentTab == tabId) {
                mainFragment.selectTab(AppPreferences.getMatch());
            } else {
                mainFragment.refreshCurrentPage();
            }
        }
        currentTab = tabId;

        // Retries cloud control until a request has succeeded.
        if (refreshMatchConfig) {
            requestCloudControl();
        }
        // Covers the case where the ad image finished saving before a tab was shown.
        if (pendingJump != null && adImageReady) {
            showAdPopup(pendingJump, adImagePath);
        }
    }

    /**
     * Either view may be null, and each is updated independently.
     */
    private void setTabNormal(IconTextView iconView, String unicodeIcon, TextView titleView) {
        if (iconView != null) {
            iconView.setIconText(unicodeIcon);
            iconView.setTextColor(AndroidUtils.getColor(R.color.ml_main_tab_up));
        }
        if (titleView != null) {
            titleView.setTextColor(AndroidUtils.getColor(R.color.text_black_color));
        }
    }

    private void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing, empty or unparsable payload is ignored.
        String pushDataString = intent.getStringExtra(EXTRA_PUSH_DATA);
        if (TextUtils.isEmpty(pushDataString)) {
            return;
        }
        PushJumpEntity pushData = PushJumpEntity.parse(pushDataString);
        if (pushData == null) {
            return;
        }

        // The jump runs once per intent, even though initData runs again on each new intent.
        if (!pushJumpHandled) {
            JumpRouter.jumpByCodeWithDefaults(this,
                    pushData.getJump_type(), pushData.getJump_code(), pushData.getJump_params(),
                    "", pushData.getUrl());
            pushJumpHandled = true;
        }
    }

    /**
     * Unlike the normal state, both the icon and the title take the selected color.
     */
    private void setTabSelected(IconTextView iconView, String unicodeIcon, TextView titleView) {
        if (iconView != null) {
            iconView.setIconText(unicodeIcon);
            iconView.setTextColor(AndroidUtils.getColor(R.color.ml_main_tab_down));
        }
        if (titleView != null) {
            titleView.setTextColor(AndroidUtils.getColor(R.color.ml_main_tab_down));
        }
    }

    private void startApkUpdate(String url) {
        // 启动服务下载apk
        UpdateApkService.start(this, url);
    }

    /**
     * An empty download URL means no dialog at all.
     */
    private void showUpdateDialog(String url, int newVersionCode, boolean isForceUpdate, String updateText) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CommonDialog commonDialog = CommonDialog.create(this);
        // A forced update labels the cancel button as exit and has no remind checkbox; a
        // non-forced one shows the checkbox.
        int cancelTextId = R.string.pickerview_cancel;
        if (isForceUpdate) {
            cancelTextId = R.string.exit;
        } else {
            commonDialog.setCheckBoxText(R.string.update_remind);
        }
        commonDialog.setTitleWithGravity("", Gravity.START);
        // Space-separated parts of the update text become separate lines: "a b c" becomes
        // "a\nb\nc".
        String[] infoStr = updateText.split(" ");
        StringBuilder commonText = new StringBuilder();
        for (int i = 0; i < infoStr.length; i++) {
            commonText.append(infoStr[i]);
            if (i != infoStr.length - 1) {
                commonText.append("\n");
            }
        }
        if (!NetworkUtil.isWifiAvailable()) {
            commonText.append("");
        }
        commonDialog.setMessageWithGravity(commonText.toString(), Gravity.START);
        commonDialog.setNegativeButton(cancelTextId,
                (dialogInterface, i) -> {
                    commonDialog.dismiss();
                    // Both buttons store the checkbox state and this version code, which the next
                    // requestVersionCheck compares against.
                    AppPreferences.setUpdateRemindMode(commonDialog.isChecked());
                    AppPreferences.setOldRemindUpdateVersion(newVersionCode);
                    if (isForceUpdate) { // 强制更新要退出
                        MainApplication.exit();
                    }
                }
        );
        commonDialog.setPositiveButton(R.string.confirm,
                (dialogInterface, i) -> {
                    commonDialog.dismiss();
                    AppPreferences.setUpdateRemindMode(commonDialog.isChecked());
                    AppPreferences.setOldRemindUpdateVersion(newVersionCode);
                    startApkUpdate(url);
                }
        );
        // MatchListState's loaded flag is true exactly while the dialog is showing.
        commonDialog.setOnShowListener(dialog -> MatchListState.setLoaded(true));
        commonDialog.setOnDismissListener(dialog -> MatchListState.setLoaded(false));
        // A forced update cannot be dismissed with Back or an outside touch.
        commonDialog.setCancelable(! isForceUpdate);
        commonDialog.show();
    }

    private void prepareAdImage(List<JumpListEntity.JumpItem> items) {
        // Only the first non-null item is used; an empty or null list does nothing.
        if (items == null || items.isEmpty()) {
            return;
        }

        JumpListEntity.JumpItem item = items.get(0);
        if (item == null) {
            return;
        }

        // The ad is prepared only when either help preference flag is set; pendingJump is stored
        // before the download so showTabFragment can show it later.
        if (AppPreferences.isFirstShowHelp() || AppPreferences.isShowMatchHelp()) {
            pendingJump = item;
            ImageLoader.loadBitmap(AndroidUtils.getContext(), item.getImgurl(), new ImageLoader.ImageCallback<Bitmap>() {
                @Override
                public void onLoadFailed(Object model, boolean isFirstResource) {
                    adImageReady = false;
                }

                @Override
                public void onResourceReady(Bitmap resource, Object model, boolean isFirstResource) {
                    // 将图片保存到路径
                    String name = "" + AndroidUtils.md5Hex("app_home_ads_temp") + ".jpg";
                    adImagePath = FileManager.ensurePicturesDir(AndroidUtils.getContext(), name);
                    BitmapUtils.saveBitmap(resource, adImagePath, Bitmap.CompressFormat.JPEG);
                    adImageReady = true;

                    // Opens the popup as soon as the image is saved; if this screen is not on top,
                    // showTabFragment tries again.
                    if (pendingJump != null) {
                        showAdPopup(pendingJump, adImagePath);
                    }
                }
            });
        }
    }

    private void showAdPopup(JumpListEntity.JumpItem item, String imagePath) {
        // The popup opens only while this screen is on top.
        if (! AndroidUtils.isActivityOnTop(AndroidUtils.getContext(), MainTabActivity.class)) {
            return;
        }

        // Both an ad id and a saved image are required.
        if (TextUtils.isEmpty(item.getId()) || TextUtils.isEmpty(imagePath)) {
            return;
        }
        // 同一张图片最多只显示2次
        if (item.getId().equals(AppPreferences.getHomeAdsPopupUrl())) {
            if (AppPreferences.getHomeAdsPopupCount() >= 2) {
                return;
            } else {
                if (!adPopupShown) {
                    AdsPopupActivity.start(MainTabActivity.this, item, imagePath);
                }
            }
        } else {
            AdsPopupActivity.start(MainTabActivity.this, item, imagePath);
        }
        // Set after either launch branch, so the same ad does not reopen from a later tab switch
        // in this instance.
        adPopupShown = true;
    }

    /**
     * A null activity is ignored; CLEAR_TOP with SINGLE_TOP brings an existing instance forward,
     * which then receives the tab id in onNewIntent.
     */
    public static void start(Activity activity, int tabId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.putExtra(EXTRA_TAB_ID, tabId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Without a tab id, initData falls back to MatchListState.defaultTabId.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
