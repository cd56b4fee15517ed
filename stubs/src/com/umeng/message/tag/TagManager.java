/*
 * Stand-in for Umeng push's TagManager (com.umeng.umsdk:push, does not load on a desktop JVM). There is no
 * push service here, so every tag request reports failure.
 */
package com.umeng.message.tag;

import java.util.List;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, String result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    /**
     * This stub reports failure at once; Umeng's TagManager sends the tags to its server.
     */
    public void addTags(TCallBack callBack, String... tags) {
        callBack.onMessage(false, "push service unavailable");
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        callBack.onMessage(false, "push service unavailable");
    }

    public void getTags(TagListCallBack callBack) {
        callBack.onMessage(false, null);
    }
}
