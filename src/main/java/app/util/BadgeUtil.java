/*
 * Sets the launcher icon badge number through one Badger implementation, which is picked once when
 * the class loads by comparing Build.MANUFACTURER case-insensitively with the HUAWEI and XIAOMI
 * constants. Every public entry point, including clearBadge, goes through setBadgeCount, which
 * forwards to the shared badger field. The HUAWEI implementation sends the count to a launcher
 * content provider together with this app's package and launcher activity class. The other two
 * implementations do nothing.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 应用图标角标设置
 */

public class BadgeUtil {

    public static final String HUAWEI_BADGE_URI = "content://com.huawei.android.launcher" +
            ".settings/badge/";

    public static final String XIAOMI = "Xiaomi";
    public static final String HUAWEI = "Huawei";

    public interface Badger {
        void setBadgeCount(Context context, int count);
    }

    /**
     * Public and mutable, so a caller may swap the implementation after the static block has run.
     * Each setBadgeCount call uses whatever is stored here at that moment.
     */
    public static Badger badger;
    static {
        if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            badger = new HuaweiBadger();
        } else if (XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            badger = new XiaomiBadger();
        } else {
            badger = new DefaultBadger();
        }
    }

    //获取当前启动的Activity名
    public static String getLauncherActivityName(Context context) {
        return getLauncherClassName(context);
    }

    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }

    public static void setBadgeCount(Context context, int count) {
        badger.setBadgeCount(context, count);
    }

    /**
     * Returns null when the package has no launch intent or the intent carries no component, so
     * callers must accept a null class name.
     */
    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        //Create intent that action is MAIN and the category is LAUNCHER
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }

        //get ComponentName
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }

        //get Activity name
        return component.getClassName();
    }

    /**
     * Huawei Badger
     */
    public static class HuaweiBadger implements Badger {
        public HuaweiBadger() {}

        @Override
        public void setBadgeCount(Context context, int count) {
            try {
                // Negative counts are clamped to 0, the same value clearBadge sends.
                if (count < 0) {
                    count = 0;
                }

                Bundle bundle = new Bundle();
                bundle.putString("package", context.getPackageName());
                // May put null here when getLauncherActivityName finds no launcher component.
                bundle.putString("class", getLauncherActivityName(context));
                bundle.putInt("badgenumber", count);
                // Any failure of the provider call, such as an unknown provider authority, is
                // caught and only printed, so setting a badge never throws to the caller.
                context.getContentResolver().call(Uri.parse(HUAWEI_BADGE_URI), "change_badge",
                        null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class XiaomiBadger implements Badger {
        public XiaomiBadger() {}

        @Override
        public void setBadgeCount(Context context, int count) {
        }
    }

    public static class DefaultBadger implements Badger {
        public DefaultBadger() {}

        @Override
        public void setBadgeCount(Context context, int count) {

        }
    }
}
