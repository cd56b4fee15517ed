/*
 * Stand-in for the Aliyun phone-number auth SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, not
 * on Maven Central). One-tap sign-in needs the mobile carrier's gateway, which is not here, so this helper
 * never issues a token: the environment check and every token request answer, on the main thread, through
 * onTokenFailed with a JSON result {"code": ResultCode.CODE_ERROR_ENV_UNAVAILABLE, "msg": ...}.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private TokenResultListener listener;
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * The info is only stored and nothing reads it. The real helper uses it to authenticate the
     * app with the SDK.
     */
    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int authType) {
        reportUnavailable("one-tap sign-in unavailable: no carrier gateway");
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        reportUnavailable("no login token: no carrier gateway");
    }

    /**
     * Empty, because this stub never opens a sign-in page. The real helper closes its
     * authorization page here.
     */
    public void quitLoginPage() {
    }

    /**
     * Empty for the same reason. The real helper hides the loading indicator on its login page.
     */
    public void hideLoginLoading() {
    }

    private void reportUnavailable(String message) {
        final String json = resultJson(ResultCode.CODE_ERROR_ENV_UNAVAILABLE, message);
        handler.post(() -> {
            TokenResultListener current = listener;
            if (current != null) {
                current.onTokenFailed(json);
            }
        });
    }

    private static String resultJson(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message).toString();
        } catch (JSONException e) {
            return "{\"code\":\"" + code + "\"}";
        }
    }

    /** The SDK's logger switch. */
    public static class Reporter {
        public boolean loggerEnabled;

        public void setLoggerEnable(boolean enable) {
            loggerEnabled = enable;
        }
    }
}
