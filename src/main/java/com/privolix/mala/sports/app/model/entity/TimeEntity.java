/*
 * Reads a server time as a long from a raw response body. parse returns the same instance, which
 * keeps the last value parsed.
 */
package com.privolix.mala.sports.app.model.entity;

import android.text.TextUtils;

import app.util.TextUtil;

public class TimeEntity implements IEntity {

    public long serverTime = -1;  // stays -1 while no content was parsed


    @Override
    public IEntity parse(String content) {
        // Null or empty content skips parsing and keeps -1, which stays distinct from the 0 passed
        // as fallback to parseLongOrDefault.
        if (!TextUtils.isEmpty(content))
            serverTime = TextUtil.parseLongOrDefault(content, 0L);
        return this;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
