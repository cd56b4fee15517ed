/*
 * Keeps process-wide state in static fields set up by onCreate: the instance behind getInstance
 * and getAppContext, the list of live activities that ActivityStack fills, and the flag that makes
 * initialize run once. onCreate builds the shared OkHttpClient and registers the trackers before
 * consent is checked. finishActivity, isActivityRunning and exit all read the activity list, so
 * they only see activities created after ActivityStack was registered.
 */
package com.privolix.mala.sports;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;


import app.analytics.StatisticsUtil;
import app.browser.WebViewHelper;
import app.bus.EventBusHelper;
import app.net.http.DnsResolver;
import app.net.http.HttpClient;
import app.net.http.LogInterceptor;
import app.net.http.cookie.AppCookieJar;
import app.net.http.cookie.AppCookieStore;
import app.news.prefs.AppPreferences;
import app.push.PushHelper;
import app.share.SharePlatformConfig;
import app.ui.listener.ActivityLifecycleTracker;
import app.util.AndroidUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app object. On start it sets up what needs no consent (screen metrics, event bus, the shared
 * HTTP client with its cookie jar, DNS table and log interceptor, the push SDK's pre-init) and
 * keeps the list of live activities. The SDKs that collect data (statistics, push registration,
 * share platforms, the X5 web core) start in initialize, which runs here only when the privacy
 * policy was accepted before, and otherwise from SplashActivity once the user accepts it.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs, which is why getAppContext checks it.
     */
    private static MainApplication instance;
    /**
     * Holds activities in creation order; an entry leaves only in onActivityDestroyed, so a
     * finishing activity stays listed until then.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Set before the SDK calls, so a second call returns at once even if one of those calls threw.
     */
    private static boolean initialized;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance != null ? instance.getApplicationContext() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read from the manifest flag; it turns on request logging here and SDK logging in
        // initialize.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        ScreenUtils.init(this);
        // The flag on EventBusHelper keeps initBus to a single call within the process.
        if (!EventBusHelper.initialized) {
            EventBusHelper.initBus();
            EventBusHelper.initialized = true;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new AppCookieJar(new AppCookieStore()))
                .dns(new DnsResolver())
                .addInterceptor(new LogInterceptor(debuggable))
                .connectTimeout(HttpClient.DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(HttpClient.DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpClient.DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
        // The built client is handed to HttpClient; connect, read and write all use
        // HttpClient.DEFAULT_TIMEOUT_MS.
        HttpClient.getInstance(client);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        registerActivityLifecycleCallbacks(new ActivityStack());

        PushHelper.preInit(this);
        // Other processes of the app never start the data-collecting SDKs from here; they only get
        // the setup above.
        if (AppPreferences.isAppPrivacyPolicyAgree() && AndroidUtils.isMainProcess(this)) {
            initialize(this, debuggable);
        }
    }

    /**
     * Starts the SDKs that may only run after the user accepted the privacy policy. Runs once;
     * debug turns on their logging.
     */
    public static void initialize(Context context, boolean debug) {
        if (initialized) {
            return;
        }
        initialized = true;
        StatisticsUtil.initAnalytics(context, debug, PushHelper.MESSAGE_SECRET);
        PushHelper.register(context);
        SharePlatformConfig.initPlatformConfig();
        WebViewHelper.initX5Core(context);
    }

    /**
     * Finishes every live activity of that class.
     */
    public static void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy so the list can change during the loop without breaking it; the class
        // must match exactly, so subclasses are left alone.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * True when an activity of that class is alive and not finishing.
     */
    public static boolean isActivityRunning(Class<? extends Activity> cls) {
        // Uses the same exact-class test as finishActivity; an activity that is already finishing
        // counts as not running.
        for (Activity activity : activities) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the app: every activity is finished and statistics are told the process ends.
     */
    public static void exit() {
        // finish only asks each activity to close; before onCreate has set instance, this step is
        // all that happens.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (instance != null) {
            StatisticsUtil.killProcess(instance);
        }
    }

    /**
     * Only create and destroy change the list; the other callbacks stay empty.
     */
    private static class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
