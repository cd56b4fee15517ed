/*
 * Stand-in for Tencent's X5 browser kernel loader QbSdk (com.tencent.tbs, not on Maven Central). There is no
 * X5 kernel here: the init reports the core step done and the view init as failed, so the app keeps to the
 * system WebView (its own fallback). The X5 WebView family in this package hands on to android.webkit.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    /**
     * The settings are only collected, and nothing reads them here. The real QbSdk applies them
     * when it loads its kernel.
     */
    public static void initTbsSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
