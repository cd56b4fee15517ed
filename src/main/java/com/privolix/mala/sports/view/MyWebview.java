/*
 * Keeps its own ordered registry of interfaces alongside the WebView's native one, and
 * addJavascriptInterface and removeJavascriptInterface update both. injectJsInterfaces evaluates
 * the script from buildBridgeJs in the current page, so it has to run again once each new page has
 * loaded. handleJsPrompt takes onJsPrompt's arguments and hands the message to dispatchBridgeCall,
 * which picks the method by name and argument count. convertArg then turns each JSON value into
 * the parameter's type.
 */
package com.privolix.mala.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The system WebView behind SwitchWebView. Besides the native JavaScript bridge it keeps a
 * prompt() bridge: injectJsInterfaces defines each added interface in the page (only where the
 * page does not already have it) as functions that call prompt() with the call as JSON, and
 * handleJsPrompt runs such a call on the Java object's @JavascriptInterface method and answers
 * the prompt with its result. It also reports scroll changes to SwitchWebView's callback.
 */
public class MyWebview extends WebView {

    /** Prefix of the prompt messages the bridge sends. */
    static final String BRIDGE_PROMPT_PREFIX = "JsBridge:";

    /**
     * Insertion order is kept, so interfaces are defined in the order they were added; adding
     * under an existing name replaces the object.
     */
    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();
    private SwitchWebView.OnScrollChangedCallback onScrollChangedCallback;

    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // A null object or name reaches only the native bridge, never the prompt registry.
        if (object != null && name != null) {
            jsInterfaces.put(name, object);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        jsInterfaces.remove(name);
    }

    /**
     * Defines the prompt bridge objects in the current page. Safe to call repeatedly.
     */
    public void injectJsInterfaces() {
        String js = buildBridgeJs(jsInterfaces);
        // null from buildBridgeJs means no interfaces are registered, so nothing is evaluated.
        if (js != null) {
            evaluateJavascript(js, null);
        }
    }

    /**
     * Answers a bridge prompt; returns false for any other prompt, which the engine then shows.
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only message and result are used; the other parameters mirror the onJsPrompt signature.
        String answer = dispatchBridgeCall(jsInterfaces, message);
        if (answer == null) {
            return false;
        }
        // confirm becomes prompt()'s return value in the page, so the injected function returns
        // the Java result synchronously.
        result.confirm(answer);
        return true;
    }

    public void setOnScrollChangedCallback(SwitchWebView.OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    /**
     * The vertical scroll of the page content, 0 at the top.
     */
    public int getContentScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * JavaScript that defines window[name] for each interface not yet present, with one function
     * per @JavascriptInterface method; null when there is nothing to define.
     */
    static String buildBridgeJs(Map<String, Object> interfaces) {
        if (interfaces.isEmpty()) {
            return null;
        }
        StringBuilder js = new StringBuilder("(function(){");
        for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
            // JSONObject.quote yields a quoted, escaped JS string literal, so any name or method
            // name is embedded intact.
            String name = JSONObject.quote(entry.getKey());
            // The guard skips names the page already has, such as those the native bridge
            // provides, and makes repeated injection leave existing objects alone.
            js.append("if(!window[").append(name).append("]){var o={};");
            // getMethods lists public methods, inherited ones included, and only annotated ones
            // become functions. Overloads share one name, so they map to the same function.
            for (Method method : entry.getValue().getClass().getMethods()) {
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                String func = JSONObject.quote(method.getName());
                js.append("o[").append(func).append("]=function(){return prompt(")
                        .append(JSONObject.quote(BRIDGE_PROMPT_PREFIX))
                        .append("+JSON.stringify({obj:").append(name).append(",func:").append(func)
                        .append(",args:Array.prototype.slice.call(arguments)}));};");
            }
            js.append("window[").append(name).append("]=o;}");
        }
        return js.append("})();").toString();
    }

    /**
     * Runs a bridge prompt message on its interface and returns the result as text ("" for
     * void/null, or when the call fails); null when the message is no bridge call or names no
     * known method.
     */
    static String dispatchBridgeCall(Map<String, Object> interfaces, String message) {
        // Any other prompt gives null, so handleJsPrompt returns false and the engine shows it.
        if (message == null || !message.startsWith(BRIDGE_PROMPT_PREFIX)) {
            return null;
        }
        try {
            // Example: JsBridge:{"obj":"app","func":"add","args":[2,3]} resolves to the object
            // registered as app, func add, argCount 2.
            JSONObject call = new JSONObject(message.substring(BRIDGE_PROMPT_PREFIX.length()));
            Object target = interfaces.get(call.optString("obj"));
            String func = call.optString("func");
            JSONArray args = call.optJSONArray("args");
            int argCount = args == null ? 0 : args.length();
            // An unknown object name is treated like a non-bridge prompt.
            if (target == null) {
                return null;
            }
            // The first public annotated method with a matching name and parameter count is
            // invoked. Overloads with the same count are chosen by getMethods order, not by
            // argument types.
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(func) || method.getParameterTypes().length != argCount
                        || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[argCount];
                for (int i = 0; i < argCount; i++) {
                    values[i] = convertArg(args.opt(i), types[i]);
                }
                Object ret = method.invoke(target, values);
                // A void method makes invoke return null, which is answered as "".
                return ret == null ? "" : String.valueOf(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors, conversion errors and exceptions from the invoked method all land
            // here. Answering "" still resolves the prompt, so the page's call returns.
            return "";
        }
        // No method matched name, count and annotation, so the prompt falls through to the engine.
        return null;
    }

    private static Object convertArg(Object value, Class<?> type) {
        // JSON null becomes Java null before any conversion.
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        Number number = value instanceof Number ? (Number) value : null;
        if (type == int.class || type == Integer.class) {
            // Numbers narrow directly (2.9 gives 2). Anything else is parsed as text, so "7" gives
            // 7, while null or non-numeric text throws, and dispatchBridgeCall answers "".
            return number != null ? number.intValue() : Integer.parseInt(String.valueOf(value));
        }
        if (type == long.class || type == Long.class) {
            return number != null ? number.longValue() : Long.parseLong(String.valueOf(value));
        }
        if (type == double.class || type == Double.class) {
            return number != null ? number.doubleValue() : Double.parseDouble(String.valueOf(value));
        }
        if (type == float.class || type == Float.class) {
            return number != null ? number.floatValue() : Float.parseFloat(String.valueOf(value));
        }
        if (type == boolean.class || type == Boolean.class) {
            // A non-Boolean value is true only for the text "true" in any case; null gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        // Other parameter types receive the parsed JSON value unchanged, for example a JSONObject,
        // a JSONArray or null.
        return value;
    }
}
