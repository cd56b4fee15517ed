/*
 * Hosts one browser engine inside a FrameLayout, either the platform-based MyWebview or the X5
 * engine's X5WebView, and forwards each call to whichever engine the useSystemWebView flag
 * selects. The flag starts from an X5-readiness check, and every constructor creates the engine. A
 * failed X5 creation or fallbackToSystemWebView switches to the system view. setWebChromeClient
 * and setWebViewClient bind engine-neutral delegate subclasses to the active engine and wrap them
 * in per-engine adapters that pass the SwitchWebView itself as the view and route resource
 * interception through WebViewHelper. Clients, settings, JS interfaces and listeners stay with the
 * engine that was active when they were set, so after a switch they must be applied again.
 */
package com.privolix.mala.sports.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.match.helper.WebViewHelper;

import java.util.HashMap;
import java.util.Map;

public class SwitchWebView extends FrameLayout {
    /**
     * Decides routing for every forwarding method: the flag, not which field is non-null, picks
     * the engine, and after a fallback both fields can hold views.
     */
    public boolean useSystemWebView;
    /**
     * Besides holding the system engine, a non-null value is the only thing createWebViewIfNeeded
     * checks to decide that creation is already done.
     */
    public MyWebview systemWebView;
    public X5WebView x5WebView;

    {
        // Instance initializers run after FrameLayout's constructor and before the SwitchWebView
        // constructor body, so the flag is set by the time the three-argument constructor calls
        // createWebViewIfNeeded. The check uses app.browser.WebViewHelper, a different class from
        // the imported app.match.helper.WebViewHelper.
        useSystemWebView =!app.browser.WebViewHelper.isX5Ready();
    }

    public SwitchWebView(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * Returns the context only when it is itself an Activity; a ContextWrapper around an Activity
     * is not unwrapped and yields null.
     */
    private Activity getActivity() {
        final Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * The Activity branch passes the same object that getContext() returns and differs only in
     * static type, which matters only for which MyWebview constructor the compiler picks. The new
     * view becomes a child of this layout.
     */
    private void createSystemWebView() {
        final Activity activity = getActivity();
        if (activity != null) {
            systemWebView = new MyWebview(activity);
        } else {
            systemWebView = new MyWebview(getContext());
        }
        addView(systemWebView);
    }

    /**
     * Mirrors createSystemWebView for the X5 engine. addView runs only after the constructor
     * returns, so a constructor that throws leaves no child behind.
     */
    private void createX5WebView() {
        final Activity activity = getActivity();
        if (activity != null) {
            x5WebView = new X5WebView(activity);
        } else {
            x5WebView = new X5WebView(getContext());
        }
        addView(x5WebView);
    }

    /**
     * The guard looks only at systemWebView. Once a system view exists, later calls do nothing.
     * While X5 is active, each call removes all children and builds a fresh X5WebView.
     */
    private void createWebViewIfNeeded() {
        if (systemWebView != null) {
            return;
        }
        removeAllViews();
        if (useSystemWebView) {
            createSystemWebView();
        } else {
            // Catching Throwable means Errors raised while building the X5 view, as well as
            // exceptions, trigger the fallback.
            try {
                createX5WebView();
            } catch (final Throwable e) {
                // X5 could not be created, use the system WebView instead
                e.printStackTrace();
                createSystemWebView();
                // Without this, every forwarding method would still route to the null x5WebView.
                // The flag is set only after the system view was created, so if that creation also
                // throws, it stays false.
                useSystemWebView= true;
            }
        }
    }

    /**
     * Like every forwarding method below, this picks the engine by useSystemWebView and assumes
     * that engine's field is non-null, which the constructors establish.
     */
    public boolean canGoBack() {
        if (useSystemWebView) {
            return systemWebView.canGoBack();
        }
        return x5WebView.canGoBack();
    }

    public void clearHistory() {
        if (useSystemWebView) {
            systemWebView.clearHistory();
        } else {
            x5WebView.clearHistory();
        }
    }

    public void destroy() {
        if (useSystemWebView) {
            systemWebView.destroy();
        } else {
            x5WebView.destroy();
        }
    }

    public void goBack() {
        if (useSystemWebView) {
            systemWebView.goBack();
        } else {
            x5WebView.goBack();
        }
    }

    public void onPause() {
        if (useSystemWebView) {
            systemWebView.onPause();
        } else {
            x5WebView.onPause();
        }
    }

    public void onResume() {
        if (useSystemWebView) {
            systemWebView.onResume();
        } else {
            x5WebView.onResume();
        }
    }

    /**
     * The constructors have already called createWebViewIfNeeded. With a system view this does
     * nothing; with X5 it replaces the existing X5 view with a new one.
     */
    public void init() {
        createWebViewIfNeeded();
    }

    public String getTitle() {
        if (useSystemWebView) {
            return systemWebView.getTitle();
        }
        return x5WebView.getTitle();
    }

    public String getUrl() {
        if (useSystemWebView) {
            return systemWebView.getUrl();
        }
        return x5WebView.getUrl();
    }

    /**
     * The two engines name this getter differently: getContentScrollY on MyWebview and
     * getWebScrollY on X5WebView.
     */
    public int getWebScrollY() {
        if (useSystemWebView) {
            return systemWebView.getContentScrollY();
        }
        return x5WebView.getWebScrollY();
    }

    /**
     * Returns Object because the two engines share no type in this class, so callers must use
     * instanceof checks, as setWebScrollBarEnabled and setWebBackground do.
     */
    public Object getWebView() {
        if (useSystemWebView) {
            return systemWebView;
        }
        return x5WebView;
    }

    public void reload() {
        if (useSystemWebView) {
            systemWebView.reload();
        } else {
            x5WebView.reload();
        }
    }

    public void stopLoading() {
        if (useSystemWebView) {
            systemWebView.stopLoading();
        } else {
            x5WebView.stopLoading();
        }
    }

    /**
     * While X5 is active systemWebView is null, so the guard passes, removeAllViews detaches the
     * X5 view, and a system view takes its place. Nothing set on the X5 view is copied: clients,
     * settings, JS interfaces and listeners must be set again.
     */
    public void fallbackToSystemWebView() {
        useSystemWebView = true;
        createWebViewIfNeeded();
    }

    public void setJavaScriptEnabled(final boolean enabled) {
        if (useSystemWebView) {
            systemWebView.getSettings().setJavaScriptEnabled(enabled);
        } else {
            x5WebView.getSettings().setJavaScriptEnabled(enabled);
        }
    }


    /**
     * Overrides the FrameLayout method, so the listener goes to the inner engine view and this
     * layout itself keeps none.
     */
    @Override
    public void setOnLongClickListener(@Nullable final OnLongClickListener l) {
        if (useSystemWebView) {
            systemWebView.setOnLongClickListener(l);
        } else {
            x5WebView.setOnLongClickListener(l);
        }
    }

    public interface OnScrollChangedCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        if (useSystemWebView) {
            systemWebView.setOnScrollChangedCallback(onScrollChangedCallback);
        } else {
            x5WebView.setOnScrollChangedCallback(onScrollChangedCallback);
        }
    }

    /**
     * WebSettings text zoom is a percentage, so 100 leaves text at its normal size.
     */
    public void setTextZoom(final int textZoom) {
        if (useSystemWebView) {
            systemWebView.getSettings().setTextZoom(textZoom);
        } else {
            x5WebView.getSettings().setTextZoom(textZoom);
        }
    }

    /**
     * Engine-neutral chrome callbacks. setWebChromeClient stores the active engine in delegate and
     * calls these hooks with the SwitchWebView as view. The default progress and title hooks
     * re-run the engine's injectJsInterfaces and print any exception instead of letting it escape
     * into the engine callback.
     */
    public static abstract class WebChromeClientDelegate {
        /**
         * Holds either engine, hence Object. The default hooks act only when it is a MyWebview or
         * an X5WebView and do nothing for null or any other type.
         */
        public Object delegate;

        public void setDelegate(final Object delegate) {
            this.delegate = delegate;
        }

        public void onProgressChanged(final SwitchWebView view, final int newProgress) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true only when MyWebview.handleJsPrompt claims the prompt. In every other case,
         * including an exception or an X5 delegate, it returns false, so the engine applies its
         * default prompt handling.
         */
        public boolean onJsPrompt(SwitchWebView view, String url, String message, String defaultValue, JsPromptResult result) {
            try {
                if (delegate instanceof MyWebview) {
                    final MyWebview webview = (MyWebview) delegate;
                    if (webview.handleJsPrompt(webview, url, message, defaultValue, result)) {
                        return true;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * X5 counterpart, chosen by overload resolution on the X5 JsPromptResult type. It answers
         * true only for an X5WebView delegate that handles the prompt.
         */
        public boolean onJsPrompt(SwitchWebView view, String url, String message, String defaultValue, com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
            try {
                if (delegate instanceof X5WebView) {
                    final X5WebView webview = (X5WebView) delegate;
                    if (webview.handleJsPrompt(webview, url, message, defaultValue, result)) {
                        return true;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onReceivedTitle(final SwitchWebView view, final String title) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The default false tells the engine the chooser was not handled. A subclass returning
         * true takes on delivering a result through filePathCallback.
         */
        public boolean onShowFileChooser(final SwitchWebView view, final ValueCallback<Uri[]> filePathCallback, final android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        /**
         * X5 overload, reached from the X5 adapter because its params argument has the X5
         * FileChooserParams type.
         */
        public boolean onShowFileChooser(final SwitchWebView view, final ValueCallback<Uri[]> filePathCallback,final com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        /**
         * This hook and the next two are no-ops by default. They are reached only through the
         * adapters' openFileChooser methods, each matched by argument count.
         */
        public void openFileChooser(final ValueCallback<Uri> uploadMsg) {

        }

        public void openFileChooserAccept(final ValueCallback<Uri> uploadMsg, final String acceptType) {
        }

        public void openFileChooserCapture(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        }

        /**
         * The X5 adapter's openFileChooser resolves to this overload because its argument is the
         * X5 ValueCallback type.
         */
        public void openFileChooserCapture(final com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        }
    }
    /**
     * Binds to the engine that is active at call time, so call it again after any engine switch.
     * Passing null removes the chrome client from the active engine only.
     */
    public void setWebChromeClient(final WebChromeClientDelegate delegate) {
        if (delegate == null) {
            if (useSystemWebView) {
                systemWebView.setWebChromeClient(null);
            } else {
                x5WebView.setWebChromeClient(null);
            }
            return;
        }
        if (useSystemWebView) {
            // Set before the adapter is installed, so the default hooks can reach the engine from
            // the first callback.
            delegate.setDelegate(systemWebView);
            systemWebView.setWebChromeClient(new WebChromeClient() {

                // These three methods carry no @Override because they are not part of
                // WebChromeClient's public API. Each forwards to the delegate hook whose argument
                // count matches.
                public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
                    delegate.openFileChooserCapture(uploadMsg, acceptType, capture);
                }

                public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
                    delegate.openFileChooserAccept(uploadMsg, acceptType);
                }

                public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                    delegate.openFileChooser(uploadMsg);
                }

                @Override
                public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
                    // Hands the current view back through the transport and sends the message, so
                    // a request for a new window is served by this same view. The return value
                    // still comes from the base class.
                    final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(view);
                    resultMsg.sendToTarget();
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }

                @Override
                public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final JsPromptResult result) {
                    // Passes the wrapper rather than the engine view, so delegates see only
                    // SwitchWebView and reach the engine through their delegate field.
                    return delegate.onJsPrompt(SwitchWebView.this, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(final WebView view, final int newProgress) {
                    delegate.onProgressChanged(SwitchWebView.this, newProgress);
                }

                @Override
                public void onReceivedTitle(final WebView view, final String title) {
                    delegate.onReceivedTitle(SwitchWebView.this, title);
                }

                @Override
                public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
                    return delegate.onShowFileChooser(SwitchWebView.this, filePathCallback, fileChooserParams );
                }
            });
        } else {
            delegate.setDelegate(x5WebView);
            // Mirrors the system adapter with X5 types. Only the three-argument openFileChooser is
            // adapted here, so on X5 the one- and two-argument delegate hooks are never reached.
            x5WebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
                @Override
                public boolean onCreateWindow(final com.tencent.smtt.sdk.WebView view, final boolean isDialog, final boolean isUserGesture, final android.os.Message resultMsg) {
                    final com.tencent.smtt.sdk.WebView.WebViewTransport transport = (com.tencent.smtt.sdk.WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(view);
                    resultMsg.sendToTarget();
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }

                @Override
                public boolean onJsPrompt(final com.tencent.smtt.sdk.WebView view, final String url, final String message, final String defaultValue, final com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
                    return delegate.onJsPrompt(SwitchWebView.this, url, message, defaultValue, result);
                }

                @Override
                public void onProgressChanged(final com.tencent.smtt.sdk.WebView view, final int newProgress) {
                    delegate.onProgressChanged(SwitchWebView.this, newProgress);
                }

                @Override
                public void onReceivedTitle(final com.tencent.smtt.sdk.WebView view, final String title) {
                    delegate.onReceivedTitle(SwitchWebView.this, title);
                }
                @Override
                public void openFileChooser(final com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
                    delegate.openFileChooserCapture(uploadMsg, acceptType, capture);
                }

                @Override
                public boolean onShowFileChooser(final com.tencent.smtt.sdk.WebView webView, final com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, final com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                    return delegate.onShowFileChooser(SwitchWebView.this, filePathCallback, fileChooserParams );
                }
            });
        }
    }

    /**
     * Both engines were added through addView and so are Views; the instanceof check only filters
     * out a null engine.
     */
    public void setWebScrollBarEnabled(final boolean enabled) {
        final Object webView = getWebView();
        if (webView instanceof View) {
            final View wv = (View) webView;
            wv.setVerticalScrollBarEnabled(enabled);
            wv.setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * shouldOverrideUrlLoading is the only abstract method, so each subclass must decide URL
     * overriding. The page-started, resource, history and page-finished hooks default to
     * re-injecting the engine's JS interfaces, and the two error hooks do nothing.
     */
    public static abstract class WebViewClientDelegate {
        public Object delegate;

        public void setDelegate(final Object delegate) {
            this.delegate = delegate;
        }

        public void onPageFinished(final SwitchWebView view, final String url) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        public abstract boolean shouldOverrideUrlLoading(SwitchWebView view, String url);

        public void onLoadResource(final SwitchWebView view, final String url) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        public void onUpdateVisitedHistory(final SwitchWebView view, final String url, final boolean isReload) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        public void onPageStarted(final SwitchWebView view, final String url, final Bitmap favicon) {
            try {
                if (delegate instanceof MyWebview) {
                    ((MyWebview) delegate).injectJsInterfaces();
                } else if (delegate instanceof X5WebView) {
                    ((X5WebView) delegate).injectJsInterfaces();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * url is null when the failing request carried no Uri.
         */
        public void onReceivedHttpError(final SwitchWebView view, final int statusCode, final String url) {
        }

        /**
         * From the request-based callbacks only main-frame failures arrive, but the legacy system
         * callback forwards every error.
         */
        public void onReceivedError(final SwitchWebView view, final int errorCode, final String url) {
        }
    }

    /**
     * Same binding rules as setWebChromeClient: it binds to the engine active at call time, and
     * null clears only that engine's client.
     */
    public void setWebViewClient(final WebViewClientDelegate delegate) {
        if (delegate == null) {
            if (useSystemWebView) {
                systemWebView.setWebViewClient(null);
            } else {
                x5WebView.setWebViewClient(null);
            }
            return;
        }
        if (useSystemWebView) {
            // The engine is stored in the delegate before the client is installed, so the default
            // lifecycle hooks can reach it from the first callback.
            delegate.setDelegate(systemWebView);

            systemWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
                    delegate.onUpdateVisitedHistory(SwitchWebView.this, url, isReload);
                }

                @Override
                public void onLoadResource(final WebView view, final String url) {
                    delegate.onLoadResource(SwitchWebView.this, url);
                }

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    delegate.onPageFinished(SwitchWebView.this, url);
                }

                @Override
                public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                    delegate.onPageStarted(SwitchWebView.this, url, favicon);
                }

                // Below API 23 this callback forwards nothing. From API 23 only main-frame
                // failures pass, so a failed image on a page loaded on API 26 has isForMainFrame
                // false and never reaches the delegate.
                @Override
                public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (request.isForMainFrame()) {
                            final Uri url = request.getUrl();
                            final String urlString = url == null ? null : url.toString();
                            delegate.onReceivedError(SwitchWebView.this, error.getErrorCode(), urlString);
                        }
                    }
                }

                // The legacy callback has no main-frame filter and drops the description, passing
                // only the code and the failing URL.
                @Override
                public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                    delegate.onReceivedError(SwitchWebView.this, errorCode, failingUrl);
                }

                @Override
                public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                    // The Uri is converted null-safely; the status code comes from the error
                    // response.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        final Uri url = request.getUrl();
                        final String urlString = url == null ? null : url.toString();
                        delegate.onReceivedHttpError(SwitchWebView.this, errorResponse.getStatusCode(), urlString);
                    }
                }

                @Override
                @SuppressWarnings("deprecation")
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    return delegate.shouldOverrideUrlLoading(SwitchWebView.this, url);
                }

                @Nullable
                @Override
                @SuppressWarnings("deprecation")
                public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                    // A non-null response from the helper is served in place of the network load.
                    // Null falls through to the base class, which lets the engine load the URL
                    // itself.
                    WebResourceResponse webResourceResponse = WebViewHelper.interceptResource(url);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                    // The request form asks interceptRequest while the String form asks
                    // interceptResource, so the two helpers must agree for the same URL.
                    WebResourceResponse webResourceResponse = WebViewHelper.interceptRequest(request);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            });
        } else {
            delegate.setDelegate(x5WebView);
            // wc is the same final reference as delegate; the X5 adapter simply uses this name.
            final WebViewClientDelegate wc = delegate;
            x5WebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                @Override
                public void doUpdateVisitedHistory(final com.tencent.smtt.sdk.WebView view, final String url, final boolean isReload) {
                    wc.onUpdateVisitedHistory(SwitchWebView.this, url, isReload);
                }

                @Override
                public void onLoadResource(final com.tencent.smtt.sdk.WebView view, final String url) {
                    wc.onLoadResource(SwitchWebView.this, url);
                }

                @Override
                public void onPageFinished(final com.tencent.smtt.sdk.WebView view, final String url) {
                    wc.onPageFinished(SwitchWebView.this, url);
                }

                @Override
                public void onPageStarted(final com.tencent.smtt.sdk.WebView view, final String url, final Bitmap favicon) {
                    wc.onPageStarted(SwitchWebView.this, url, favicon);
                }

                @Override
                public void onReceivedError(final com.tencent.smtt.sdk.WebView view, final com.tencent.smtt.export.external.interfaces.WebResourceRequest request, final com.tencent.smtt.export.external.interfaces.WebResourceError error) {
                    // The gate reads the platform SDK level even though the arguments are X5
                    // types, so on devices below API 23 X5 load errors never reach the delegate.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (request.isForMainFrame()) {
                            final Uri url = request.getUrl();
                            final String urlString = url == null ? null : url.toString();
                            wc.onReceivedError(SwitchWebView.this, error.getErrorCode(), urlString);
                        }
                    }
                }

                @Override
                public void onReceivedHttpError(final com.tencent.smtt.sdk.WebView view, final com.tencent.smtt.export.external.interfaces.WebResourceRequest request, final com.tencent.smtt.export.external.interfaces.WebResourceResponse errorResponse) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        final Uri url = request.getUrl();
                        final String urlString = url == null ? null : url.toString();
                        wc.onReceivedHttpError(SwitchWebView.this, errorResponse.getStatusCode(), urlString);
                    }
                }

                @Override
                @SuppressWarnings("deprecation")
                public boolean shouldOverrideUrlLoading(final com.tencent.smtt.sdk.WebView view, final String url) {
                    return wc.shouldOverrideUrlLoading(SwitchWebView.this, url);
                }

                @Override
                @SuppressWarnings("deprecation")
                public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(final com.tencent.smtt.sdk.WebView view, final String url) {
                    // The X5 String form uses interceptTbsResource, which returns the X5 response
                    // type.
                    com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = WebViewHelper.interceptTbsResource(url);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(final com.tencent.smtt.sdk.WebView view, final com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                    com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = WebViewHelper.interceptRequest(request);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                    return super.shouldInterceptRequest(view, request);
                }

                // Bundle-carrying overload: interception is the same as the two-argument form, and
                // the Bundle only reaches the base class.
                @Override
                public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(final com.tencent.smtt.sdk.WebView view, final com.tencent.smtt.export.external.interfaces.WebResourceRequest request, final android.os.Bundle bundle) {
                    com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse = WebViewHelper.interceptRequest(request);
                    if (webResourceResponse != null) {
                        return webResourceResponse;
                    }
                    return super.shouldInterceptRequest(view, request, bundle);
                }
            });
        }
    }

    /**
     * Passing 0 as defStyleAttr applies no default style attribute.
     */
    public SwitchWebView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each public constructor ends here, so whenever construction returns normally exactly one
     * engine view has been added as a child.
     */
    public SwitchWebView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createWebViewIfNeeded();
    }

    /**
     * In WebView.clearCache, true also deletes the disk cache files, not only the in-memory cache.
     */
    public void clearCache(final boolean b) {
        if (useSystemWebView) {
            systemWebView.clearCache(b);
        } else {
            x5WebView.clearCache(b);
        }
    }

    /**
     * Order differs per engine. For the system engine, configureSystemWebView runs after
     * WebViewHelper.initWebSettings and wins where they overlap. For X5, the engine's own
     * initSettings runs last and wins. hasBottomNavigation is ignored for the system engine.
     */
    public void configureWebView(boolean hasBottomNavigation) {
        if (useSystemWebView) {
            WebViewHelper.initWebSettings(systemWebView);
            configureSystemWebView(systemWebView);
        } else {
            configureX5WebView(x5WebView);
            x5WebView.initSettings(hasBottomNavigation);
        }
    }

    /**
     * Registers the object on the active engine only, so it is lost after a fallback unless added
     * again.
     */
    public void addJsInterface(Object obj, String interfaceName) {
        if (useSystemWebView) {
            systemWebView.addJavascriptInterface(obj, interfaceName);
        } else {
            x5WebView.addJavascriptInterface(obj, interfaceName);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either returns without touching a cookie
     * store. Each engine then uses its own helper.
     */
    public void syncCookies(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (useSystemWebView) {
            WebViewHelper.syncCookies(context, url);
        } else {
            WebViewHelper.syncTbsCookies(context, url);
        }
    }

    public void loadUrl(final String url) {
        // A fresh empty map makes both engines always go through loadUrl with headers; loadUrl(u)
        // behaves as loadUrlWithHeaders(u, an empty map).
        loadUrlWithHeaders(url, new HashMap<String, String>());
    }

    public void loadUrlWithHeaders(final String url, final Map<String, String> additionalHttpHeaders) {
        if (useSystemWebView) {
            systemWebView.loadUrl(url, additionalHttpHeaders);
        } else {
            x5WebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Called from configureWebView after initWebSettings. The user agent gets the prefix prepended
     * to its current value, so with prefix X and agent U one call gives XU and a second gives XXU.
     */
    private void configureSystemWebView(final MyWebview webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(WebViewHelper.appCookiePrefix() + webSettings.getUserAgentString());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(true);
        // Apart from the setting types, this layout algorithm is the only setting that differs
        // from configureX5WebView, which uses NARROW_COLUMNS.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(buildDatabasePath(webView.getContext()));
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        // The mixed-content setter exists only from Lollipop, so older devices keep the engine
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void configureX5WebView(final X5WebView webView) {
        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(WebViewHelper.appCookiePrefix() + webSettings.getUserAgentString());
        webSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(buildDatabasePath(webView.getContext()));
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The X5 settings are given the platform WebSettings constant for compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Builds the path from the package name alone, so package a.b gives /data/data/a.b/databases/.
     */
    private String buildDatabasePath(final Context context) {
        return "/data/data/" + context.getPackageName() + "/databases/";
    }

    /**
     * Same guards as syncCookies. The domain-cookie sync runs against the active engine's cookie
     * store.
     */
    public void setCookies(final Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (useSystemWebView) {
            WebViewHelper.syncDomainCookies(context, url);
        } else {
            WebViewHelper.syncTbsDomainCookies(context, url);
        }
    }

    /**
     * setBackgroundResource replaces the drawable that setBackgroundColor set, so the resource is
     * what remains, and a res of 0 clears the background entirely. The first branch covers an
     * engine that is an android.webkit.WebView, the second an X5WebView.
     */
    public void setWebBackground(int color, int res) {
        Object webView = getWebView();
        if (webView instanceof WebView) {
            WebView w = (WebView) webView;
            w.setBackgroundColor(color);
            w.setBackgroundResource(res);
        } else if (webView instanceof X5WebView) {
            X5WebView w = (X5WebView) webView;
            w.setBackgroundColor(color);
            w.setBackgroundResource(res);
        }
    }
}
