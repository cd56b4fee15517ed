/* Stand-in for an internal type of the Aliyun phone-number auth SDK (not on Maven Central) that com.mobile.auth.aa.e_2/f_2 hold; no member is used. */
package com.mobile.auth.gatewayauth.manager.base;

public class d_2 {
}
