/* Stand-in for the Aliyun phone-number auth SDK's VendorConfig model (not on Maven Central), listed by com.mobile.auth.aa.a_2; no member is used. */
package com.mobile.auth.gatewayauth.model;

public class VendorConfig {
}
