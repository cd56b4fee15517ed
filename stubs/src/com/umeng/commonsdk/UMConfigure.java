/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common). The served AAR does not load
 * on a desktop JVM (its classes fail bytecode verification), so this keeps the calls the app makes and
 * sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit channel=" + channel);
    }

    /**
     * Only logs in this stub; Umeng's init starts the SDK and its data reporting.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        log("init deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** No analytics service here, so there is no UMID: callers fall back to their own id. */
    public static String getUMIDString(Context context) {
        return null;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
