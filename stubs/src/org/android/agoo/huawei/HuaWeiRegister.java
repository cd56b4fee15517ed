/*
 * Stand-in for Umeng's Huawei push channel register (org.android.agoo.huawei, not on Maven Central).
 * There is no Huawei push service here, so registering only notes that in the log.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        // Only logs here; Umeng's register sets up Huawei push.
        Log.i("HuaWeiRegister", "Huawei push channel not available");
    }
}
