/*
 * An activity that shows one web page in a SwitchWebView and ties the page's events to the title
 * bar, the loading overlay, the share button, cookie syncing and the file upload flow.
 * loadIntentExtras reads the launch options and adds common parameters to the URL. initView builds
 * the title bar, finds the views and sets up pull-to-refresh. initViews then calls setupWebView,
 * which adds the JS bridge and the page clients and loads the URL. Navigations are pushed onto a
 * history list that the back handling uses. File-chooser requests store their callbacks, ask for
 * storage permission, and then get their answer from the album picker.
 */
package com.privolix.mala.sports.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.share.ShareHelper;
import app.ui.widget.StatusBarHelper;
import app.jsbridge.WebJsBridge;
import app.model.item.TextItem;
import app.match.helper.WebViewHelper;
import app.bus.EventBusHelper;
import app.permission.PermissionHelper;
import app.util.AndroidUtils;
import app.util.FileManager;
import app.util.Logger;
import app.util.ScreenUtils;
import app.ui.widget.TitleBar;
import app.album.AlbumManager;

import android.support.annotation.NonNull;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.ShareEntity;
import com.privolix.mala.sports.app.service.UpdateApkService;
import com.privolix.mala.sports.view.MySwipeRefreshLayout;
import com.privolix.mala.sports.view.SwitchWebView;
import com.privolix.mala.sports.view.album.ImageFile;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

public class BrowserActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys. The start helpers at the end of the class write them and loadIntentExtras
     * reads them back.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_USE_WEB_TITLE = "use_web_title";
    public static final String EXTRA_USE_BACK = "use_back";
    public static final String EXTRA_SHOW_REFRESH = "show_refresh";
    public static final String EXTRA_SHOW_SHARE = "show_share";
    public static final String EXTRA_PULL_REFRESH = "pull_refresh";
    public static final String EXTRA_SHOW_PROGRESS = "show_progress";
    public static final String EXTRA_SHARE_DATA = "share_data";

    public MySwipeRefreshLayout swipeRefreshLayout;
    public SwitchWebView webView;
    public ShareEntity shareEntity;
    /**
     * True when the intent brought a share entity. It keeps the share button visible and stops
     * onPageStarted from clearing the entity on navigation.
     */
    public boolean hasShareData = false;
    public boolean useWebTitle = true;
    public boolean showProgress = true;
    public boolean flagR = true;
    /**
     * The start URL after appendCommonParams. It is the root for the back logic and for restoring
     * the intent title.
     */
    public String url;
    public String title;
    public boolean showRefresh = false;
    public boolean pullRefresh = false;
    public String pageTitle;
    /**
     * Set by the refresh button before a reload. It stops onPageStarted and onShareVisibility from
     * changing the share state until onPageFinished resets it.
     */
    public boolean shareClicked = false;
    public boolean useBack = true;
    public View shareView;
    /**
     * Pending web file-chooser callbacks, single-file and multi-file. deliverUploadResult answers
     * each one once and then nulls it.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filesCallback;
    public String pendingApkPath;
    /**
     * URLs recorded from shouldOverrideUrlLoading, with the most recent last. goBackInHistory pops
     * from this list.
     */
    public final ArrayList<String> history = new ArrayList<>();
    /**
     * The URL last passed to setupWebView. onPageStarted compares against it to tell when the page
     * has moved away.
     */
    public String currentUrl;
    public boolean webFlag = false;

    public void startApkUpdate(String updateApk) {
        UpdateApkService.start(this, updateApk);
    }

    /**
     * goBackInHistory returns true when there is nothing left to go back to, and only then is the
     * browser closed. Any exception is printed rather than thrown, so a back press cannot crash
     * the activity.
     */
    private void handleBack() {
        try {
            if (goBackInHistory()) {
                closeBrowser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when it handled a back step inside the page and true when the activity should
     * close. The activity also closes when the WebView cannot go back, or when only one history
     * entry is left and the start URL is a previous page of it.
     */
    private boolean goBackInHistory() {
        SwitchWebView web = webView;
        if (web != null && web.canGoBack()) {
            ArrayList<String> hs = history;
            if (hs.size() > 0) {
                int last = 0;
                String find = null;
                String url = web.getUrl();
                int len = hs.size();
                if (len > 0) {
                    last = len - 1;
                    // find is the newest recorded URL. If it is a previous page of the URL now
                    // shown, it is popped, and last becomes 1 so that find is reloaded through
                    // WebViewHelper instead of calling goBack.
                    find = hs.get(last);
                    if (isPreviousPage(find, url)) {
                        hs.remove(last);
                        last = 1;
                    } else {
                        last = 0;
                    }
                }
                // This check runs after the possible pop. If only one entry is left and the start
                // URL is a previous page of find, going back would leave the start page, so the
                // caller closes instead.
                if (hs.size() == 1 && isPreviousPage(this.url, find)) {
                    return true;
                }
                if (last != 0) {
                    WebViewHelper.handleUrlLoading(this, web, find, false);
                } else {
                    web.goBack();
                }
                // remove(Object) drops the first entry equal to find. If find was already popped
                // above, an earlier duplicate is removed instead.
                hs.remove(find);
                // Coming back to the start URL restores the intent title in place of the last web
                // title.
                if (TextUtils.equals(find, this.url)) {
                    setTitle((Object) this.title);
                }
            } else {
                web.goBack();
            }
            return false;
        }
        return true;
    }

    /**
     * Adds the close icon text to the left extra slot once, skipping if it is already visible. The
     * size is passed with unit 0 and a value already converted by ScreenUtils.toPixels.
     */
    private void setupActionBar() {
        TitleBar bar = getTitleBar();
        if (bar.isLeftExpandVisible()) {
            return;
        }
        String text = AndroidUtils.getString(R.string.ic_close_just);
        bar.setLeftExpandText(text);
        bar.setLeftExpandTextSizeWithUnit(0, ScreenUtils.toPixels(13.2F));
    }

    /**
     * Runs after storage permission is granted with request code 1. The first picked ImageFile's
     * path goes to deliverUploadResult. On an empty or null result it returns without answering
     * the callbacks, and they stay pending.
     */
    private void pickImage() {
        AlbumManager.getInstance()
                .configure(1, false, false)
                .setClip(false, false, 480)
            .launch(
                this,
                (requestCode, result) -> {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    ImageFile imageFile = result.get(0);
                    if (imageFile != null) {
                        deliverUploadResult(imageFile.path);
                    }
                }
            );
    }

    /**
     * Static forwarders that let the anonymous page clients reach the private methods of this
     * activity.
     */
    public static void forwardUrlChanged(BrowserActivity ctx, String url) {
        ctx.syncCookies(url);
    }

    public static void forwardTitleChanged(BrowserActivity ctx, String title) {
        ctx.setTitleFromPage(title);
    }

    public static void forwardUrlLoading(BrowserActivity ctx, String url) {
        ctx.recordHistory(url);
    }

    /**
     * Ignores empty URLs. Example: with history [A, B] and a new URL C, B is dropped if
     * isPreviousPage(B, C). C is then added unless it equals B, so reloading the same URL does not
     * add a duplicate.
     */
    private void recordHistory(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ArrayList<String> hs = this.history;
        String found = null;
        int len = hs.size();
        if (len > 0) {
            int last = len - 1;
            found = hs.get(last);
            // A URL equal to found is never popped here, because isPreviousPage rejects any search
            // string that starts with the URL.
            if (isPreviousPage(found, url)) {
                hs.remove(last);
            }
        }
        if (!TextUtils.equals(found, url)) {
            hs.add(url);
        }
    }

    /**
     * Called only from closeBrowser. It uses setCookies, whereas the page events use syncCookies.
     */
    private void syncDomainCookies(String url) {
        SwitchWebView view = this.webView;
        if (view == null) {
            return;
        }
        view.setCookies(this, url);
    }

    /**
     * An empty path gives a null Uri, and null is handed to the page as "no file chosen". Each
     * callback is nulled after use so a later pick cannot answer the same request twice.
     */
    private void deliverUploadResult(String path) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            uri = Uri.parse("file:///" + path);
        }
        if (fileCallback != null) {
            try {
                fileCallback.onReceiveValue(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fileCallback = null;
        }
        if (filesCallback != null) {
            // The multi-file callback gets a one-element array, or null when there is no file.
            Uri[] uris = uri != null ? new Uri[]{uri} : null;
            try {
                filesCallback.onReceiveValue(uris);
            } catch (Exception e) {
                e.printStackTrace();
            }
            filesCallback = null;
        }
    }

    /**
     * Empty titles are ignored, so the current title stays. A non-empty one also replaces the
     * title field.
     */
    private void setTitleFromPage(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            setTitle((Object) title);
        }
    }

    private void syncCookies(String url) {
        SwitchWebView view = this.webView;
        if (view == null) {
            return;
        }
        view.syncCookies(this, url);
    }

    @Override
    public void initViews() {
        // Applies the intent title first so the bar is not blank before the page reports one. With
        // pull-to-refresh on, the swipe indicator takes the place of the loading overlay that
        // onPageStarted would show.
        if (!TextUtils.isEmpty(title)) {
            setTitle((Object) title);
        }
        setupWebView(url);
        if (pullRefresh) {
            showProgress = false;
        }
    }

    @Override
    public void loadIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            url = b.getString(EXTRA_URL);
            title = b.getString(EXTRA_TITLE);
            showRefresh = b.getBoolean(EXTRA_SHOW_REFRESH, false);
            showProgress = b.getBoolean(EXTRA_SHOW_PROGRESS, true);
            pullRefresh = b.getBoolean(EXTRA_PULL_REFRESH, false);
            useWebTitle = b.getBoolean(EXTRA_USE_WEB_TITLE, true);
            useBack = b.getBoolean(EXTRA_USE_BACK, true);

            ShareEntity entity = b.getParcelable(EXTRA_SHARE_DATA);
            if (entity != null) {
                // An entity from the intent sets hasShareData, which keeps the share button shown
                // across page loads.
                setShareEntity(entity);
                hasShareData = true;
            }
        }
        // finish() only schedules the activity to close, so the statements below still run.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        // From here on, url holds the decorated URL. goBackInHistory and onPageFinished compare it
        // with page URLs.
        url = WebViewHelper.appendCommonParams(url);
        Logger.debug(tag, "url: " + url);
    }

    public void setStatusBarDark() {
        StatusBarHelper.setStatusBarMode(this, true);
    }

    /**
     * A hook for subclasses. Returning true makes shouldOverrideUrlLoading return true before
     * WebViewHelper runs, but the URL has already been recorded in history.
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /**
     * The gate for pull-to-refresh. A destroyed or missing WebView counts as being at the top.
     */
    public boolean isWebAtTop() {
        return webView == null || webView.getWebScrollY() == 0;
    }

    /**
     * Clears the WebView cache and sets cookies for the start URL before finishing. It also hides
     * the keyboard through the title bar header.
     */
    public void closeBrowser() {
        if (webView != null) {
            webView.clearCache(true);
            syncDomainCookies(url);
        }
        AndroidUtils.hideKeyboard(getTitleBar().getHeader());
        finish();
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public SwitchWebView getWebView() {
        return webView;
    }

    /**
     * Posts to the UI thread so it can be called from any thread. It does nothing while a refresh
     * started by the button is in progress.
     */
    public void onShareVisibility() {
        runOnUiThread(() -> {
            if (shareView != null && !shareClicked) {
                if (shareEntity != null) {
                    shareView.setVisibility(View.VISIBLE);
                } else {
                    shareView.setVisibility(View.GONE);
                }
            }
        });
    }

    public boolean isInfoPage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/info/");
    }

    /**
     * Does nothing until initView has assigned webView. The bridge and cookies are set up before
     * loadUrl, so the first request and the page script already see them.
     */
    public void setupWebView(String url) {
        SwitchWebView sw = webView;
        if (sw == null) {
            return;
        }
        currentUrl = url;
        sw.requestFocus();
        sw.configureWebView(webFlag);
        WebJsBridge bridge = new WebJsBridge(this, null, url);
        // The bridge object is exposed to page script under the name JHAppJs. Its URL is updated
        // at every page event below.
        sw.addJsInterface(bridge, "JHAppJs");
        syncCookies(url);

        webView.setWebViewClient(new SwitchWebView.WebViewClientDelegate() {
            @Override
            public void onPageStarted(SwitchWebView view, String url, Bitmap favicon) {
                forwardUrlChanged(BrowserActivity.this, url);
                super.onPageStarted(view, url, favicon);
                bridge.setUrl(url);
                // The overlay appears only when showProgress is on, which initViews turns off
                // under pull-to-refresh.
                if (showProgress) {
                    showLoading();
                }
                // Leaving the setup URL clears a share entity set by the page, unless the intent
                // supplied one or the reload came from the refresh button.
                if (!shareClicked && !hasShareData && !TextUtils.equals(getCurrentUrl(BrowserActivity.this), url)) {
                    setShareEntity(null);
                    if (shareView != null) {
                        shareView.setVisibility(View.GONE);
                    }
                }
                // onPageFinishedHook runs here, at page start, not when the page finishes.
                onPageFinishedHook();
            }

            @Override
            public void onPageFinished(SwitchWebView view, String url) {
                forwardUrlChanged(BrowserActivity.this, url);
                super.onPageFinished(view, url);
                bridge.setUrl(url);
                hideLoading();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With web titles on, the document title is used. With them off, the intent title
                // is restored only when the page is back at the start URL.
                if (useWebTitle) {
                    forwardTitleChanged(BrowserActivity.this, view.getTitle());
                } else if (TextUtils.equals(BrowserActivity.this.url, url)) {
                    setTitle((Object) title);
                }
                // Ends the window in which the share state is frozen by the refresh button.
                shareClicked = false;
                onPageHook(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(SwitchWebView view, final String url) {
                bridge.setUrl(url);
                // The URL is recorded before the override check, so URLs a subclass handles still
                // enter the history.
                forwardUrlLoading(BrowserActivity.this, url);
                if (shouldOverrideUrl(url)) {
                    return true;
                }
                return WebViewHelper.handleUrlLoading(
                    BrowserActivity.this, view, url, true
                );
            }

            @Override
            public void onReceivedError(SwitchWebView view, int errorCode, String url) {
                super.onReceivedError(view, errorCode, url);
                // Both load errors and HTTP errors go to onPageError, which is empty here and
                // meant to be overridden.
                onPageError();
            }

            @Override
            public void onReceivedHttpError(SwitchWebView view, int statusCode, String url) {
                super.onReceivedHttpError(view, statusCode, url);
                onPageError();
            }
        });

        sw.setWebChromeClient(new SwitchWebView.WebChromeClientDelegate() {

            @Override
            public void onProgressChanged(SwitchWebView view, int percent) {
                super.onProgressChanged(view, percent);
                // Passes progress to the activity's method, which hides the overlay once progress
                // is above 90.
                BrowserActivity.this.onProgressChanged(view, percent);
            }

            @Override
            public void onReceivedTitle(SwitchWebView view, String title) {
                pageTitle = title;
                // Titles from the page are skipped when the start URL is an info page.
                // onPageFinished can still apply a title for it.
                if (useWebTitle && !isInfoPage(BrowserActivity.this.url)) {
                    forwardTitleChanged(BrowserActivity.this, view.getTitle());
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // The single-file chooser variants all store their callback in fileCallback and
                // request storage permission.
                forwardFileCallback(BrowserActivity.this, valueCallback);
            }

            @Override
            public void openFileChooserAccept(ValueCallback<Uri> valueCallback, String extra) {
                forwardFileCallback(BrowserActivity.this, valueCallback);
            }

            @Override
            public void openFileChooserCapture(ValueCallback<Uri> valueCallback, String extra, String extra2) {
                forwardFileCallback(BrowserActivity.this, valueCallback);
            }

            @Override
            public void openFileChooserCapture(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String extra, String extra2) {
                forwardFileCallback(BrowserActivity.this, valueCallback);
            }

            @Override
            public boolean onShowFileChooser(
                    SwitchWebView view,
                    ValueCallback<Uri[]> filePathCallback,
                    com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams)
            {
                // Stores the array callback and asks for storage permission. Returning true means
                // the page waits for this activity to answer the callback.
                setUploadCallbacks(BrowserActivity.this, filePathCallback);
                requestPermissionsFor(BrowserActivity.this, webView);
                return true;
            }

            @Override
            public boolean onShowFileChooser(
                    SwitchWebView view,
                    ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
            {
                setUploadCallbacks(BrowserActivity.this, filePathCallback);
                requestPermissionsFor(BrowserActivity.this, webView);
                return true;
            }
        });
        // The URL is loaded only after both clients are attached, so the first page's events reach
        // them.
        webView.loadUrl(url);
    }

    /**
     * Example: json {"a":1} becomes javascript:NAME('{"a":1}'), where NAME is
     * WebJsBridge.getCallbackName(). The load is posted to the UI thread.
     */
    public void callJs(String json) {
        if (webView == null) {
            return;
        }
        String url = "javascript:" + WebJsBridge.getCallbackName() + "('" + json + "')";
        runOnUiThread(() -> webView.loadUrl(url));
    }

    public void setTitleOnUi(String title) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(title)) {
                setTitle((Object) title);
            }
        });
    }

    /**
     * Example: 91 hides the overlay, while 90 leaves it showing until the page finishes.
     */
    public void onProgressChanged(SwitchWebView view, int percent) {
        if (percent > 90) {
            hideLoading();
        }
    }

    @Override
    public void onRetry() {
        // After the base retry handling, it reloads the current page if the WebView still exists.
        super.onRetry();
        SwitchWebView w = webView;
        if (w != null) {
            w.reload();
        }
    }

    /**
     * Empty hooks for subclasses, called on load errors, at page start and at page finish.
     */
    public void onPageError() {
        // empty
    }

    public void onPageFinishedHook() {
        // empty
    }

    public void onPageHook(SwitchWebView view, String url) {
        // empty
    }

    /**
     * Any earlier single-file callback is replaced without being answered.
     */
    private void openFileChooser(ValueCallback<Uri> valueCallback) {
        fileCallback = valueCallback;
        requestStoragePermission(webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // For request 102 with result 501, cookies are synced for the page now shown, and
                // the page is reloaded when WebJsBridge.isRefresh() is true.
                if (resultCode == 501) {
                    SwitchWebView w = webView;
                    if (w != null) {
                        syncCookies(w.getUrl());
                        if (WebJsBridge.isRefresh()) {
                            w.reload();
                        }
                    }
                }
                break;
            // 144 is the request code used in onInstallPermissionEvent. The APK is installed only
            // if the result is OK and the install permission is now held; otherwise the cancel
            // hint is shown.
            case 144:
                boolean hint = true;
                if (resultCode == Activity.RESULT_OK && PermissionHelper.hasInstallPermission(this)) {
                    // granted install packages permission
                    if (!TextUtils.isEmpty(pendingApkPath)) {
                        FileManager.installApk(this, new File(pendingApkPath));
                    }
                    hint = false;
                }
                if (hint) {
                    AndroidUtils.showToastResource(R.string.app_upgrade_cancel_hint);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A back press first stops an active refresh or visible overlay and consumes the event. Only
     * when neither applies does it move back through the page history.
     */
    @Override
    public void onBackPressed() {
        boolean process = false;
        if (swipeRefreshLayout != null) {
            if ((swipeRefreshLayout.isEnabled() && swipeRefreshLayout.canRefresh()) || loadingHelper.isShowing()) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading();
                process = true;
            }
        }
        if (!process) {
            handleBack();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The refresh button sets shareClicked before reloading, so the share button keeps its
            // state through the reload.
            case R.id.fly_right:
                shareClicked = true;
                webView.reload();
                break;
            // The close icon leaves the browser at once, whatever the page history holds.
            case R.id.linear_left_expand:
                closeBrowser();
                break;
            // Shares the current entity, or shows a toast when no entity has been set.
            case R.id.linear_right_expand: {
                ShareEntity entity = shareEntity;
                if (entity == null) {
                    AndroidUtils.showToast("未获取到分享内容");
                    break;
                }
                ShareHelper.startUmengShare(this, entity);
                break;
            }
            case R.id.lly_left:
                handleBack();
                break;
            default:
                break;
        }
    }

    public int getLayoutResId() {
        return R.layout.activity_browser;
    }

    /**
     * The WebView is removed from its parent and its clients are detached before destroy, so no
     * callbacks reach the closing activity. Any Throwable is caught so that event bus
     * unregistering and super still run, and webView is left null afterwards.
     */
    @Override
    public void onDestroy() {
        hideLoading();
        SwitchWebView sw = webView;
        if (sw != null) {
            pageTitle = null;
            try {
                ViewParent parent = sw.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            webView = null;
        }
        EventBusHelper.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /**
     * 保存安装包路径并请求安装未知来源应用的权限
     */
    @Subscribe
    public void onInstallPermissionEvent(TextItem item) {
        // The event text is kept as the APK path that onActivityResult installs after request 144
        // returns.
        this.pendingApkPath = item.getText();
        PermissionHelper.requestInstallPermission(this, 144);
    }

    /**
     * Resyncs cookies for the current page. A multi-file callback still pending on resume is
     * answered with null and cleared; fileCallback is not touched here.
     */
    @Override
    public void onResume() {
        super.onResume();

        SwitchWebView w = webView;
        if (w != null) {
            syncCookies(w.getUrl());
        }

        if (filesCallback != null) {
            try {
                filesCallback.onReceiveValue(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            filesCallback = null;
        }
    }

    /**
     * Request code 1 leads to pickImage through onPermissionsGranted. A null view or a destroyed
     * activity skips the request, and the callbacks stay pending.
     */
    private void requestStoragePermission(View view) {
        if (view == null) return;
        if (AndroidUtils.isActivityDestroyed(this)) {
            return;
        }
        requestPermissions(1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers for events such as the install-permission request before the views are built.
        EventBusHelper.registerOnce(this);
        setContentLayout(getLayoutResId(), this.title, null);
        TitleBar bar = getTitleBar();
        if (showRefresh) {
            bar.setRightText(AndroidUtils.getString(R.string.ic_refresh));
            bar.setRightTextSizeWithUnit(0, ScreenUtils.toPixels(18.0F));
        }
        bar.setExpandText(AndroidUtils.getString(R.string.ic_share_blod));
        bar.setExpandTextSizeWithUnit(0, ScreenUtils.toPixels(18.0F));
        // The share icon is the title bar's expand text view. Its visibility starts from
        // hasShareData.
        shareView = bar.getExpandText();
        setupActionBar();
        if (!useBack) {
            View vx = findViewById(R.id.lly_left);
            if (vx != null) {
                vx.setVisibility(View.GONE);
            }
        }
        // Before this assignment, setupWebView and the other WebView users see null and return
        // early.
        webView = (SwitchWebView) findViewById(R.id.web_view);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refresh_layout);
        bindEmptyView(findViewById(R.id.empty_view));

        if (shareView != null) {
            if (hasShareData) {
                shareView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(View.GONE);
            }
        }

        MySwipeRefreshLayout srl = swipeRefreshLayout;
        if (srl != null) {
            if (pullRefresh) {
                // With pull-to-refresh, the pull gesture is allowed only while the page is
                // scrolled to the top, and pulling reloads the page. Without it, the layout is
                // disabled.
                srl.setCanRefreshCallback(this::isWebAtTop);
                srl.setOnRefreshListener(() -> webView.reload());
            } else {
                srl.setEnabled(false);
            }
        }
        setStatusBarDark();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull String[] permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        if (requestCode == 1) {
            pickImage();
        }
    }

    /**
     * Stores the multi-file callback and returns the same object.
     */
    public static ValueCallback setUploadCallbacks(BrowserActivity ctx, ValueCallback callback) {
        ctx.filesCallback = callback;
        return callback;
    }

    public static String getCurrentUrl(BrowserActivity ctx) {
        return ctx.currentUrl;
    }

    public static void forwardFileCallback(BrowserActivity ctx, ValueCallback callback) {
        ctx.openFileChooser(callback);
    }

    public static void requestPermissionsFor(BrowserActivity ctx, View view) {
        ctx.requestStoragePermission(view);
    }

    public void setShareEntity(ShareEntity entity) {
        shareEntity = entity;
    }

    private boolean isPreviousPage(String search, String url) {
        if (TextUtils.isEmpty(search) || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return search.contains(url) && !search.startsWith(url);
    }

    /**
     * Does nothing for a null activity or an empty URL. The title extra is empty, so the page
     * title takes over.
     */
    public static void startForResult(Activity ctx, String url, int requestCode) {
        if (ctx == null) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, "");
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the browser with an empty title through startWithTitle.
     */
    public static void startBrowser(Activity ctx, String url) {
        startWithTitle(ctx, url, "");
    }

    /**
     * Like startWithTitle, and also sets whether the back button and the loading overlay are
     * shown.
     */
    public static void startWithOptions(
            Activity ctx,
            String url,
            String title,
            boolean useBack,
            boolean showProgress
    ) {
        if (ctx == null) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USE_BACK, useBack);
        intent.putExtra(EXTRA_SHOW_PROGRESS, showProgress);
        ctx.startActivity(intent);
    }

    public static void startWithTitle(Activity ctx, String url, String title) {
        if (ctx == null) return;
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        ctx.startActivity(intent);
    }

    /**
     * cls lets a caller start a subclass of this activity with the same extras.
     */
    public static void startWithClass(Activity ctx,
                                      Class<?> cls,
                                      String url,
                                      String title,
                                      boolean useWebTitle,
                                      boolean pullRefresh,
                                      boolean showShare,
                                      boolean showRefresh) {
        if (ctx == null){
            return;
        }
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(ctx, cls);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_USE_WEB_TITLE, useWebTitle);
        intent.putExtra(EXTRA_PULL_REFRESH, pullRefresh);
        intent.putExtra(EXTRA_SHOW_SHARE, showShare);
        intent.putExtra(EXTRA_SHOW_REFRESH, showRefresh);
        ctx.startActivity(intent);
    }

}
