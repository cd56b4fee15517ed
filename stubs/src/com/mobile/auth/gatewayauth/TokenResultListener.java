/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth, not on Maven Central): result callback with a JSON body. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
