/*
 * Shows a web page in a SwitchWebView inside a BaseFragment, configured by the arguments that
 * newInstance stores. initData reads those arguments and appends common parameters to url.
 * createContentView finds the views and sets up the title, share button and pull-to-refresh.
 * onDataReady then loads the page through loadWebPage, which installs a JS bridge, cookie syncing
 * and the client delegates. URLs seen during navigation are stored in urlHistory for
 * handleWebBack. pageType controls video pause and resume, back handling, animation styling and
 * the tracking labels. releaseWebView tears the WebView down in both onDestroyView and onDestroy.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.score.match.activity.MatchBetBrowserActivity;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.SwitchWebView;

import app.analytics.ScoreEventTracker;
import app.analytics.StatisticsUtil;
import app.jsbridge.WebJsBridge;
import app.match.helper.WebViewHelper;
import app.share.ShareHelper;
import app.util.AndroidUtils;

import java.util.ArrayList;

public class WebFragment extends BaseFragment {
    /**
     * Null until onDataReady. The cookie helpers use it as their context and skip their work while
     * it is null.
     */
    public Activity activity;
    public String url;
    /**
     * The last non-empty title applied. It is also the initial title given to createView and is
     * restored when handleWebBack returns to this.url.
     */
    public String pendingTitle;
    public String eventId;
    public int pageType;
    public int keyType;

    /**
     * When true, titles from onPageFinished and onReceivedTitle replace the header.
     */
    public boolean autoTitle = false;
    /**
     * When arguments exist, initData overwrites these defaults. Bundle.getBoolean returns false
     * for a missing key, so these true defaults only survive when there are no arguments.
     */
    public boolean useFragmentRefresh = true;
    public boolean showTitle = true;
    public boolean jumpWhenRedirect = false;

    public SwitchWebView webView;
    public View shareView;
    public MySwipeRefreshLayout refreshLayout;
    /**
     * Holds the first url loaded in onDataReady plus every url passed to shouldOverrideUrlLoading.
     * handleWebBack takes the last entry.
     */
    public ArrayList<String> urlHistory = new ArrayList<String>();

    /**
     * Cleared at every page start. The share button is visible only while this is non-null, as
     * applied by updateShareVisibility.
     */
    public ShareEntity shareEntity;

    public interface PageType {
        int NORMAL_WEB = 0;
        int FOOTBALL_ANIMATION = 1;
        int FOOTBALL_VIDEO = 2;
        int BASKETBALL_ANIMATION = 3;
        int BASKETBALL_VIDEO = 4;
        int UNUSED_5 = 5;
        int UNUSED_6 = 6;
    }

    @Override
    public void onDataReady() {
        // activity must be set before loadWebPage, because syncCookies skips its cookie step while
        // it is null.
        activity = getActivity();
        loadWebPage(this.url);
        // Recorded after the load so that handleWebBack can treat the starting url as a history
        // entry.
        this.urlHistory.add(this.url);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.url = arguments.getString("key_url");
            this.showTitle = arguments.getBoolean("is_show_title");
            this.useFragmentRefresh = arguments.getBoolean("is_use_fragment_refresh");
            this.pageType = arguments.getInt("page_type");
            this.jumpWhenRedirect = arguments.getBoolean("is_jump_when_redirect");
            this.eventId = arguments.getString("key_event_id");
            this.keyType = arguments.getInt("key_type");
        }
        // Runs after the arguments are read, so the stored url always carries the common
        // parameters. setUrl keeps the same rule.
        this.url = WebViewHelper.appendCommonParams(this.url);
    }


    public void onProgressChanged(SwitchWebView webView, int newProgress) {
    }

    public void onLoadFailed() {
    }

    public void onPageStarted() {
    }

    @Override
    public void onRetry() {
        // This checks only activity and url. webView must already exist, because syncCookies and
        // loadUrl both dereference it.
        if (this.activity != null && !TextUtils.isEmpty(this.url)) {
            syncCookies(this.activity, this.url);
            this.webView.loadUrl(this.url);
        }
    }

    public void onPageFinishedHook(SwitchWebView webView, String url) {
    }

    public void onPageStartedHook(SwitchWebView webView, String url, Bitmap favicon) {
    }

    public void releaseWebView() {
        if (this.webView != null) {
            // Cookies are written and the WebView is detached from its parent before destroy,
            // because destroy is the last call.
            this.webView.clearCache(true);
            // Writes cookies for the fragment url before teardown. webView is still non-null here,
            // which setCookies needs.
            setCookies(this.activity, this.url);
            ViewParent parent = this.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            try {
                // Errors thrown by destroy are printed and not rethrown, so teardown still goes on
                // to clear the field.
                this.webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Clearing the field turns later calls such as pauseWebView, reloadUrl and a second
            // releaseWebView into no-ops.
            this.webView = null;
        }
    }

    public boolean handleWebBack() {
        if (this.webView != null && this.webView.canGoBack()) {
            // When isX5Ready is true, the WebView's own history is used. Otherwise the fragment
            // replays its own urlHistory.
            if (app.browser.WebViewHelper.isX5Ready()) {
                this.webView.goBack();
                return true;
            } else if (this.urlHistory != null && this.urlHistory.size() > 0) {
                // Example: history [A, B] with the WebView on B. lastUrl is B, which matches the
                // current url, so goBack runs and history becomes [A]. remove(Object) drops the
                // first entry equal to lastUrl.
                String lastUrl = this.urlHistory.get(this.urlHistory.size() - 1);
                WebViewHelper.handleUrlLoading(getActivity(), this.webView, lastUrl, false);
                if (lastUrl.equals(this.webView.getUrl())) {
                    this.webView.goBack();
                }
                this.urlHistory.remove(lastUrl);
                // Going back to the starting url restores the saved title.
                if (lastUrl.equals(this.url)) {
                    setCenterData(this.pendingTitle);
                }
                return true;
            }
        }
        return false;
    }

    public SwitchWebView getWebView() {
        return this.webView;
    }

    public void pauseWebView() {
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    public void updateShareVisibility() {
        if (getActivity() != null) {
            // View changes are posted to the UI thread, so this method can be called from any
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (WebFragment.this.shareView != null) {
                        if(WebFragment.this.shareEntity!=null){
                            WebFragment.this.shareView.setVisibility(View.VISIBLE);
                        }else {
                            WebFragment.this.shareView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Used as the refresh layout's can-refresh callback. It is true when there is no WebView or
     * the page sits at scroll offset 0.
     */
    public boolean isWebAtTop() {
        return this.webView == null || this.webView.getWebScrollY() == 0;
    }

    @Override
    public void onEmptyClick() {
        super.onEmptyClick();
        if (this.webView != null) {
            this.webView.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this one request and result code pair refreshes cookies and may reload the page.
        if (requestCode == 102 && resultCode == 501) {
            syncCookies(this.activity, this.webView.getUrl());
            if (WebJsBridge.isRefresh()) {
                this.webView.reload();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are handled in this order. A running refresh is stopped and the press
        // consumed. Animation pages skip the web history entirely. All other pages try
        // handleWebBack first, and if it throws, the press falls back to super.
        if (this.refreshLayout != null && this.refreshLayout.isEnabled() && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
            dismissLoading();
            return true;
        } else if (this.pageType == PageType.FOOTBALL_ANIMATION || this.pageType == PageType.BASKETBALL_ANIMATION) {
            return super.onBackPressed();
        } else {
            try {
                if (handleWebBack()) {
                    return true;
                }
                return super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                return super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The share button either shares the current entity or shows a toast when none is set.
        // lly_left steps back in web history when possible.
        if (id != R.id.share) {
            if (id == R.id.lly_left && this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (this.shareEntity == null) {
            AndroidUtils.showToast("未获取到分享内容");
        } else {
            ShareHelper.startUmengShare(getActivity(), this.shareEntity);
            // Only the two video page types record a share event.
            if (this.pageType == PageType.FOOTBALL_VIDEO || this.pageType == PageType.BASKETBALL_VIDEO) {
                StatisticsUtil.trackEvent(getActivity(), "match_detail_video_share");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Loading is hidden and the WebView released before super.onDestroy, while the fragment is
        // still attached.
        dismissLoading();
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // Cookies for the current page are written again on every resume.
            syncCookies(this.activity, this.webView.getUrl());
        }
        // Only the two video page types go on to resume and reload the WebView. All others return
        // after the cookie sync. This pairs with onStop, which pauses only those same types.
        if (this.pageType != PageType.FOOTBALL_VIDEO) {
            if (this.pageType != PageType.BASKETBALL_VIDEO) {
                return;
            }
        }
        if (this.webView != null) {
            this.webView.onResume();
            this.webView.reload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.pageType == PageType.FOOTBALL_VIDEO || this.pageType == PageType.BASKETBALL_VIDEO) {
            pauseWebView();
        }
    }

    private void setPageTitle(String title) {
        // Empty titles are ignored, so the header keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            this.pendingTitle = title;
            setCenterData(this.pendingTitle);
        }
    }

    @Override
    public void onVisibleDuration(String duration) {
        // Nothing is tracked without an event id.
        if (!TextUtils.isEmpty(this.eventId)) {
            String scoreType = "篮球";
            String liveType = "视频直播";
            // The labels start at the basketball and video values, and each case overrides what
            // differs. pageType 2 changes only scoreType, to the football label. pageType 4 keeps
            // both starting values. pageTypes 5, 6 and any other value send two empty strings.
            switch (this.pageType) {
                case PageType.NORMAL_WEB:
                    scoreType = "足球";
                    liveType = "普通网页";
                    break;
                case PageType.FOOTBALL_ANIMATION:
                    scoreType = "足球";
                    liveType = "动画直播";
                    break;
                case PageType.FOOTBALL_VIDEO:
                    scoreType = "足球";
                    break;
                case PageType.BASKETBALL_ANIMATION:
                    scoreType = "篮球";
                    liveType = "动画直播";
                    break;
                case PageType.BASKETBALL_VIDEO:
                    break;
                default:
                    scoreType = "";
                    liveType = scoreType;
                    break;
            }
            ScoreEventTracker.trackLiveView(getContext(), liveType, scoreType, this.eventId, "", duration);
        }
    }

    public void reloadUrl() {
        if (this.webView != null) {
            // Loads the fragment's starting url, not the WebView's current page.
            this.webView.loadUrl(this.url);
        }
    }

    public void updateTitle(final String title) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        WebFragment.this.setPageTitle(title);
                    }
                }
            });
        }
    }

    public void setUrl(String url) {
        // Appends the common parameters but does not load anything. Call reloadUrl or onRetry to
        // show the new url.
        this.url = WebViewHelper.appendCommonParams(url);
    }

    /**
     * Sets showTitle, refresh and redirect jumping to false, and keyType to 0.
     */
    public static WebFragment newInstance(String url, int pageType, String eventId) {
        // Fills in the seven-argument factory below.
        return newInstance(url, eventId, 0, false, false, pageType, false);
    }

    /**
     * Same as above, except that keyType is passed on.
     */
    public static WebFragment newInstance(String url, int pageType, String eventId, int keyType) {
        return newInstance(url, eventId, keyType, false, false, pageType, false);
    }

    public void loadWebPage(String url) {
        // Without a WebView nothing is set up. loadUrl comes last, so the bridge, cookies and
        // clients are all in place before the first request.
        if (this.webView == null) {
            return;
        }
        this.webView.requestFocus();
        this.webView.configureWebView(false);
        final WebJsBridge webJsBridge = new WebJsBridge(null, this, url);
        // The bridge is registered under the script name "JHAppJs" and is told the current url at
        // each page start, finish and override.
        this.webView.addJsInterface(webJsBridge, "JHAppJs");
        syncCookies(this.activity, url);
        this.webView.setWebViewClient(new SwitchWebView.WebViewClientDelegate() {
            @Override
            public void onPageStarted(SwitchWebView view, String url, Bitmap favicon) {
                WebFragment.this.syncCookies(WebFragment.this.activity, url);
                super.onPageStarted(view, url, favicon);
                webJsBridge.setUrl(url);
                // A new page starts without share content and with the share button hidden, until
                // share content is set again.
                WebFragment.this.setShareEntity(null);
                if(WebFragment.this.shareView!=null){
                    WebFragment.this.shareView.setVisibility(View.GONE);
                }
                WebFragment.this.onPageStarted();
                WebFragment.this.onPageStartedHook(view, url, favicon);
            }

            @Override
            public void onPageFinished(SwitchWebView view, String url) {
                WebFragment.this.syncCookies(WebFragment.this.activity, url);
                super.onPageFinished(view, url);
                webJsBridge.setUrl(url);
                // A finished load ends the pull-to-refresh spinner, but only when refresh is
                // enabled.
                if (WebFragment.this.refreshLayout != null && WebFragment.this.refreshLayout.isEnabled()) {
                    WebFragment.this.refreshLayout.setRefreshing(false);
                }
                if (WebFragment.this.autoTitle) {
                    WebFragment.this.setPageTitle(view.getTitle());
                }
                WebFragment.this.onPageFinishedHook(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(SwitchWebView view, String url) {
                // Every intercepted url is recorded before the decision, including those opened
                // elsewhere.
                WebFragment.this.urlHistory.add(url);
                webJsBridge.setUrl(url);
                // Urls are handled in place when redirect jumping is off or the url equals
                // this.url. Any other url opens in MatchBetBrowserActivity, and true stops the
                // WebView from loading it.
                if (!WebFragment.this.jumpWhenRedirect || TextUtils.equals(WebFragment.this.url, url)) {
                    return WebViewHelper.handleUrlLoading(WebFragment.this.getActivity(), view, url, true);
                }
                MatchBetBrowserActivity.startBrowser(WebFragment.this.getActivity(), url);
                return true;
            }

            @Override
            public void onReceivedError(SwitchWebView view, int errorCode, String url) {
                // Both network and HTTP errors reach the single onLoadFailed hook.
                super.onReceivedError(view, errorCode, url);
                WebFragment.this.onLoadFailed();
            }

            @Override
            public void onReceivedHttpError(SwitchWebView view, int statusCode, String url) {
                super.onReceivedHttpError(view, statusCode, url);
                WebFragment.this.onLoadFailed();
            }
        });
        this.webView.setWebChromeClient(new SwitchWebView.WebChromeClientDelegate() {
            @Override
            public void onProgressChanged(SwitchWebView view, int newProgress) {
                WebFragment.this.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(SwitchWebView view, String title) {
                if (WebFragment.this.autoTitle) {
                    // The title is read from view.getTitle(), not from the title argument.
                    WebFragment.this.setPageTitle(view.getTitle());
                }
                super.onReceivedTitle(view, title);
            }
        });
        this.webView.loadUrl(url);
    }

    /**
     * Every key written here is read back in initData. Changing a key name requires changing it in
     * both places.
     */
    public static WebFragment newInstance(String url, String eventId, int keyType, boolean showTitle, boolean useFragmentRefresh, int pageType, boolean jumpWhenRedirect) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_event_id", eventId);
        bundle.putInt("key_type", keyType);
        bundle.putBoolean("is_show_title", showTitle);
        bundle.putBoolean("is_use_fragment_refresh", useFragmentRefresh);
        bundle.putInt("page_type", pageType);
        bundle.putBoolean("is_jump_when_redirect", jumpWhenRedirect);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    /**
     * Writes the app's cookies, the signed-in session included, for url. It checks only context
     * and url, so webView must be non-null.
     */
    public void syncCookies(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            this.webView.syncCookies(context, url);
        }
    }

    private boolean isAnimationType() {
        return this.pageType == PageType.FOOTBALL_ANIMATION || this.pageType == PageType.BASKETBALL_ANIMATION;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // pendingTitle is usually null at this point, unless updateTitle or setPageTitle ran
        // before the view was created.
        View view = createView(R.layout.fragment_web, layoutInflater, viewGroup, null, this.pendingTitle, null);
        View titleView = view.findViewById(R.id.title);
        this.shareView = view.findViewById(R.id.share);
        this.refreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.webView = (SwitchWebView) view.findViewById(R.id.web_view);
        bindEmptyView(view.findViewById(R.id.empty_view));
        if (this.showTitle) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (this.shareView != null) {
            this.shareView.setOnClickListener(this);
            this.shareView.setVisibility(View.GONE);
        }
        if (this.refreshLayout != null) {
            if (this.useFragmentRefresh) {
                // A pull only starts a refresh when the page is scrolled to the top. The refresh
                // reloads this.url, and onPageFinished stops the spinner.
                this.refreshLayout.setCanRefreshCallback(this::isWebAtTop);
                this.refreshLayout.setOnRefreshListener(() -> this.webView.loadUrl(this.url));
            } else {
                this.refreshLayout.setEnabled(false);
            }
        }
        // Animation pages get no scrollbar, a fixed text zoom of 100 and a background drawable.
        if (isAnimationType()) {
            this.webView.setWebScrollBarEnabled(false);
            this.webView.setTextZoom(100);
            WebViewHelper.setViewBackground(this.webView, R.drawable.match_animation_live_bg);
        }
        app.browser.WebViewHelper.hideBrowserViews(getActivity(), false);
        return view;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Sets the WebView's cookies for url. webView must be non-null.
     */
    public void setCookies(Context context, String url) {
        // setCookies is called from releaseWebView, which runs while webView is still set.
        if (context != null && !TextUtils.isEmpty(url)) {
            this.webView.setCookies(context, url);
        }
    }
}
