/*
 * Shows a match video page in a browser activity with the screen kept on, and tidies the page's
 * own full-screen player controls. A layout listener on the decor view compares the window width
 * with the full landscape width; at that width it hides the first views showing two fixed labels,
 * once each, and looks for the page title. After the title has been seen, a layout at any other
 * width closes the page. The web view is paused in onStop and resumed in onResume, script is
 * injected on page hook to start video elements, and startBrowserPage launches the activity with
 * the event id, page type and match type as extras.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.view.SwitchWebView;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;

public class MatchVideoWebActivity extends BrowserActivity {

    public String eventId;
    public int pageType;

    public boolean titleFound = false;
    public boolean cacheHidden = false;
    public boolean qqBrowserHidden = false;

    public boolean pausedForStop;

    public int keyType;

    @Override
    public void loadIntentExtras() {
        // super runs first so the four flags assigned after it override whatever the base activity
        // set from the same intent.
        super.loadIntentExtras();
        this.useWebTitle = false;
        this.hasShareData = true;
        this.pullRefresh = false;
        this.webFlag = true;
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, eventId stays null and pageType stays 0 rather than 1, which
        // onVisibleDuration still reports as football.
        if (bundle != null) {
            eventId = bundle.getString("key_event_id");
            pageType = bundle.getInt("page_type", 1);
            keyType = bundle.getInt("key_type");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browser_video;
    }

    /**
     * Empty override, so the base class's status bar styling is skipped on this screen.
     */
    @Override
    public void setStatusBarDark() {

    }

    @Override
    public void onBackPressed() {
        // Back always goes through closeBrowser instead of the default back handling.
        closeBrowser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes webView.onResume run only after onStop has paused the view; it is cleared
        // on every resume so a later plain pause and resume does not repeat it.
        if (webView != null && pausedForStop) {
            webView.onResume();
        }
        pausedForStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onPause();
            pausedForStop = true;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView tv = (TextView) findViewById(R.id.tv_url);
        tv.setText(url);
        findViewById(R.id.itv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon finishes directly, unlike the hardware back key, which calls
                // closeBrowser.
                finish();
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏播放时隐藏"QQ浏览器"和"缓存"控件，并在退出全屏后关闭页面
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Full-screen landscape width is the long screen side plus the navigation bar
                    // height; with a long side of 1920 and a bar of 120, only a width of 2040
                    // counts. Any other width closes the page once the title has been found, and
                    // otherwise just returns.
                    if (right - left != ScreenUtils.getScreenLongSide() + ScreenUtils.getNavigationBarHeight()) {
                        if (isTitleFound(MatchVideoWebActivity.this)) {
                            exitPage(MatchVideoWebActivity.this);
                        }
                        return;
                    } else {
                        // At full width with the title already found there is nothing left to hide
                        // or search for.
                        if (isTitleFound(MatchVideoWebActivity.this))
                            return;
                    }
                    ArrayList<View> outViews = new ArrayList<>();
                    View decorView = getWindow().getDecorView();
                    // Only the first matching view is hidden, and the flag stops the search on
                    // later layouts once one has been found.
                    if (!isQqBrowserHidden(MatchVideoWebActivity.this)) {

                        decorView.findViewsWithText(outViews, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                        if (outViews.size() > 0) {
                            outViews.get(0).setVisibility(View.GONE);
                            setQqBrowserHidden(MatchVideoWebActivity.this, true);
                        }
                    }

                    if (!isCacheHidden(MatchVideoWebActivity.this)) {
                        outViews.clear();
                        decorView.findViewsWithText(outViews, "缓存", View.FIND_VIEWS_WITH_TEXT);
                        if (outViews.size() > 0) {
                            outViews.get(0).setVisibility(View.GONE);
                            setCacheHidden(MatchVideoWebActivity.this, true);
                        }
                    }

                    // getSearchTitle and getPageTitle both return pageTitle, so this searches for
                    // the current page title; finding it arms the close-on-exit check above.
                    if (!isTitleFound(MatchVideoWebActivity.this) && !TextUtils.isEmpty(getPageTitle(MatchVideoWebActivity.this))) {
                        outViews.clear();
                        decorView.findViewsWithText(outViews, getSearchTitle(MatchVideoWebActivity.this), View.FIND_VIEWS_WITH_TEXT);
                        if (outViews.size() > 0) {
                            setTitleFound(MatchVideoWebActivity.this, true);
                        }
                    }
                }
            }
        });
        // A hint toast is shown each time the view is built.
        AndroidUtils.showToastResource(R.string.match_video_jump_hint);
    }

    /**
     * These static accessors read and write the instance flags for the anonymous layout listener;
     * each setter returns the value just stored.
     */
    public static boolean isTitleFound(MatchVideoWebActivity activity) {
        return activity.titleFound;
    }

    public static String getSearchTitle(MatchVideoWebActivity activity) {
        return activity.pageTitle;
    }

    public static String getPageTitle(MatchVideoWebActivity activity) {
        return activity.pageTitle;
    }

    public static boolean setTitleFound(MatchVideoWebActivity activity, boolean isTitleFound) {
        activity.titleFound = isTitleFound;
        return isTitleFound;
    }

    public static boolean isCacheHidden(MatchVideoWebActivity activity) {
        return activity.cacheHidden;
    }

    public static boolean setCacheHidden(MatchVideoWebActivity activity, boolean isCacheHidden) {
        activity.cacheHidden = isCacheHidden;
        return isCacheHidden;
    }

    public static boolean isQqBrowserHidden(MatchVideoWebActivity activity) {
        return activity.qqBrowserHidden;
    }

    public static boolean setQqBrowserHidden(MatchVideoWebActivity activity, boolean isQqBrowserHidden) {
        activity.qqBrowserHidden = isQqBrowserHidden;
        return activity.qqBrowserHidden;
    }

    public static void exitPage(MatchVideoWebActivity activity) {
        activity.closeBrowser();
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Page type 2 is reported as basketball and any other value as football, and an empty
        // string is always passed as the fifth argument.
        ScoreEventTracker.trackLiveView(this, "视频直播", pageType != 2 ? "足球" : "篮球", eventId, "", duration);
    }

    /**
     * Both helpers pass -1 as the match type; startVideoPage also fixes the page type at 1.
     */
    public static void startVideoPage(Activity act, String url, String eventId) {
        startBrowserPage(act, url, 1, eventId, -1);
    }

    public static void startPageOfType(Activity act, String url, int pageType, String eventId) {
        startBrowserPage(act, url, pageType, eventId, -1);
    }

    @Override
    public void onPageHook(SwitchWebView webView, String url) {
        super.onPageHook(webView, url);
        // Posting defers the script to the web view's message queue until after the hook returns.
        // The script calls play on the first three video elements and the ifr_player element, each
        // only if it exists, so missing elements are skipped.
        webView.post(() -> webView.loadUrl("javascript: var v1=document.getElementsByTagName('video')[0]; if(v1){v1.play();}" +
                "var v2=document.getElementsByTagName('video')[1]; if(v2){v2.play();}" +
                "var v4=document.getElementById(\"ifr_player\"); if(v4){v4.play();}" +
                "var v3=document.getElementsByTagName('video')[2]; if(v3){v3.play();}"));
    }

    public static void startBrowserPage(Activity activity, String url, int type,
                                        String eventId, int matchType) {
        if (activity == null) {
            return;
        }
        // A null, empty or whitespace-only URL returns silently; a URL that passes is stored
        // untrimmed.
        if (url == null || url.trim().length() <= 0) {
            return;
        }

        Intent intent = new Intent(activity, MatchVideoWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("key_event_id", eventId);
        intent.putExtra("page_type", type);
        intent.putExtra("key_type", matchType);
        activity.startActivity(intent);
        // The statistics event is recorded only after the activity has actually been started.
        StatisticsUtil.trackEvent(activity, "match_live_play");
    }
}
