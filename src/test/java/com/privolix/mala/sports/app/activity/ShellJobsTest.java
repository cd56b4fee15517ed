/*
 * Robolectric tests that drive the app's own activities, services and helpers end to end: the
 * Screens helper opens and clicks screens, a local backend started before each test answers their
 * requests, and Robolectric's shadows record started activities, services, broadcasts, toasts,
 * logs and WebView loads for the assertions. Tests that need different server data edit
 * backend.Store first and only then open the screen that fetches it, so each edit is what that
 * screen's request sees. waitFor and Screens.settle let background work finish and post back to
 * the main thread; nextStarted reads the starts the code made. imageFile, album and
 * MediaStoreImages stand in for the device's media store so the album and clipper screens have
 * real images to read.
 */
package com.privolix.mala.sports.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.privolix.mala.sports.Screens;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.settings.activity.AboutActivity;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.news.prefs.AppPreferences;
import app.util.AppInfoUtils;

/** The shell's jobs S1-S19 (launch, ads, guide, tabs, update, browser, share, album, settings, push, viewers), run as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ShellJobsTest {

    /**
     * Every test begins from a freshly started backend, so edits one test makes to backend.Store
     * are not what the next test starts with.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
    }

    /** Runs what the main thread has queued, without moving the clock, until the condition holds. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time, not Robolectric's clock: with millis 8000 the loop
        // polls about every 50 ms for roughly 160 rounds, then gives up.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs only tasks already due on the main looper and does not advance its clock,
            // so results that background threads post back get delivered, while delayed posts do
            // not fire early.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The real sleep gives network and worker threads time to finish before the next poll.
            Thread.sleep(50);
        }
        // Returning false rather than throwing lets callers wrap the call in assertTrue, some of
        // them with a message such as the latest toast.
        return false;
    }

    /**
     * Robolectric hands back the most recently started activity intent and removes it, so
     * consecutive calls walk the starts from newest to oldest, and null means none are left;
     * several tests rely on that order.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // S1
    @After
    public void drain() throws Exception {
        // As a JUnit After method this runs after every test, failed ones included, so whatever
        // Screens.drain cleans up does not leak into the next test.
        Screens.drain();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeOpensTheGuide() throws Exception {
        // Without pastFirstRun the splash is on its first launch, so it shows the consent text
        // with the bracketed privacy policy title instead of an ad.
        Activity splash = Screens.open(SplashActivity.class, 300);
        assertTrue(Screens.texts(Screens.front(splash)).toString().contains("《隐私政策》"));
        // Agreeing stores the consent flag and moves on; settle then waits up to 1500 ms and
        // returns whichever activity is in front, which must be the guide.
        assertTrue(Screens.click(splash, "tv_agree"));
        Activity front = Screens.settle(splash, 1500);
        assertTrue(AppPreferences.isAppPrivacyPolicyAgree());
        assertTrue(front instanceof GuideMainActivity);
    }

    @Test
    public void disagreeLeavesTheApp() throws Exception {
        Activity splash = Screens.open(SplashActivity.class, 300);
        // Declining must finish the splash, leave the consent flag false and start nothing, which
        // the null from nextStarted proves.
        assertTrue(Screens.click(splash, "tv_not_agree"));
        assertTrue(splash.isFinishing());
        assertFalse(AppPreferences.isAppPrivacyPolicyAgree());
        assertNull(nextStarted());
    }

    // S2
    @Test
    public void splashAdShowsWithSkipAndTapOpensItsTarget() throws Exception {
        // pastFirstRun skips consent and guide, so this launch goes straight to the splash ad;
        // pendingJump becomes non-null once an ad is in place, allowing up to 8000 ms for the
        // fetch.
        Screens.pastFirstRun();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> splash.pendingJump != null, 8000));
        assertEquals(View.VISIBLE, splash.skipButton.getVisibility());
        assertTrue(Screens.click(splash, "iv_advertisement"));
        // the main tabs first, the ad's target (JumpRouter code 5: match 1006) on top
        Intent target = nextStarted();
        // The detail screen comes out first because it was started last, above the main tabs; it
        // gets match 1006 as its match_id extra.
        assertEquals("com.privolix.mala.sports.score.football.activity.FootballDetailActivity",
                target.getComponent().getClassName());
        assertEquals("1006", target.getStringExtra("match_id"));
        // The main tabs intent, started before the target, is read second and must be exactly the
        // main tab activity.
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash finishes once it has handed off, so back from the target lands on the main
        // tabs.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipAndTimeoutOpenTheMainTabs() throws Exception {
        Screens.pastFirstRun();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitFor(() -> splash.pendingJump != null, 8000));
        // Skipping starts only the main tabs: the null from the second read shows no ad target was
        // opened.
        assertTrue(Screens.click(splash, "iv_skip"));
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        // no ad (none of type 2 served): the splash leaves on its own after its wait
        backend.Store.get().app.getAsJsonArray("ads").remove(0);
        // With the only ad removed the splash has nothing to show and, within the 1500 ms wait,
        // the main tabs are in front.
        Activity front = Screens.open(SplashActivity.class, 1500);
        assertTrue(front instanceof MainTabActivity);
    }

    // S3
    @Test
    public void guideStartButtonOnTheLastPageOpensTheMainTabs() throws Exception {
        // The start button does not take a click on the first page; once the pager is moved to
        // index 3 the same click succeeds.
        GuideMainActivity guide = (GuideMainActivity) Screens.open(GuideMainActivity.class, 300);
        assertFalse(Screens.click(guide, "btn_start"));
        guide.viewPager.setCurrentItem(3);
        assertTrue(Screens.click(guide, "btn_start"));
        // Finishing the guide records the installed version code and clears the first-run flag,
        // which is what sends later launches past the guide.
        assertEquals(AppInfoUtils.getVersionCode(), AppPreferences.getAppVer());
        assertFalse(AppPreferences.isFirstRun());
        // Unlike the local nextStarted, Screens.nextStarted gives the started class name as a
        // String.
        assertEquals(MainTabActivity.class.getName(), Screens.nextStarted());
    }

    // S4
    @Test
    public void tabsSwitchMineAsksLoginAndBackAsksToExit() throws Exception {
        Screens.pastFirstRun();
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 1500);
        // The main tabs open on the match tab; clicking the data tab and settling for 500 ms must
        // show the data fragment and hide the match fragment.
        assertEquals(MainTabActivity.TAB_MATCH, main.currentTab);
        assertTrue(Screens.click(main, "tab_data"));
        Screens.settle(main, 500);
        assertEquals(MainTabActivity.TAB_DATA, main.currentTab);
        assertTrue(main.fragments.get(MainTabActivity.TAB_DATA).isVisible());
        assertFalse(main.fragments.get(MainTabActivity.TAB_MATCH).isVisible());
        assertTrue(Screens.click(main, "tab_mine"));
        // Nobody is logged in here, so the mine tab starts the login screen rather than switching
        // tabs.
        assertEquals(LoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Back asks for confirmation in a dialog; only confirming it finishes the main tabs.
        assertTrue(Screens.click(main, "back"));
        assertTrue(Screens.texts(Screens.front(main)).contains("确定要退出应用吗？"));
        assertTrue(Screens.click(main, "确定"));
        assertTrue(main.isFinishing());
    }

    // S5
    @Test
    public void forcedUpdateOffersUpdateOrExit() throws Exception {
        Screens.pastFirstRun();
        JsonObject version = backend.Store.get().app.getAsJsonObject("version");
        // A version code one above the installed one makes the server report an update; force 1
        // makes it mandatory.
        version.addProperty("vcode", AppInfoUtils.getVersionCode() + 1);
        version.addProperty("downloadurl", "/h5/app/new.apk");
        version.addProperty("text", "新版本 修复问题");
        version.addProperty("force", 1);
        Activity main = Screens.open(MainTabActivity.class, 1500);
        // The dialog shows the text with its space turned into a line break, so the text set here
        // appears as two lines, and it offers the exit button.
        assertTrue(Screens.texts(Screens.front(main)).containsAll(java.util.Arrays.asList("新版本\n修复问题", "退出")));
        // Choosing exit on a forced update finishes the main tabs instead of letting the user go
        // on.
        assertTrue(Screens.click(main, "退出"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeSilencedForThatVersion() throws Exception {
        Screens.pastFirstRun();
        JsonObject version = backend.Store.get().app.getAsJsonObject("version");
        version.addProperty("vcode", AppInfoUtils.getVersionCode() + 1);
        version.addProperty("downloadurl", "/h5/app/new.apk");
        Activity main = Screens.open(MainTabActivity.class, 1500);
        // Ticking the do-not-remind box and cancelling keeps the app open and stores the offered
        // version, installed plus one, as the silenced one.
        assertTrue(Screens.click(main, "不再提醒"));
        assertTrue(Screens.click(main, "取消"));
        assertFalse(main.isFinishing());
        assertTrue(AppPreferences.isUpdateRemindMode());
        assertEquals(AppInfoUtils.getVersionCode() + 1, AppPreferences.getOldRemindUpdateVersion());
        // Reopening with the same server version must not show the dialog again.
        Activity again = Screens.open(MainTabActivity.class, 1500);
        assertFalse(Screens.texts(Screens.front(again)).contains("不再提醒"));
        // a still newer version is offered again
        version.addProperty("vcode", AppInfoUtils.getVersionCode() + 2);
        assertTrue(Screens.click(Screens.open(MainTabActivity.class, 1500), "不再提醒"));
    }

    @Test
    public void acceptedUpdateDownloadsAsksForInstallPermissionAndInstalls() throws Exception {
        Screens.pastFirstRun();
        JsonObject version = backend.Store.get().app.getAsJsonObject("version");
        version.addProperty("vcode", AppInfoUtils.getVersionCode() + 1);
        // The download URL points at the local backend's H5 base so the service can actually fetch
        // the file.
        version.addProperty("downloadurl", app.config.ApiConfig.H5_BASE_URL + "/app/new.apk");
        MainTabActivity main = (MainTabActivity) Screens.open(MainTabActivity.class, 1500);
        assertTrue(Screens.click(main, "确定"));
        // Confirming only queues a service start; Robolectric does not run it, so the test takes
        // that intent and drives the service by hand.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // External storage must report mounted before the service is created, as it writes the
        // download there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.buildService(com.privolix.mala.sports.app.service.UpdateApkService.class, update).create().startCommand(0, 1);
        // The latest toast is passed as the failure message, so a failed download shows why;
        // apkPath being set marks a finished download.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> main.apkPath != null, 8000));
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // With installs from unknown sources not yet allowed, the activity first asks for that
        // permission through the settings screen, for a result.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // After the permission is granted, replaying the result with RESULT_OK must start the
        // installer with the APK MIME type.
        main.onActivityResult(ask.requestCode, Activity.RESULT_OK, null);
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void startUpSyncFetchesTheUsersPushSettingsAndServerTime() throws Exception {
        Screens.pastFirstRun();
        Screens.logIn("13800000001");
        // Setting the user's no_disturb to 1 on the server side, after logging in, lets the test
        // see whether the startup sync copies it into local preferences.
        backend.Store.get().users.values().iterator().next().push.put("no_disturb", 1);
        app.config.MatchListState.lastUpdateTime = Long.MIN_VALUE;
        Screens.open(MainTabActivity.class, 1500);
        // The startup sync has copied the server's no_disturb setting into the local no-bother
        // preference.
        assertTrue(AppPreferences.isNoBotherMode());
        assertTrue(Math.abs(app.config.MatchListState.lastUpdateTime) < 5000);
    }

    @Test
    public void aNewerVersionShowsTheGuideAgain() throws Exception {
        Screens.pastFirstRun();
        // A stored version one below the installed code makes the splash treat this as an update
        // and show the guide again.
        AppPreferences.setAppVer(AppInfoUtils.getVersionCode() - 1);
        assertTrue(Screens.open(SplashActivity.class, 500) instanceof GuideMainActivity);
    }

    // S6
    @Test
    public void homePopupAdShowsTwiceAtMostAndOpensItsPage() throws Exception {
        // The true argument sets up the first-run state with the home popup ad in play; opening
        // the main tabs and waiting 3000 ms brings the popup to the front.
        Screens.pastFirstRun(true);
        Activity popup = Screens.open(MainTabActivity.class, 3000);
        assertTrue(popup instanceof AdsPopupActivity);
        // Each showing is counted in preferences; the first one leaves the count at 1.
        assertEquals(1, AppPreferences.getHomeAdsPopupCount());
        assertTrue(Screens.click(popup, "iv_ad"));
        Intent page = nextStarted();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(BrowserActivity.EXTRA_URL).contains("/h5/page/invite"));
        // Setting ad a8's count to 2 reaches the limit, so the next main tabs launch no longer
        // opens the popup.
        AppPreferences.setHomeAdsPopup("a8", 2);
        assertFalse(Screens.open(MainTabActivity.class, 3000) instanceof AdsPopupActivity);
    }

    static BrowserActivity openBrowser(String path, boolean showRefresh) throws Exception {
        // The page URL is the H5 base plus path; EXTRA_SHOW_REFRESH decides whether the refresh
        // button is offered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, app.config.ApiConfig.H5_BASE_URL + path)
                .putExtra(BrowserActivity.EXTRA_SHOW_REFRESH, showRefresh);
        return (BrowserActivity) Screens.open(intent, 500);
    }

    static android.webkit.WebView innerWebView(BrowserActivity browser) {
        // The browser wraps a platform WebView; the shadow of that inner view is what records
        // loads, reloads and JS interfaces.
        return browser.getWebView().systemWebView;
    }

    // S7
    @Test
    public void browserLoadsWithCommonParamsRefreshesSharesAndCloses() throws Exception {
        BrowserActivity browser = openBrowser("/page/invite", true);
        String loaded = shadowOf(innerWebView(browser)).getLastLoadedUrl();
        // Loading appends common query parameters, here src and time_zone, to the page URL before
        // it reaches the WebView.
        assertTrue(loaded, loaded.contains("/h5/page/invite?src=") && loaded.contains("time_zone="));
        assertTrue(Screens.click(browser, "fly_right"));
        // The refresh button reloads the same page, counted once by the shadow.
        assertEquals(1, shadowOf(innerWebView(browser)).getReloadInvocations());
        browser.onClick(browser.findViewById(com.privolix.mala.sports.R.id.linear_right_expand));
        // Sharing before the page has supplied any share data only shows a toast.
        assertEquals("未获取到分享内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.click(browser, "linear_left_expand"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void fileChooserLeftInTheAlbumIsAnsweredOnce() throws Exception {
        album(imageFile("a.jpg"));
        BrowserActivity browser = openBrowser("/page/invite", false);
        java.util.List<android.net.Uri[]> answers = new java.util.ArrayList<>();
        // The chooser callback adds each answer to the list, so its size counts how many times the
        // page was answered.
        shadowOf(innerWebView(browser)).getWebChromeClient().onShowFileChooser(innerWebView(browser), answers::add, null);
        Activity album = Screens.settle(browser, 300);
        assertTrue(album instanceof ImageAlbumActivity);
        // Finishing the album without a pick, then opening and closing another page from the
        // browser, must not answer the page a second time.
        album.finish();
        browser.startActivity(new Intent(Screens.settle(album, 300), AboutActivity.class));
        Activity about = Screens.settle(browser, 300);
        about.finish();
        Screens.settle(about, 300);
        assertEquals(1, answers.size());
        // The one answer is null, meaning nothing was chosen.
        assertNull(answers.get(0));
    }

    @Test
    public void requestLogWithLoggingOffLeavesOutHeadersAndBody() throws Exception {
        // DEBUG makes the logger write; the finally block puts it back to NONE so later tests are
        // not affected even when the call throws.
        app.util.Logger.level = app.util.Logger.DEBUG;
        try {
            // The request carries an Authorization header and a password form field, so the log
            // can be checked for both values.
            new okhttp3.OkHttpClient.Builder().addInterceptor(new app.net.http.LogInterceptor(false)).build()
                    .newCall(new okhttp3.Request.Builder().url(app.config.ApiConfig.PASSPORT_BASE_URL + "/login")
                            .header("Authorization", "token-1").post(new okhttp3.FormBody.Builder().add("password", "pw-1").build())
                            .build()).execute().close();
        } finally {
            app.util.Logger.level = app.util.Logger.NONE;
        }
        StringBuilder logged = new StringBuilder();
        // The interceptor logs under the OkHttp tag; the messages are joined so a single contains
        // check covers every line.
        org.robolectric.shadows.ShadowLog.getLogsForTag("OkHttp").forEach(item -> logged.append(item.msg));
        assertTrue(logged.toString(), logged.toString().contains("/login"));
        // With logging of details off, the URL path is logged but neither the header value nor the
        // form body.
        assertFalse(logged.toString(), logged.toString().contains("token-1") || logged.toString().contains("pw-1"));
    }

    static app.jsbridge.WebJsBridge bridgeOf(BrowserActivity browser, String pageUrl) {
        // The bridge is the object the browser registered as JHAppJs on its WebView.
        app.jsbridge.WebJsBridge bridge = (app.jsbridge.WebJsBridge)
                shadowOf(innerWebView(browser)).getJavascriptInterface("JHAppJs");
        // setUrl sets the page the bridge believes it serves; the first bridge call in the bridge
        // test shows a call from another host's page is refused.
        bridge.setUrl(pageUrl);
        return bridge;
    }

    /** What an H5 page passes to JHAppJs.runOnAppJs: a code and its params (a JSON text). */
    static String js(int code, String... keyValues) throws Exception {
        org.json.JSONObject params = new org.json.JSONObject();
        // Arguments are taken as key, value pairs; a trailing key without a value is dropped
        // because the loop needs i + 1 in range.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // params is stored as a JSON string inside the outer object, not as a nested object:
        // js(154, "title", "x") gives code 154 and params as the text {"title":"x"}.
        return new org.json.JSONObject().put("code", code).put("params", params.toString()).toString();
    }

    // S8
    @Test
    public void jsBridgeSetsTitleAndShareDataOpensPagesAndClosesOnlyForAppPages() throws Exception {
        BrowserActivity browser = openBrowser("/page/invite", false);
        // The same title call from a page on another host returns false.
        assertFalse(bridgeOf(browser, "http://other.example.com/x").runOnAppJs(js(154, "title", "外部")));
        app.jsbridge.WebJsBridge bridge = bridgeOf(browser, "https://h5.sportsapp.example/page/invite");
        // Code 154 sets the page title and code 153 sets the share title and link; settling then
        // lets the title and the share button show.
        assertTrue(bridge.runOnAppJs(js(154, "title", "邀请好友")));
        assertTrue(bridge.runOnAppJs(js(153, "title", "一起看球", "link", "https://h5.sportsapp.example/page/invite")));
        Screens.settle(browser, 200);
        assertTrue(Screens.texts(browser.getWindow().getDecorView()).contains("邀请好友"));
        assertEquals("一起看球", browser.getShareEntity().getTitle());
        assertEquals(View.VISIBLE, browser.shareView.getVisibility());
        // With share data present the share button opens the share board, passing the page's
        // ShareEntity under key_data.
        browser.onClick(browser.findViewById(com.privolix.mala.sports.R.id.linear_right_expand));
        Intent share = nextStarted();
        assertEquals(com.privolix.mala.sports.third.share.UmengShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("一起看球", ((com.privolix.mala.sports.app.model.entity.ShareEntity) share.getParcelableExtra("key_data")).getTitle());
        // Code 164 opens match 1006 as a new screen; code 306 closes the browser, since the
        // bridge's page is on the app's H5 host.
        assertTrue(bridge.runOnAppJs(js(164, "matchid", "1006")));
        assertEquals("1006", nextStarted().getStringExtra("match_id"));
        assertTrue(bridge.runOnAppJs(js(306)));
        assertTrue(browser.isFinishing());
    }

    // S9
    @Test
    public void shareBoardTellsWhenTheAppIsMissingShowsItsAdAndCancels() throws Exception {
        com.privolix.mala.sports.app.model.entity.ShareEntity entity =
                new com.privolix.mala.sports.app.model.entity.ShareEntity("一起看球", "邀请", "", "https://h5.sportsapp.example/page/invite");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.privolix.mala.sports.third.share.UmengShareActivity.class).putExtra("key_data", entity);
        com.privolix.mala.sports.third.share.UmengShareActivity share =
                (com.privolix.mala.sports.third.share.UmengShareActivity) Screens.open(intent, 500);
        // The board offers its three share targets by name.
        assertTrue(Screens.texts(share.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "微博")));
        // The first target's app is not installed under Robolectric, so choosing it shows the
        // not-installed tip instead of sharing.
        share.shareGrid.performItemClick(null, 0, 0);
        assertEquals(share.getString(com.privolix.mala.sports.R.string.share_wechat_not_install_tips), ShadowToast.getTextOfLatestToast());
        // the board's ad (type 13) shows as a strip above the targets, whatever its image's shape, and opens its page
        assertTrue(waitFor(() -> share.adsImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
        Screens.settle(share, 300);
        // Height times four must stay below width, so a 1280-pixel-wide strip has to be under 320
        // pixels high, whatever shape the image had.
        assertTrue(share.adsImage.getHeight() + " of " + share.adsImage.getWidth(), share.adsImage.getHeight() * 4 < share.adsImage.getWidth());
        // Tapping the ad opens the browser on its page; cancel closes the board.
        assertTrue(Screens.click(share, "iv_ads_image"));
        assertTrue(nextStarted().getStringExtra(BrowserActivity.EXTRA_URL).contains("/h5/page/invite"));
        assertTrue(Screens.click(share, "tv_cancel"));
        assertTrue(share.isFinishing());
    }

    static java.io.File imageFile(String name) throws Exception {
        // The file lives in the app cache so the album and clipper read a real 64 by 64 JPEG from
        // disk.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The phone's album as MediaStore answers it: the given image files, newest first. */
    static void album(java.io.File... files) {
        // The columns are the ones the album reads from MediaStore.
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data", "_display_name",
                "date_added", "mime_type", "_size", "_id", "width", "height"});
        for (int i = 0; i < files.length; i++) {
            // date_added drops by one for each later file, so the first file given is the newest;
            // _id counts from 1 and every image is 64 by 64.
            cursor.addRow(new Object[]{files[i].getPath(), files[i].getName(), 1700000000L - i, "image/jpeg",
                    files[i].length(), (long) i + 1, 64, 64});
        }
        // The cursor is kept in a static field because the provider instance is created by
        // Robolectric, not by this method.
        MediaStoreImages.rows = cursor;
        // Registering at the MediaStore authority routes the album's media queries to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreImages.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The phone's media store as far as the album reads it: the rows given above. */
    public static class MediaStoreImages extends android.content.ContentProvider {
        static android.database.Cursor rows;

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider started and can serve queries.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // S10
    @Test
    public void albumPickCropsTheImageAndHandsItBack() throws Exception {
        // Two real images back the album, so the grid must list exactly two items.
        album(imageFile("a.jpg"), imageFile("b.jpg"));
        java.util.List<com.privolix.mala.sports.view.album.ImageFile> picked = new java.util.ArrayList<>();
        Activity host = Screens.open(GuideMainActivity.class, 100);
        // The first configure argument is the most images that may be picked, here one; setClip
        // turns on cropping before the pick is handed back.
        app.album.AlbumManager.getInstance().configure(1, false, false).setClip(true, true, 120)
                .launch(host, (max, images) -> picked.addAll(images));
        Activity album = Screens.settle(host, 800);
        assertTrue(album instanceof ImageAlbumActivity);
        android.widget.GridView grid = album.findViewById(com.privolix.mala.sports.R.id.grid_list);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Picking with cropping on starts the clip screen for a result instead of returning at
        // once.
        Intent clip = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(com.privolix.mala.sports.view.album.ImageClipActivity.class.getName(), clip.getComponent().getClassName());
        // Robolectric does not start the clip screen by itself, so it is built from the captured
        // intent.
        Activity clipper = Robolectric.buildActivity(com.privolix.mala.sports.view.album.ImageClipActivity.class, clip).setup().get();
        assertTrue(Screens.click(clipper, "commit"));
        // Committing saves the crop in the background and finishes; clip_path in its result must
        // name an existing file.
        assertTrue(waitFor(clipper::isFinishing, 5000));
        assertTrue(new java.io.File(shadowOf(clipper).getResultIntent().getStringExtra("clip_path")).exists());
        ((ImageAlbumActivity) album).getCurrentFragment().onActivityResult(
                app.album.ImageAlbumFragment.REQUEST_CODE_CLIP, Activity.RESULT_OK, shadowOf(clipper).getResultIntent());
        // The callback receives exactly the one cropped image and the album closes.
        assertEquals(1, picked.size());
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumRefusesMoreThanItsCountAndNeedsStorage() throws Exception {
        album(imageFile("a.jpg"), imageFile("b.jpg"), imageFile("c.jpg"));
        Activity host = Screens.open(GuideMainActivity.class, 100);
        // Two is the limit, so the third of three clicks is refused with the limit toast while the
        // counter reads 2/2.
        app.album.AlbumManager.getInstance().configure(2, false, false).launch(host, (max, images) -> { });
        Activity album = Screens.settle(host, 800);
        android.widget.GridView grid = album.findViewById(com.privolix.mala.sports.R.id.grid_list);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(album.getWindow().getDecorView()).toString().contains("2/2"));
        // With storage permission denied, launching the album again only shows the no-permission
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.album.AlbumManager.getInstance().launch(host, (max, images) -> { });
        assertEquals("没有读取相册的权限", ShadowToast.getTextOfLatestToast());
    }

    // S11
    @Test
    public void floatingVideoWindowShowsAndATapReturnsToTheMatch() throws Exception {
        // The service gets the match id, its live URL on the backend and type 1 for football.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privolix.mala.sports.app.service.VideoPlayerService.class)
                .putExtra("match_id", "1006").putExtra("live_url", app.config.ApiConfig.H5_BASE_URL + "/live/1006.m3u8")
                .putExtra("match_type", 1);
        // Robolectric only runs the service when built by hand; create and startCommand must both
        // run for the window to be shown.
        com.privolix.mala.sports.app.service.VideoPlayerService service =
                Robolectric.buildService(com.privolix.mala.sports.app.service.VideoPlayerService.class, intent).create().startCommand(0, 1).get();
        assertTrue(app.util.FloatWindow.shown);
        // No toast means playback setup reported no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        View window = service.floatView.getFloatLayout();
        // A down and an up at the same point 10 ms apart count as a tap rather than a drag, so the
        // window reopens match 1006 in the football detail screen.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Intent detail = nextStarted();
        assertEquals("com.privolix.mala.sports.score.football.activity.FootballDetailActivity", detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("match_id"));
    }

    // S12
    @Test
    public void settingsHubOpensItsPagesAndLogsOut() throws Exception {
        Screens.logIn("13800000001");
        Activity set = Screens.open(SetActivity.class, 300);
        // The settings hub lists its pages and the logout entry.
        assertTrue(Screens.texts(set.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("设置", "推送设置", "通用设置", "关于我们", "退出登录")));
        assertTrue(Screens.click(set, "general"));
        Intent general = nextStarted();
        // The general entry opens a fragment host that is told which fragment to show through
        // key_name.
        assertEquals("app.mine.ui.SettingsFragment", general.getStringExtra("key_name"));
        assertTrue(Screens.click(set, "layout_about_us"));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(Screens.click(set, "tv_logout"));
        assertTrue(Screens.texts(Screens.front(set)).contains("确定要退出当前账号吗？"));
        // Logging out needs the confirmation; confirming ends the session and closes the hub.
        assertTrue(Screens.click(set, "确定"));
        assertFalse(UserSession.isLoginIn());
        assertTrue(set.isFinishing());
    }

    // S13
    @Test
    public void pushPreferencesShowCountsAndUploadNoBother() throws Exception {
        Screens.logIn("13800000001");
        Activity page = Screens.openFragment(app.settings.ui.PushSetFragment.class, "推送设置");
        java.util.List<String> texts = Screens.texts(page.getWindow().getDecorView());
        // The push page shows its counters, one out of 9 and one out of 3, as separate texts.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("推送设置", "/9", "/3")));
        assertTrue(Screens.click(page, "no_bother_mode"));
        // Turning on no-bother is stored locally and, after settling, uploaded as no_disturb 1 for
        // the backend's user.
        Screens.settle(page, 800);
        assertTrue(AppPreferences.isNoBotherMode());
        assertEquals(1, backend.Store.get().users.values().iterator().next().push.get("no_disturb"));
        // Once logged out, opening a push sub-page starts login instead.
        UserSession.loginOut();
        assertTrue(Screens.click(page, "layout_football_push"));
        assertEquals(LoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // S14
    @Test
    public void generalSettingsToggleAndClearTheCache() throws Exception {
        Activity page = Screens.openFragment(app.mine.ui.SettingsFragment.class, "通用设置");
        // The current value is read first so the assertion holds whichever state the preference
        // starts in.
        boolean keepOn = AppPreferences.isKeepScreenOn();
        assertTrue(Screens.click(page, "checked_screen_on"));
        assertEquals(!keepOn, AppPreferences.isKeepScreenOn());
        assertTrue(Screens.click(page, "clear_cache"));
        // Clearing the cache needs the confirmation and ends with a toast.
        assertTrue(Screens.click(page, "确定"));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    // S15
    @Test
    public void aboutChecksTheVersionByHand() throws Exception {
        Activity about = Screens.open(AboutActivity.class, 300);
        // The about page shows the installed version name.
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("V1.1.0"));
        assertTrue(Screens.click(about, "layout_current_version"));
        Screens.settle(about, 800);
        // With no newer version on the server, checking by hand only shows a toast.
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        JsonObject version = backend.Store.get().app.getAsJsonObject("version");
        version.addProperty("vcode", AppInfoUtils.getVersionCode() + 1);
        version.addProperty("downloadurl", app.config.ApiConfig.H5_BASE_URL + "/app/new.apk");
        version.addProperty("text", "新版本");
        // After the server version is raised, the same check asks whether to update, and
        // confirming starts UpdateApkService.
        assertTrue(Screens.click(about, "layout_current_version"));
        Screens.settle(about, 800);
        assertTrue(Screens.texts(Screens.front(about)).contains("是否更新？"));
        assertTrue(Screens.click(about, "确定"));
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.privolix.mala.sports.app.service.UpdateApkService.class.getName(), update.getComponent().getClassName());
    }

    // S16
    @Test
    public void weChatAuthCodeIsBroadcastToTheLoginHelper() throws Exception {
        BaseFragmentActivity host = (BaseFragmentActivity) Screens.open(GuideMainActivity.class, 100);
        // Constructing the helper on the host is what registers its receiver; the test checks that
        // exactly one receiver matches the broadcast.
        new com.privolix.mala.sports.third.login.ThirdPlatformLoginHelper(host) {
            @Override
            public void onLoginSucceeded(String nickName) {
            }
        };
        com.privolix.mala.sports.wxapi.WXEntryActivity entry =
                Robolectric.buildActivity(com.privolix.mala.sports.wxapi.WXEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // errCode 0 marks a successful auth response, so its code is passed on.
        resp.errCode = 0;
        resp.code = "wx-code-1";
        entry.onResp(resp);
        // The entry activity broadcasts the code with its own action and extra.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(com.privolix.mala.sports.wxapi.WXEntryActivity.ACTION_WX_CODE, sent.getAction());
        assertEquals("wx-code-1", sent.getStringExtra(com.privolix.mala.sports.wxapi.WXEntryActivity.EXTRA_WX_CODE));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent).size());
    }

    @Test
    public void pushClickStartsTheAppAndOpensItsTarget() throws Exception {
        Screens.pastFirstRun();
        // custom routes with jump_type 1 and jump_code 5 to match 1006; it is wrapped as
        // body.custom the way the push activity reads it.
        String custom = "{\"jump_type\":1,\"jump_code\":5,\"jump_params\":\"matchId=1006\"}";
        String body = new org.json.JSONObject().put("body", new org.json.JSONObject().put("custom", custom)).toString();
        Robolectric.buildActivity(com.privolix.mala.sports.third.push.PushNotifyActivity.class,
                new Intent().putExtra("body", body)).setup();
        // A push opened while the app is not running starts the main tabs first, carrying the push
        // along.
        Intent main = nextStarted();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // Starting the main tabs with that intent then opens the push's target.
        org.robolectric.android.controller.ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        Intent detail = nextStarted();
        assertEquals("com.privolix.mala.sports.score.football.activity.FootballDetailActivity", detail.getComponent().getClassName());
        assertEquals("1006", detail.getStringExtra("match_id"));
        // a second push reaching the running main tabs opens its own target
        tabs.newIntent(new Intent(main).putExtra("push_data", custom.replace("1006", "1007")));
        assertEquals("1007", nextStarted().getStringExtra("match_id"));
    }

    @Test
    public void deepLinkOpensItsTargetOverTheMainTabs() throws Exception {
        Screens.pastFirstRun();
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("com.privolix.mala.sports://open?jumptype=1&code=5&matchId=1006"));
        // The link's query carries the same route, jumptype 1, code 5 and matchId 1006; the target
        // is read first because it was started after the main tabs.
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Intent target = nextStarted();
        assertEquals("com.privolix.mala.sports.score.football.activity.FootballDetailActivity", target.getComponent().getClassName());
        assertEquals("1006", target.getStringExtra("match_id"));
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a link without a query routes nothing: the launch goes on to the splash ad
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("com.privolix.mala.sports://open"))).setup();
        // A link with no query starts nothing here, so launch continues to the ad.
        assertNull(nextStarted());
    }

    @Test
    public void pushClickWhileTheAppRunsOpensTheTargetDirectly() throws Exception {
        Screens.pastFirstRun();
        // With the main tabs running, routing a push message starts its target directly, without
        // going through the tabs.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        app.push.PushNotificationRouter.routePushMessage(RuntimeEnvironment.getApplication(),
                "{\"jump_type\":1,\"jump_code\":5,\"jump_params\":\"matchId=1006\",\"click_id\":\"p9\"}");
        Intent detail = nextStarted();
        assertEquals("com.privolix.mala.sports.score.football.activity.FootballDetailActivity", detail.getComponent().getClassName());
        // click_id p9 travels to the target under PUSH_UNIQUE_ID_KEY.
        assertEquals("p9", detail.getStringExtra(app.push.PushNotificationRouter.PUSH_UNIQUE_ID_KEY));
    }

    // S17
    @Test
    public void debugInfoShowsTheAppAndTheUser() throws Exception {
        Screens.logIn("13800000001");
        Activity page = Screens.openFragment(app.settings.ui.DebugInfoFragment.class, "调试");
        String texts = Screens.texts(page.getWindow().getDecorView()).toString();
        // The debug page shows the package name and the logged-in user's ID; copying puts that ID
        // on the clipboard.
        assertTrue(texts, texts.contains("应用包名：com.privolix.mala.sports") && texts.contains("ID：" + UserSession.getUserId()));
        assertTrue(Screens.click(page, "btn_copy_user_info"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(UserSession.getUserId()));
    }

    // S18
    @Test
    public void pushUpdatePromptChecksAndDownloads() throws Exception {
        // Only the download URL is set; confirming the prompt checks the version and starts
        // UpdateApkService, then the prompt finishes.
        backend.Store.get().app.getAsJsonObject("version").addProperty("downloadurl", app.config.ApiConfig.H5_BASE_URL + "/app/new.apk");
        Activity prompt = Screens.open(com.privolix.mala.sports.third.push.PushDialogActivity.class, 200);
        assertTrue(Screens.click(prompt, "btn_positive"));
        Screens.settle(prompt, 800);
        assertEquals(com.privolix.mala.sports.app.service.UpdateApkService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void logRecorderStartedTwiceKeepsItsWriter() throws Exception {
        app.util.LogRecorder recorder = app.util.LogRecorder.getInstance();
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/log";
        recorder.start(dir);
        // The writer thread is compared by identity: a second start with the same directory must
        // keep the first thread.
        Thread writer = recorder.writer;
        recorder.start(dir);
        assertTrue(writer == recorder.writer);
        // Stopping here ends the recorder so its writer does not outlive the test.
        recorder.stop();
    }

    @Test
    public void imageViewerOpenedPastTheLastImageShowsTheFirst() throws Exception {
        java.util.List<String> urls = java.util.Arrays.asList(app.config.ApiConfig.H5_BASE_URL + "/img/a.png",
                app.config.ApiConfig.H5_BASE_URL + "/img/b.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privolix.mala.sports.view.album.ImagePagerActivity.class)
                .putParcelableArrayListExtra("_images", app.album.ImageUtils.toImageExtras(urls)).putExtra("_index", 2);
        Activity viewer = Screens.open(intent, 500);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("1/2"));
    }

    // S19
    @Test
    public void imageViewerPagesThroughTheImages() throws Exception {
        java.util.List<String> urls = java.util.Arrays.asList(app.config.ApiConfig.H5_BASE_URL + "/img/a.png",
                app.config.ApiConfig.H5_BASE_URL + "/img/b.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privolix.mala.sports.view.album.ImagePagerActivity.class)
                .putParcelableArrayListExtra("_images", app.album.ImageUtils.toImageExtras(urls)).putExtra("_index", 1);
        com.privolix.mala.sports.view.album.ImagePagerActivity viewer =
                (com.privolix.mala.sports.view.album.ImagePagerActivity) Screens.open(intent, 500);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("2/2"));
        ((android.support.v4.view.ViewPager) viewer.findViewById(com.privolix.mala.sports.R.id.view_pager)).setCurrentItem(0);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("1/2"));
    }
}
