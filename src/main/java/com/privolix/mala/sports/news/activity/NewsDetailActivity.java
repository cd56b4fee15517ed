/*
 * Shows news pages in the browser activity and adds news-specific URL rules. The static openers
 * build or take a URL, can add the tocommit=1 query, and start this activity for result 109.
 * initData switches the page title to the web title and adds noimg=1 when image loading is off and
 * Wi-Fi is unavailable. shouldOverrideUrl records whether each page is an info page. onStop flags
 * a move to the background, and onResume then reloads the current page if it is an info page.
 */
package com.privolix.mala.sports.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.privolix.mala.sports.app.activity.BrowserActivity;

import app.config.ApiConfig;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.NetworkUtil;

/**
 * 新闻页面。<br>
 */
public class NewsDetailActivity extends BrowserActivity {
    public final static String INFO_PATH_PREFIX = "/info/";
    /** 评论操作 */
    public final static String TYPE_COMMENTS = "comments";
    /** 新闻操作 */
    public final static String TYPE_NEWS = "news";
    /** 妹子图 */
    public final static String TYPE_MEINV = "meinv";
    /** 搞笑 */
    public final static String TYPE_DUANZI = "duanzi";
    
    public boolean reloadOnResume = false;
    /** 当前加载的是否为资讯页面 */
    public boolean infoPageLoaded = false;
    
    public static void openCommitByKey(Activity context, String key, String title) {
        String url = ApiConfig.buildInfoUrl(key);
        if (!TextUtils.isEmpty(url)) {
            // A key that yields an empty URL opens nothing.
            url += "?tocommit=1";
            NewsDetailActivity.openPage(context, url, title);
        }
    }

    public static void openWithCommit(Activity context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            url += "?tocommit=1";
            NewsDetailActivity.openPage(context, url, title);
        }
    }

    /**
     * 以浏览器方式打开。<br>
     */
    public static void openInBrowser(Activity context, String url, String title) {
        BrowserActivity.startWithClass(context, NewsDetailActivity.class, url, title, false, false, false, false);
    }

    public static void openPage(Activity context, String url, String title) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Started for result with request code 109, so the calling activity's onActivityResult
        // receives that code when the page closes.
        context.startActivityForResult(intent, 109);
    }

    public static void openByKey(Activity context, String key, String title) {
        String url = ApiConfig.buildInfoUrl(key);
        if (!TextUtils.isEmpty(url)) {
            openPage(context, url, title);
        }
    }

    @Override
    public void initData() {
        super.initData();

        useWebTitle = true; // 使用网页提供的标题显示

        final boolean loadImg = AppPreferences.isLoadImgIn3g();
        infoPageLoaded = false;
        // 在不下载图片并且不是wifi环境下，在URL上添加noimg=1
        if (!loadImg && !NetworkUtil.isWifiAvailable()) {
            if (!TextUtils.isEmpty(url)) {
                // A URL that already has a query gets "&noimg=1", so "…?id=3" becomes
                // "…?id=3&noimg=1"; one without a query gets "?noimg=1".
                if (url.contains("?")) {
                    url += "&noimg=1";
                } else {
                    url += "?noimg=1";
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Recorded for every URL passed here, before the parent decides whether to override
        // loading it.
        infoPageLoaded = isInfoPage(url);
        return super.shouldOverrideUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // The WebView is resumed here and paused in onStop, so its timers and media follow the
            // activity's visibility.
            webView.onResume();
        }
        if (reloadOnResume) {
            // 从后台切回时刷新资讯页面
            if (webView != null) {
                if (isInfoPage(webView.getUrl())) {
                    webView.reload();
                }
            }
            // The flag is cleared even when the current page is not an info page, so a later
            // resume does not reload.
            reloadOnResume = false; // 重置状态
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onPause();
        }
        // The flag is set only when the whole app has left the foreground, not when another screen
        // of the app covers this one.
        if (!AndroidUtils.isAppForeground()) {
            // 已切到后台，以便切回时刷新页面
            reloadOnResume = true;
        }
    }
}
