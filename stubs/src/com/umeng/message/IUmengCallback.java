/* Stand-in for Umeng push (com.umeng.umsdk:push, does not load on a desktop JVM): the enable/disable callback. */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
