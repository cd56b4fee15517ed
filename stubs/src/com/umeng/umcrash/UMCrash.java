/*
 * Stand-in for the Umeng crash SDK's UMCrash (com.umeng.umsdk:apm). The served AAR needs the Umeng common
 * SDK, which does not load on a desktop JVM, so custom crash logs go to the Android log instead.
 */
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    public static void generateCustomLog(String type, String info) {
        // Only logs here; Umeng's crash SDK uploads the custom log.
        Log.w(TAG, type + ": " + info);
    }

    public static void generateCustomLog(Throwable throwable, String type) {
        Log.w(TAG, type, throwable);
    }
}
