/* Stand-in for the Aliyun phone-number auth SDK's ConfigRule model (not on Maven Central), held by com.mobile.auth.aa.c_2; no member is used. */
package com.mobile.auth.gatewayauth.model;

public class ConfigRule {
}
