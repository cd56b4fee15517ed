package app.ui.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.callback.ListCallback;
import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.BadgeUtil;

import com.privolix.mala.sports.app.model.network.AppService;

/**
 * Counts activities that are started but not yet stopped, to detect foreground and background
 * transitions.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    // If the activity count goes from 0 to 1, the app came to the foreground
    // If the activity count goes from 1 to 0, the app moved to the background
    public int activityCount;

    public boolean started;

    /**
     * The local badge is always cleared. The server request is sent only when a device id exists.
     */
    private void requestClearBadge() {
        BadgeUtil.clearBadge(AndroidUtils.getContext());
        String device_id = AppPreferences.getDeviceId();
        if (TextUtils.isEmpty(device_id)) {
            return;
        }
        AppService.requestClearAppBadge("app_badge_tag", device_id, ListCallback.EMPTY_CALLBACK);
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The count is checked before the increment, so the badge clear runs once per entry to the
        // foreground, not once per started activity.
        if (activityCount == 0) {
            // If the count is 0, we know we transitioned to the foreground
            started = true;
            requestClearBadge();
        }
        activityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            // If the count is 0, we know we transitioned to the background
            started = false;
        }
    }
}
