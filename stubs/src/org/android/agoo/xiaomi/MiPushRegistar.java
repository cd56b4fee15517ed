/*
 * Stand-in for Umeng's Xiaomi push channel register (org.android.agoo.xiaomi, not on Maven Central).
 * There is no Xiaomi push service here, so registering only notes that in the log.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        // Only logs here; Umeng's register sets up Xiaomi push.
        Log.i("MiPushRegistar", "Xiaomi push channel not available");
    }
}
