/*
 * Opens betting pages in the shared browser, with the title taken from the web page and a progress
 * bar but no refresh. A link whose URL contains the ball or basketball page path opens in a new
 * instance of this screen instead of loading in place. Back presses walk the web history but stop
 * after a fixed count. Any URL passed to shouldOverrideUrl resets that count.
 */
package com.privolix.mala.sports.score.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.model.entity.ShareEntity;

import app.share.ShareHelper;
import app.analytics.StatisticsUtil;
import app.util.AndroidUtils;

/**
 * 购彩内页
 */

public class MatchBetBrowserActivity extends BrowserActivity {
    public static final String BALL_PAGE_PATH = "/page/ball";

    public static final String BASKETBALL_PAGE_PATH = "/page/basketball";

    public static final int MAX_BACK_PRESS_COUNT = 4;
    /**
     * Counts the back presses made while web history was available; onBackPressed compares it with
     * MAX_BACK_PRESS_COUNT.
     */
    public int backPressCount = 0;


    public static void startBrowser(Activity context, String url) {
        // Opens with an empty title, because useWebTitle in initData lets the page supply it.
        startWithTitle(context, url, "");
    }


    @Override
    public void initData() {
        super.initData();
        useWebTitle = true;

        showProgress = true;
        showRefresh = false;
        pullRefresh = false;

    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        if (backPressCount > 0) {
            backPressCount = 0;
        }
        if (!TextUtils.isEmpty(url) && (url.contains(BALL_PAGE_PATH)||url.contains(BASKETBALL_PAGE_PATH))) {
            startBrowser(this, url);
            return true;
        } else {
            return super.shouldOverrideUrl(url);
        }

    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            backPressCount++;
            // While history is available, presses one to three each go back a page; the fourth
            // closes the browser even if more history remains.
            if (backPressCount >= MAX_BACK_PRESS_COUNT) {
                closeBrowser();
            } else {
                webView.goBack();
            }
        } else {
            closeBrowser();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fly_right) {
            shareClicked = true;
            webView.reload();
        } else if (id == R.id.linear_left_expand) {
            closeBrowser();
        } else if (id == R.id.linear_right_expand) {
            ShareEntity shareData = getShareEntity();
            // Without share data nothing is shared and no share event is tracked.
            if (shareData == null) {
                AndroidUtils.showToast("未获取到分享内容");
                return;
            }
            ShareHelper.startUmengShare(this, shareData);
            StatisticsUtil.trackEvent(this, "match_bet_share");
        } else if (id == R.id.lly_left) {
            onBackPressed();
        }
    }

    /**
     * @param activity Activity实例
     * @param url      网址
     * @param title    标题
     */
    public static void startWithTitle(Activity activity, String url, String title) {
        // A null activity or an empty URL starts nothing and tracks no event.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, MatchBetBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        StatisticsUtil.trackEvent(activity, "match_bet");
    }
}
