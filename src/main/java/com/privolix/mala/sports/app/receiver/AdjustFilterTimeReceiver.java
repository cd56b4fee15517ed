/*
 * Turns three system clock broadcasts into one app event. getIntentFilter builds the filter the
 * receiver is registered with, covering date, time and time zone changes. onReceive does not tell
 * the three apart and posts the same CODE_RE envelope for each one. The only intent it ignores is
 * one with no action.
 */
package com.privolix.mala.sports.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.bus.Envelope;
import app.bus.EventBusHelper;
import app.bus.ResultCodes;

/**
 * Registered by MainTabActivity while it lives. When the device's date, clock or time zone
 * changes, the match lists' day filters are out of date, so it posts event CODE_RE, which makes the
 * lists reload (and show the time zone hint where the zone changed).
 */
public class AdjustFilterTimeReceiver extends BroadcastReceiver {

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // A new envelope goes out per broadcast, so two changes in a row post twice.
        EventBusHelper.post(new Envelope(ResultCodes.CODE_RE));
    }
}
