/*
 * Shared static helpers for the app's in-app browsers, for both the platform WebView and the
 * com.tencent.smtt (TBS) WebView. handleUrlLoading decides whether a navigation stays in the view,
 * goes to an external app through a URL scheme, or is left to the WebView. It shares the static
 * lastSchemeUrl between calls so that a repeated scheme URL steps back instead of relaunching.
 * initWebSettings, the cookie-sync methods and destroyWebView cover setup, the session cookies for
 * APP_DOMAIN and teardown. The intercept methods route static-resource GETs through
 * fetchResource/fetchTbsResource, which rewrite the host with DnsHelper, open the connection
 * themselves and build the response from its Content-Type.
 */
package app.match.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.view.SwitchWebView;

import app.net.http.DnsHelper;
import app.score.list.EmptyView;
import app.score.list.MatchSettingsHelper;
import app.util.AndroidUtils;
import app.util.AppInfoUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.NetworkUtil;
import app.util.ScreenUtils;
import app.util.SslUtils;
import app.ui.dialog.CommonDialog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class WebViewHelper {

    /**
     * Process-wide memory of the last payment page or scheme URL that was handed off. It is shared
     * by every WebView that calls handleUrlLoading, not kept per view.
     */
    public static String lastSchemeUrl = "";

    public static final String APP_DOMAIN = "sportsapp.example";
    public static final String ALIPAY_DOMAIN = "alipay.com";
    public static final String SHENGPAY_DOMAIN = "shengpay.com";
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String UNIONPAY_SCHEME = "upwrp://";
    public static final String WEIXIN_SCHEME = "weixin://";

    /**
     * Returns true when the navigation has been handled here, by loading it in the view, launching
     * another app or going back. Returns false to let the WebView load the URL itself, or when the
     * input cannot be handled, such as an empty url or a null webView.
     */
    public static boolean handleUrlLoading(Context context, SwitchWebView webView, String url, boolean isMainHost) {
        if (TextUtils.isEmpty(url) || null == webView) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (null == uri) {
            return false;
        }
        String host = uri.getHost();
        // Every branch below needs a host. A scheme URL that parses without a host falls out here
        // with false before its scheme branch is reached.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.getDefault());
        if (host.endsWith(ALIPAY_DOMAIN) || host.endsWith(SHENGPAY_DOMAIN) || url.startsWith("file://")) {
            webView.loadUrl(url);
            if (host.endsWith(ALIPAY_DOMAIN) || host.endsWith(SHENGPAY_DOMAIN)) {
                lastSchemeUrl = url;
            }
            return true;
        } else if (url.startsWith(ALIPAYS_SCHEME)) {
            // When the same scheme URL arrives again, for example because the page re-fires the
            // redirect after the user returns from the other app, the view steps back instead of
            // launching that app a second time. If there is no history, it falls through and may
            // launch again.
            if (TextUtils.equals(lastSchemeUrl, url)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            // When the package is not installed, nothing is launched and nothing is remembered,
            // yet true is still returned, so the WebView does not try to load the scheme URL
            // itself.
            boolean alipay = DeviceInfo.isPackageInstalled("com.eg.android.AlipayGphone");
            if (alipay) {
                lastSchemeUrl = url;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        } else if (url.startsWith(WEIXIN_SCHEME)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (AndroidUtils.canResolveIntent(context, intent)) {
                    context.startActivity(intent);
                    return true;
                }
                // Not resolvable: a toast is shown, and the view goes back if it can. With no
                // history, execution leaves this branch and reaches the final return false.
                AndroidUtils.showToastResource(R.string.weixin_not_install_hint);
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (url.startsWith(UNIONPAY_SCHEME)) {
            if (TextUtils.equals(lastSchemeUrl, url)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            boolean unionPay = DeviceInfo.isPackageInstalled("com.unionpay");
            if (unionPay) {
                lastSchemeUrl = url;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        } else if (url.startsWith("http")) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", webView.getUrl());
            if (isMainHost) {
                return false;
            }
            webView.loadUrlWithHeaders(url, headers);
            return true;
        }
        return false;
    }

    /**
     * Applies the app-wide WebView configuration: JavaScript and DOM storage on, zoom supported
     * but with the on-screen zoom buttons hidden, a wide viewport, and a private "databases"
     * directory for web databases.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public static void initWebSettings(WebView webView) {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // Passing null makes WebSettings fall back to the WebView's default user agent.
        webSettings.setUserAgentString(null);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDatabasePath(AndroidUtils.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());

        // Runs only on API 11 to 16, where the platform WebView can expose the named JavaScript
        // interface; removeJsInterface removes it through reflection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJsInterface(webView, "searchBoxJavaBridge_");
        }

        // Both branches use reflection to hide the zoom buttons while keeping pinch zoom. API 11
        // and later call setDisplayZoomControls(false); older versions shrink the zoom controls to
        // 0x0. Any failure is swallowed, which leaves the default controls visible.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final Method setDisplayZoomControls = WebSettings.class.getMethod("setDisplayZoomControls", new Class[]{Boolean.TYPE});
                setDisplayZoomControls.invoke(webSettings, false);
            } else {
                final Method getZoomButtonsController = WebView.class.getMethod("getZoomButtonsController");
                final ZoomButtonsController zoomButtonsController = (ZoomButtonsController) getZoomButtonsController.invoke(webView);
                zoomButtonsController.getZoomControls().setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Writes the app's identification cookies for url into the platform CookieManager: the fixed
     * jh_cloud_control value, package id, version code, device id, the session cookie, the
     * bkb_away switch and the font scale. It then persists them.
     */
    public static void syncCookies(Context context, String url) {
        // createInstance must run first: the pre-Lollipop branch of flushCookies calls
        // CookieSyncManager.getInstance(), which needs an existing instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, jhCloudControlCookie());
        cookieManager.setCookie(url, "appid=" + context.getPackageName());
        cookieManager.setCookie(url, "jsv=" + AppInfoUtils.getVersionCode());
        cookieManager.setCookie(url, "deviceid=" + DeviceInfo.getDeviceId());
        // The session value from UserSession is scoped to APP_DOMAIN with path "/" through
        // domainSuffix, so it is sent to every subdomain and not only to url's exact host.
        cookieManager.setCookie(url, "malatiyu=" + UserSession.getInstance().getCookie() + domainSuffix(url));
        cookieManager.setCookie(url, bkbAwayCookie());
        cookieManager.setCookie(url, fontScaleCookie());
        flushCookies(cookieManager);
    }

    /**
     * Identical cookie set to syncCookies, but written to the TBS CookieManager, which keeps its
     * own separate cookie store.
     */
    public static void syncTbsCookies(Context context, String url) {
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, jhCloudControlCookie());
        cookieManager.setCookie(url, "appid=" + context.getPackageName());
        cookieManager.setCookie(url, "jsv=" + AppInfoUtils.getVersionCode());
        cookieManager.setCookie(url, "deviceid=" + DeviceInfo.getDeviceId());
        cookieManager.setCookie(url, "malatiyu=" + UserSession.getInstance().getCookie() + domainSuffix(url));
        cookieManager.setCookie(url, bkbAwayCookie());
        cookieManager.setCookie(url, fontScaleCookie());
        flushCookies(cookieManager);
    }

    /**
     * Returns null, meaning the WebView loads the resource itself, unless interception is enabled
     * and fetchResource can fetch it.
     */
    public static WebResourceResponse interceptResource(String resourceUrl) {
        if (!isInterceptEnabled()) {
            return null;
        }
        return fetchResource(resourceUrl, null);
    }

    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptTbsResource(String resourceUrl) {
        if (!isInterceptEnabled()) {
            return null;
        }
        return fetchTbsResource(resourceUrl, null);
    }

    /**
     * Single switch for all the intercept methods. While it returns false, each of them returns
     * null at its first check, so no request is ever fetched here.
     */
    public static boolean isInterceptEnabled() {
        return false;
    }

    /**
     * True for anything that is not .css, .js, .png or .jpg. The check is on the whole string, so
     * "a.js?v=2" counts as not static because of its query.
     */
    public static boolean isNotStaticResource(String url) {
        return !url.endsWith(".css") && !url.endsWith(".js") &&
                !url.endsWith(".png") && !url.endsWith(".jpg");
    }

    /**
     * Only GET requests with a URL are passed to fetchResource, along with the page's own request
     * headers. On pre-Lollipop versions, where WebResourceRequest exposes nothing usable here, the
     * result is always null.
     */
    public static WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (!isInterceptEnabled()) {
            return null;
        }
        if (null == request) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"get".equalsIgnoreCase(request.getMethod())) {
                return null;
            }
            Uri uri = request.getUrl();
            if (null == uri) {
                return null;
            }
            return fetchResource(uri.toString(), request.getRequestHeaders());
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptRequest(com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        if (!isInterceptEnabled()) {
            return null;
        }
        if (null == request) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!"get".equalsIgnoreCase(request.getMethod())) {
                return null;
            }
            Uri uri = request.getUrl();
            if (null == uri) {
                return null;
            }
            return fetchTbsResource(uri.toString(), request.getRequestHeaders());
        }
        return null;
    }

    public static boolean isInternalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.startsWith("file://")) {
            return true;
        }
        if (lowerUrl.startsWith("intent:")) {
            return false;
        }
        Uri uri = Uri.parse(lowerUrl);
        if (null == uri) {
            return false;
        }
        String host = uri.getHost();
        if (null == host) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals(APP_DOMAIN) || host.endsWith("." + APP_DOMAIN) ||
                DnsHelper.getInstance().isKnownHostOrIp(host);
    }

    /**
     * Teardown order: stop loading, then detach the clients so no callbacks reach them during
     * teardown, then clear data, remove the view from its parent and only then destroy it. The
     * platform expects a WebView to be out of the view hierarchy before destroy(). Any throwable
     * is only printed.
     */
    public static void destroyWebView(WebView webView) {
        if (null == webView) {
            return;
        }
        try {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearFormData();
            webView.clearHistory();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void setViewBackground(SwitchWebView webView, int backColor) {
        if (null == webView) {
            return;
        }
        // The first colour is black with alpha 1 out of 255; it and backColor are passed unchanged
        // to SwitchWebView.setWebBackground.
        webView.setWebBackground(Color.argb(1, 0, 0, 0), backColor);
    }

    /**
     * Shows either the WebView or the empty view, never both; on error the empty view gets the
     * page-load-error text.
     */
    public static void updateErrorView(SwitchWebView webView, EmptyView emptyView, boolean hasError) {
        if (null == webView || null == emptyView) {
            return;
        }
        if (hasError) {
            webView.setVisibility(View.GONE);
            emptyView.setEmptyVisibility(View.VISIBLE);
            emptyView.setEmptyTextRes(R.string.web_page_load_error_hint);
        } else {
            webView.setVisibility(View.VISIBLE);
            emptyView.setEmptyVisibility(View.GONE);
        }
    }

    public static String appCookiePrefix() {
        return "malatiyuan;";
    }

    public static String jhCloudControlCookie() {
        return "jh_cloud_control=0|0|0";
    }

    public static String bkbAwayCookie() {
        return "bkb_away=" + (MatchSettingsHelper.isSwitchOn() ? "1" : "0");
    }

    public static String fontScaleCookie() {
        return "font_scale=" + ScreenUtils.getFontScale();
    }

    /**
     * The url argument is never read, so the result is always ";Domain=sportsapp.example;Path=/"
     * and is appended after a cookie's name=value.
     */
    public static String domainSuffix(String url) {
        return ";Domain=" + APP_DOMAIN + ";Path=/";
    }

    /**
     * Returns the text before the first ";", for example "text/css" from "text/css;
     * charset=utf-8". fetchResource uses it to get the MIME type from Content-Type.
     */
    public static String cookiePair(String content) {
        return TextUtils.isEmpty(content) ? null : content.split(";")[0];
    }

    /**
     * Takes the second ";"-separated part and returns what follows its first "=". For "text/css;
     * charset=utf-8", the part is " charset=utf-8" and the result is "utf-8". It returns null when
     * there is no second part or no "=", and a value containing "=" is cut at the second one.
     */
    public static String parseCookieValue(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String[] attrs = content.split(";");
        String info = attrs.length > 1 ? attrs[1] : null;
        if (TextUtils.isEmpty(info)) {
            return null;
        }

        attrs = info.split("=");
        String encoding = attrs.length > 1 ? attrs[1] : null;

        return encoding;
    }

    /**
     * Fetches a static http/https resource itself, after the host has been swapped by rewriteUrl.
     * It returns null, so the WebView loads the resource normally, for an empty or non-http URL, a
     * non-static path, an empty rewrite, a Content-Type without both a type and a charset part, or
     * any I/O error.
     */
    public static WebResourceResponse fetchResource(String resourceUrl, Map<String, String> headers) {
        if (TextUtils.isEmpty(resourceUrl)) {
            return null;
        }
        final Uri uri = Uri.parse(resourceUrl);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return null;
        }

        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return null;
        }
        if (isNotStaticResource(resourceUrl)) {
            return null;
        }

        // Only the rewritten URL is used for the connection; the original host is still passed to
        // openConnection for the Host header and the certificate check.
        resourceUrl = rewriteUrl(resourceUrl, host);

        if (TextUtils.isEmpty(resourceUrl)) {
            return null;
        }
        try {
            HttpURLConnection connection = openConnection(resourceUrl, host, headers);
            // Content-Type is parsed twice with the same helpers: first the MIME type, then the
            // charset.
            String mimeType = cookiePair(connection.getContentType());
            String encoding = parseCookieValue(connection.getContentType());
            if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(encoding)) {
                return null;
            }
            return new WebResourceResponse(mimeType,
                    encoding, connection.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String rewriteUrl(String url, String host) {
        DnsHelper dnsHelper = DnsHelper.getInstance();
        return dnsHelper.replaceHost(url, host);
    }

    /**
     * Caller headers are applied after Host, so a "Host" key in headers would replace the original
     * host set above.
     */
    public static HttpURLConnection openConnection(String resourceUrl, String host, Map<String, String> headers) throws IOException {
        URL url = new URL(resourceUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The URL may point at a resolved address, so the original host goes in the header
        connection.setRequestProperty("Host", host);
        if (null != headers) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            // The certificate is checked against the original host, not the resolved address
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            httpsConnection.setHostnameVerifier((hostname, session) -> defaultVerifier.verify(host, session));
            // When SslUtils returns a holder, its socket factory replaces the default for this
            // connection only; a null holder keeps the default factory.
            SslUtils.SslSocketHolder socketHolder = SslUtils.createSocketHolder(null, null, null);
            if (null != socketHolder) {
                httpsConnection.setSSLSocketFactory(socketHolder.sslSocketFactory);
            }
        }
        return connection;
    }

    /**
     * Called through reflection, so an older platform without removeJavascriptInterface only
     * prints NoSuchMethodException and leaves the WebView unchanged.
     */
    public static void removeJsInterface(WebView webView, String interfaceName) {
        Method removeJavascriptInterface = null;
        try {
            removeJavascriptInterface = WebView.class.getMethod("removeJavascriptInterface",
                    new Class[]{String.class});
            removeJavascriptInterface.invoke(webView, interfaceName);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler always gets exactly one decision. If the activity is already gone it is
     * cancelled at once, so the load does not stay pending; otherwise the dialog's buttons call
     * cancel or proceed.
     */
    public static void showSslErrorDialog(Activity activity, SslErrorHandler handler) {
        if (AndroidUtils.isActivityDestroyed(activity)) {
            if (null != handler) {
                handler.cancel();
            }
            return;
        }
        CommonDialog dialog = CommonDialog.create(activity);
        dialog.setMessage(R.string.web_ssl_error_dialog_hint);
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (null != handler) {
                handler.cancel();
            }
        });
        dialog.setPositiveButton(R.string.go_on, (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (null != handler) {
                handler.proceed();
            }
        });
        // Not cancelable, so back or an outside tap cannot close the dialog without calling one of
        // the two handler methods.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Lollipop and later persist cookies with CookieManager.flush(); earlier versions use
     * CookieSyncManager.sync(), which relies on createInstance having been called beforehand.
     */
    public static void flushCookies(CookieManager cookieManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Same pipeline and null cases as fetchResource, but the response is built as the TBS
     * WebResourceResponse type.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse fetchTbsResource(String resourceUrl, Map<String, String> headers) {
        if (TextUtils.isEmpty(resourceUrl)) {
            return null;
        }
        final Uri uri = Uri.parse(resourceUrl);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return null;
        }

        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return null;
        }
        if (isNotStaticResource(resourceUrl)) {
            return null;
        }

        resourceUrl = rewriteUrl(resourceUrl, host);

        if (TextUtils.isEmpty(resourceUrl)) {
            return null;
        }
        try {
            HttpURLConnection connection = openConnection(resourceUrl, host, headers);
            String mimeType = cookiePair(connection.getContentType());
            String encoding = parseCookieValue(connection.getContentType());
            if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(encoding)) {
                return null;
            }

            return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType,
                    encoding, connection.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends src and time_zone to url's query through NetworkUtil. src joins the request source
     * and the version code with "_", for example "abc" and 120 become "abc_120".
     */
    public static String appendCommonParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("src", BaseEntity.getRequestSrc() + "_" + AppInfoUtils.getVersionCode());
        params.put("time_zone", DateUtil.getTimeZoneName());
        return NetworkUtil.appendQueryParams(url, params);
    }

    /**
     * Same cookie set as syncCookies, except that malatiyu is written with no value, only the
     * APP_DOMAIN domain and path attributes.
     */
    public static void syncDomainCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, jhCloudControlCookie());
        cookieManager.setCookie(url, "appid=" + context.getPackageName());
        cookieManager.setCookie(url, "jsv=" + AppInfoUtils.getVersionCode());
        cookieManager.setCookie(url, "deviceid=" + DeviceInfo.getDeviceId());
        cookieManager.setCookie(url, "malatiyu=" + domainSuffix(url));
        cookieManager.setCookie(url, bkbAwayCookie());
        cookieManager.setCookie(url, fontScaleCookie());
        flushCookies(cookieManager);
    }

    /**
     * TBS counterpart of syncDomainCookies, writing to the TBS cookie store.
     */
    public static void syncTbsDomainCookies(Context context, String url) {
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, jhCloudControlCookie());
        cookieManager.setCookie(url, "appid=" + context.getPackageName());
        cookieManager.setCookie(url, "jsv=" + AppInfoUtils.getVersionCode());
        cookieManager.setCookie(url, "deviceid=" + DeviceInfo.getDeviceId());
        cookieManager.setCookie(url, "malatiyu=" + domainSuffix(url));
        cookieManager.setCookie(url, bkbAwayCookie());
        cookieManager.setCookie(url, fontScaleCookie());
        flushCookies(cookieManager);
    }

    /**
     * TBS counterpart of flushCookies, using the TBS CookieSyncManager on pre-Lollipop versions.
     */
    public static void flushCookies(com.tencent.smtt.sdk.CookieManager cookieManager) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
        }
    }
}
