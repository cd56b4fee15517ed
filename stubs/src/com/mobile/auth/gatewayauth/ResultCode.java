/*
 * Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth, not on Maven Central): the
 * result codes its JSON results carry.
 */
package com.mobile.auth.gatewayauth;

public class ResultCode {
    /** A token was issued. */
    public static final String CODE_SUCCESS = "600000";
    /** One-tap sign-in can't run here (no carrier gateway); the app falls back to its other sign-ins. */
    public static final String CODE_ERROR_ENV_UNAVAILABLE = "600002";
}
