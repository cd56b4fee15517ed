/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push). The served AAR does not load on a desktop JVM
 * (its classes fail bytecode verification, it needs native libraries and Umeng's servers), so this agent
 * keeps the settings and handlers it is given and answers every server request with a failure: no device
 * token is ever issued.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static final String UNAVAILABLE = "push service unavailable";
    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private boolean pushCheck;
    private int displayNotificationNumber;
    private UHandler messageHandler;
    private UHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public void setMessageHandler(UHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        // This stub always posts a failure to the main thread, so onSuccess never runs; Umeng's
        // register delivers a device token through onSuccess.
        handler.post(() -> callback.onFailure("-1", UNAVAILABLE));
    }

    public void onAppStart() {
    }

    public void enable(final IUmengCallback callback) {
        handler.post(() -> callback.onFailure("-1", UNAVAILABLE));
    }

    public void disable(final IUmengCallback callback) {
        handler.post(() -> callback.onFailure("-1", UNAVAILABLE));
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callBack) {
        handler.post(() -> callBack.onMessage(false, UNAVAILABLE));
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callBack) {
        handler.post(() -> callBack.onMessage(false, UNAVAILABLE));
    }

    public void deleteAlias(String alias, String type, final UTrack.ICallBack callBack) {
        handler.post(() -> callBack.onMessage(false, UNAVAILABLE));
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
