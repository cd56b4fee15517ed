/* Stand-in for Umeng push (com.umeng.umsdk:push, does not load on a desktop JVM): the register callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
