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

/**
 * Hosts a SwitchWebView page. pageType picks behaviour: 1 and 3 are animation pages, 2 and 4 are
 * video pages, 0 is a plain page. urlHistory drives back navigation when X5 is not ready.
 */
public class WebFragment extends BaseFragment {
    public Activity activity;
    public String url;
    public String pendingTitle;
    public String eventId;
    public int pageType;
    public int keyType;

    public boolean autoTitle = false;
    public boolean useFragmentRefresh = true;
    public boolean showTitle = true;
    public boolean jumpWhenRedirect = false;

    public SwitchWebView webView;
    public View shareView;
    public MySwipeRefreshLayout refreshLayout;
    public ArrayList<String> urlHistory = new ArrayList<String>();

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
        // activity must be set before loadWebPage, because openUrl skips its cookie step while it
        // is null.
        activity = getActivity();
        loadWebPage(this.url);
        // The initial url is always the first history entry, which handleWebBack compares against
        // to restore the title.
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
        // This runs even without arguments, so url is whatever appendCommonParams returns for
        // null.
        this.url = WebViewHelper.appendCommonParams(this.url);
    }


    public void onProgressChanged(SwitchWebView webView, int i) {
    }

    public void onLoadFailed() {
    }

    public void onPageStarted() {
    }

    @Override
    public void onRetry() {
        // This checks only activity and url. webView must already exist, because openUrl and
        // loadUrl both dereference it.
        if (this.activity != null && !TextUtils.isEmpty(this.url)) {
            openUrl(this.activity, this.url);
            this.webView.loadUrl(this.url);
        }
    }

    public void onPageFinishedHook(SwitchWebView webView, String str) {
    }

    public void onPageStartedHook(SwitchWebView webView, String str, Bitmap bitmap) {
    }

    /**
     * Detaches and destroys the WebView and nulls the field. Both onDestroyView and onDestroy call
     * this, and the second call finds null and does nothing. Afterwards pauseWebView, reloadUrl
     * and handleWebBack are no-ops.
     */
    public void releaseWebView() {
        if (this.webView != null) {
            this.webView.clearCache(true);
            // Writes cookies for the fragment url before teardown. webView is still non-null here,
            // which loadUrlInContext needs.
            loadUrlInContext(this.activity, this.url);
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
            // Any Throwable from destroy is swallowed, so the field is always nulled.
            try {
                this.webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.webView = null;
        }
    }

    /**
     * Returns true whenever a back step was attempted. Returns false only with no WebView, nothing
     * to go back to, or an empty history.
     */
    public boolean handleWebBack() {
        if (this.webView != null && this.webView.canGoBack()) {
            if (app.browser.WebViewHelper.isX5Ready()) {
                this.webView.goBack();
                return true;
            } else if (this.urlHistory != null && this.urlHistory.size() > 0) {
                // The last recorded URL is loaded again. If the WebView already shows it, one more
                // goBack moves past it.
                String str = this.urlHistory.get(this.urlHistory.size() - 1);
                WebViewHelper.handleUrlLoading(getActivity(), this.webView, str, false);
                if (str.equals(this.webView.getUrl())) {
                    this.webView.goBack();
                }
                // remove(Object) drops the first equal entry, so with duplicate URLs an earlier
                // copy goes, not this last one.
                this.urlHistory.remove(str);
                // Returning to the initial url restores the title saved by setPageTitle.
                if (str.equals(this.url)) {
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
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only this request/result code pair triggers the cookie step and the optional reload.
        // webView must be non-null here.
        if (i == 102 && i2 == 501) {
            openUrl(this.activity, this.webView.getUrl());
            if (WebJsBridge.isRefresh()) {
                this.webView.reload();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // An in-progress pull refresh is cancelled first and consumes the back press.
        if (this.refreshLayout != null && this.refreshLayout.isEnabled() && this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
            onDismiss2();
            return true;
        } else if (this.pageType == 1 || this.pageType == 3) {
            return super.onBackPressed();
        } else {
            try {
                if (handleWebBack()) {
                    return true;
                }
                // Any exception during web back falls back to the fragment's own back handling.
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
        if (id != R.id.share) {
            if (id == R.id.lly_left && this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            }
        } else if (this.shareEntity == null) {
            AndroidUtils.showToast("未获取到分享内容");
        } else {
            ShareHelper.startUmengShare(getActivity(), this.shareEntity);
            // Only video pages (2 and 4) log the share event.
            if (this.pageType == 2 || this.pageType == 4) {
                StatisticsUtil.trackEvent(getActivity(), "match_detail_video_share");
            }
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the WebView is torn down.
        onDismiss2();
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
            // Cookies for the current page are removed on every resume.
            openUrl(this.activity, this.webView.getUrl());
        }
        // Only video pages resume and reload the WebView. This pairs with onStop, which pauses
        // only those types.
        if (this.pageType != 2) {
            if (this.pageType != 4) {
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
        if (this.pageType == 2 || this.pageType == 4) {
            pauseWebView();
        }
    }

    /**
     * Empty titles are ignored, so pendingTitle keeps the last non-empty title.
     */
    private void setPageTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.pendingTitle = str;
            setCenterData(this.pendingTitle);
        }
    }

    @Override
    public void onVisibleDuration(String str) {
        // Nothing is tracked without an event id.
        if (!TextUtils.isEmpty(this.eventId)) {
            // The defaults are the labels for type 4, which has no case of its own. Case 2 keeps
            // the default second label.
            String str2 = "篮球";
            String str3 = "视频直播";
            switch (this.pageType) {
                case 0:
                    str2 = "足球";
                    str3 = "普通网页";
                    break;
                case 1:
                    str2 = "足球";
                    str3 = "动画直播";
                    break;
                case 2:
                    str2 = "足球";
                    break;
                case 3:
                    str2 = "篮球";
                    str3 = "动画直播";
                    break;
                case 4:
                    break;
                default:
                    // Unknown page types send empty strings for both labels.
                    str2 = "";
                    str3 = str2;
                    break;
            }
            ScoreEventTracker.trackLiveView(getContext(), str3, str2, this.eventId, "", str);
        }
    }

    public void reloadUrl() {
        if (this.webView != null) {
            this.webView.loadUrl(this.url);
        }
    }

    /**
     * Posts to the UI thread. It does nothing once the fragment has no activity.
     */
    public void updateTitle(final String str) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(str)) {
                        WebFragment.this.setPageTitle(str);
                    }
                }
            });
        }
    }

    public void setUrl(String str) {
        this.url = WebViewHelper.appendCommonParams(str);
    }

    /**
     * Sets showTitle, refresh and redirect jumping to false. i is the page type and keyType is 0.
     */
    public static WebFragment newInstance(String str, int i, String str2) {
        return newInstance(str, str2, 0, false, false, i, false);
    }

    /**
     * Same as above, except i2 becomes keyType.
     */
    public static WebFragment newInstance(String str, int i, String str2, int i2) {
        return newInstance(str, str2, i2, false, false, i, false);
    }

    /**
     * Does nothing until createContentView has set webView.
     */
    public void loadWebPage(String str) {
        if (this.webView == null) {
            return;
        }
        this.webView.requestFocus();
        this.webView.configureWebView(false);
        final WebJsBridge webJsBridge = new WebJsBridge(null, this, str);
        // The bridge is registered before the first load, so the initial page can reach it.
        this.webView.addJsInterface(webJsBridge, "JHAppJs");
        openUrl(this.activity, str);
        this.webView.setWebViewClient(new SwitchWebView.WebViewClientDelegate() {
            @Override
            public void onPageStarted2(SwitchWebView switchWebView, String str, Bitmap bitmap) {
                WebFragment.this.openUrl(WebFragment.this.activity, str);
                super.onPageStarted2(switchWebView, str, bitmap);
                webJsBridge.setUrl(str);
                // The previous page's share content is cleared and the button hidden until the new
                // page supplies its own.
                WebFragment.this.setShareEntity(null);
                if(WebFragment.this.shareView!=null){
                    WebFragment.this.shareView.setVisibility(View.GONE);
                }
                WebFragment.this.onPageStarted();
                WebFragment.this.onPageStartedHook(switchWebView, str, bitmap);
            }

            @Override
            public void onPageFinished2(SwitchWebView switchWebView, String str) {
                WebFragment.this.openUrl(WebFragment.this.activity, str);
                super.onPageFinished2(switchWebView, str);
                webJsBridge.setUrl(str);
                // Stops the pull-refresh spinner once any page finishes.
                if (WebFragment.this.refreshLayout != null && WebFragment.this.refreshLayout.isEnabled()) {
                    WebFragment.this.refreshLayout.setRefreshing(false);
                }
                if (WebFragment.this.autoTitle) {
                    WebFragment.this.setPageTitle(switchWebView.getTitle());
                }
                WebFragment.this.onPageFinishedHook(switchWebView, str);
            }

            @Override
            public boolean shouldOverrideUrlLoading2(SwitchWebView switchWebView, String str) {
                // Every navigation is recorded, including URLs that are then opened in another
                // activity.
                WebFragment.this.urlHistory.add(str);
                webJsBridge.setUrl(str);
                // With jumpWhenRedirect set, any URL other than the fragment url opens in
                // MatchBetBrowserActivity. Returning true keeps the WebView from loading it.
                if (!WebFragment.this.jumpWhenRedirect || TextUtils.equals(WebFragment.this.url, str)) {
                    return WebViewHelper.handleUrlLoading(WebFragment.this.getActivity(), switchWebView, str, true);
                }
                MatchBetBrowserActivity.startBrowser(WebFragment.this.getActivity(), str);
                return true;
            }

            @Override
            public void onReceivedError2(SwitchWebView switchWebView, int i, String str) {
                super.onReceivedError2(switchWebView, i, str);
                WebFragment.this.onLoadFailed();
            }

            @Override
            public void onReceivedHttpError2(SwitchWebView switchWebView, int i, String str) {
                super.onReceivedHttpError2(switchWebView, i, str);
                WebFragment.this.onLoadFailed();
            }
        });
        this.webView.setWebChromeClient(new SwitchWebView.WebChromeClientDelegate() {
            @Override
            public void onProgressChanged2(SwitchWebView switchWebView, int i) {
                WebFragment.this.onProgressChanged(switchWebView, i);
            }

            @Override
            public void onReceivedTitle2(SwitchWebView switchWebView, String str) {
                if (WebFragment.this.autoTitle) {
                    WebFragment.this.setPageTitle(switchWebView.getTitle());
                }
                super.onReceivedTitle2(switchWebView, str);
            }
        });
        this.webView.loadUrl(str);
    }

    public static WebFragment newInstance(String str, String str2, int i, boolean z, boolean z2, int i2, boolean z3) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", str);
        bundle.putString("key_event_id", str2);
        bundle.putInt("key_type", i);
        bundle.putBoolean("is_show_title", z);
        bundle.putBoolean("is_use_fragment_refresh", z2);
        bundle.putInt("page_type", i2);
        bundle.putBoolean("is_jump_when_redirect", z3);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    /**
     * Removes the WebView's cookies for str. It checks only context and str, so webView must be
     * non-null.
     */
    public void openUrl(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            this.webView.removeCookies(context, str);
        }
    }

    private boolean isAnimationType() {
        return this.pageType == 1 || this.pageType == 3;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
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
                this.refreshLayout.setCanRefreshCallback(this::isWebAtTop);
                // Pull refresh reloads the fragment url, not the page currently shown.
                this.refreshLayout.setOnRefreshListener(() -> this.webView.loadUrl(this.url));
            } else {
                this.refreshLayout.setEnabled(false);
            }
        }
        // Animation pages get no scrollbars, text zoom fixed at 100 and a fixed background.
        if (isAnimationType()) {
            this.webView.setWebScrollBarEnabled(false);
            this.webView.setTextZoom(100);
            WebViewHelper.setViewBackground(this.webView, R.drawable.match_animation_live_bg);
        }
        app.browser.WebViewHelper.hideBrowserViews(getActivity(), false);
        return view;
    }

    public void setShareEntity(ShareEntity shareEntity2) {
        this.shareEntity = shareEntity2;
    }

    /**
     * Sets the WebView's cookies for str. webView must be non-null.
     */
    public void loadUrlInContext(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            this.webView.setCookies(context, str);
        }
    }
}
