/*
 * Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.umsdk:push, does not load on a desktop
 * JVM): subclasses act on a tapped notification's custom action.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler implements UHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
