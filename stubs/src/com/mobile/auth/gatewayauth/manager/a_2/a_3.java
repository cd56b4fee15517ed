/* Stand-in for an internal type of the Aliyun phone-number auth SDK (not on Maven Central) that com.mobile.auth.aa.e_2 holds; no member is used. */
package com.mobile.auth.gatewayauth.manager.a_2;

public class a_3 {
}
