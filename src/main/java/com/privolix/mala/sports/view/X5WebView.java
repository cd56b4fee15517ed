/*
 * Wraps the X5 engine's WebView so SwitchWebView can drive it like the stock view. Every object
 * passed to addJavascriptInterface is also remembered here. injectJsInterfaces then defines a
 * prompt-based bridge for those objects in the page, and handleJsPrompt answers the page's bridge
 * calls. Both build on MyWebview's static helpers over the same map, so one bridge format serves
 * both engines. Scroll changes are forwarded to one optional callback.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Tencent X5 WebView behind SwitchWebView, with the same prompt() JavaScript bridge and scroll
 * callback as MyWebview.
 */
public class X5WebView extends WebView {

    /**
     * Insertion-ordered, so buildBridgeJs sees objects in registration order; registering a second
     * object under the same name replaces the first.
     */
    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();
    private SwitchWebView.OnScrollChangedCallback onScrollChangedCallback;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Settings SwitchWebView.configureWebView applies after its own ones. A page above a bottom
     * navigation bar gets no over-scroll, so it does not bounce against the bar.
     */
    public void initSettings(boolean hasBottomNavigation) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(hasBottomNavigation ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // A null object or name still reaches the engine but is kept out of the map, so the bridge
        // helpers never meet a null entry.
        if (object != null && name != null) {
            jsInterfaces.put(name, object);
        }
    }

    /**
     * Defines the prompt bridge objects in the current page. Safe to call repeatedly.
     */
    public void injectJsInterfaces() {
        String js = MyWebview.buildBridgeJs(jsInterfaces);
        // A null script means there is nothing to define, and no javascript: URL is loaded.
        if (js != null) {
            loadUrl("javascript:" + js);
        }
    }

    /**
     * Answers a bridge prompt; returns false for any other prompt, which the engine then shows.
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A null answer means the message is not a bridge call; the result is then left
        // unconfirmed for the engine to handle.
        String answer = MyWebview.dispatchBridgeCall(jsInterfaces, message);
        if (answer == null) {
            return false;
        }
        result.confirm(answer);
        return true;
    }

    public void setOnScrollChangedCallback(SwitchWebView.OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The engine's own scroll handling runs first; the callback then gets the same new and old
        // positions.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
