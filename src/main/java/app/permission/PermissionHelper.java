package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import app.util.AndroidUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Runtime permission checks and requests, the "denied" hint, and the install-unknown-apps
 * permission of Android 8.0+.
 */
public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * true when every permission is granted (also for none).
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * true when the results are not empty and all are granted.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer reaches the fragment's onRequestPermissionsResult.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (fragment != null && permissions != null && permissions.length > 0) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Tells the user which of the permissions were refused and that they can be allowed in the
     * system settings.
     */
    public static void showPermissionDeniedTip(Context context, String... permissions) {
        Set<String> names = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (context != null && hasPermission(context, permission)) {
                    continue;
                }
                names.add(describe(permission));
            }
        }
        String what = names.isEmpty() ? "所需" : TextUtils.join("、", names);
        AndroidUtils.showToast("未获得" + what + "权限，请在系统设置中开启");
    }

    private static String describe(String permission) {
        if (permission == null) {
            return "";
        }
        if (permission.contains("STORAGE") || permission.contains("MEDIA")) {
            return "存储";
        }
        if (permission.contains("CAMERA")) {
            return "相机";
        }
        if (permission.contains("PHONE_STATE")) {
            return "电话";
        }
        if (permission.contains("LOCATION")) {
            return "定位";
        }
        if (permission.contains("RECORD_AUDIO")) {
            return "麦克风";
        }
        return permission.substring(permission.lastIndexOf('.') + 1);
    }

    /**
     * Whether the app may install APKs (always true before Android 8.0).
     */
    public static boolean hasInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return context != null && context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Opens the system page where the user allows this app to install APKs; the result comes back
     * to onActivityResult with requestCode. Does nothing before Android 8.0.
     */
    public static void requestInstallPermission(Activity activity, int requestCode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
