package app.permission;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks the "display over other apps" permission that the floating video window needs. When the
 * permission is there, checkPermission also runs the callback given at construction.
 */
public class PlayPermissionChecker {

    private final Runnable onGranted;

    public PlayPermissionChecker(Runnable onGranted) {
        this.onGranted = onGranted;
    }

    /**
     * true when the floating window may be shown (always before Android 6.0).
     */
    public boolean checkPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        if (granted && onGranted != null) {
            onGranted.run();
        }
        return granted;
    }
}
