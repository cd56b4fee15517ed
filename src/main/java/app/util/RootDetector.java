/*
 * Runs independent device checks. isRooted looks at the build tags and a fixed list of su paths.
 * hasXposed and hasSubstrate each report true when either the framework's package is installed or
 * its class can be found.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted or carries the Xposed or Substrate hooking frameworks
 * (shown on the debug info page).
 */
public class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"
    };

    /**
     * true when the build is signed with test keys or a su binary is present.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Returns at the first path that exists; no file is opened or run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasXposed() {
        return isInstalled("de.robv.android.xposed.installer")
                || isClassLoadable("de.robv.android.xposed.XposedBridge");
    }

    public static boolean hasSubstrate() {
        return isInstalled("com.saurik.substrate")
                || isClassLoadable("com.saurik.substrate.MS");
    }

    private static boolean isInstalled(String packageName) {
        Context context = AndroidUtils.getContext();
        // Before the app context is available, the package check reports false.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isClassLoadable(String className) {
        try {
            // Passing false loads the class without running its static initializers; catching
            // Throwable turns linkage errors into false as well.
            Class.forName(className, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
