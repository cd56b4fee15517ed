/* Stand-in for Umeng push (com.umeng.umsdk:push, does not load on a desktop JVM): the alias callback type. */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
