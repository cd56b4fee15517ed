/*
 * Stand-in for an internal helper of the Aliyun phone-number auth SDK (not on Maven Central): the place the
 * com.mobile.auth.aa holders report a caught Throwable to. It logs it.
 */
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class a_2 {
    public static void a(Throwable throwable) {
        Log.w("PhoneNumberAuth", throwable);
    }
}
