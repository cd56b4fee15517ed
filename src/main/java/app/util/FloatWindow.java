/*
 * Shows one FloatLayout as an overlay window above other apps. All state is static: show stores
 * the layout, its LayoutParams and a cached WindowManager, and sets shown. hide detaches the view
 * but keeps it, so reshow can add it again with the same params. remove detaches it and drops the
 * layout, after which reshow does nothing until show is called again. Calls must start with show.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.privolix.mala.sports.view.FloatLayout;

public class FloatWindow {
    public static WindowManager.LayoutParams layoutParams;
    public static WindowManager windowManager;
    public static FloatLayout floatLayout;
    public static boolean shown = false;

    /**
     * 以悬浮窗形式显示floatLayout
     *
     * @param context
     * @param floatLayout
     * @param x
     * @param y
     */
    public static void show(Context context, FloatLayout floatLayout, int x, int y) {
        FloatWindow.layoutParams = new WindowManager.LayoutParams();
        // getWindowManager also caches the service in the static field that hide, reshow and
        // remove rely on.
        WindowManager windowManager = getWindowManager(context);
        FloatWindow.floatLayout = floatLayout;

        // From Android O only TYPE_APPLICATION_OVERLAY is allowed for app overlays. Older versions
        // use TYPE_PHONE when the overlay permission is granted, and TYPE_TOAST otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean permission = PackageManager.PERMISSION_GRANTED
                    == context.getPackageManager().checkPermission(Manifest
                            .permission
                            .SYSTEM_ALERT_WINDOW,
                    context.getPackageName());
            if (permission) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // A non-focusable window does not take key input, so the app or screen behind keeps
        // receiving it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-start gravity makes x and y pixel offsets from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.x = x;
        layoutParams.y = y;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The layout keeps the same params object that is added to the window, so its own changes
        // apply to this window.
        FloatWindow.floatLayout.setParams(layoutParams);


        windowManager.addView(FloatWindow.floatLayout, layoutParams);

        shown = true;
    }

    /**
     * 移除悬浮窗并释放floatLayout
     */
    public static void remove() {
        boolean isAttachedToWindow = true;
        // Before KitKat isAttachedToWindow is not available, and the view is assumed attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isAttachedToWindow = floatLayout != null && floatLayout.isAttachedToWindow();
        }
        if (shown && isAttachedToWindow && windowManager != null) {
            windowManager.removeView(floatLayout);
        }
        floatLayout = null;
        shown = false;
    }

    /**
     * 隐藏悬浮窗
     */
    public static void hide() {
        if (shown) {
            // removeViewImmediate detaches synchronously, and floatLayout is kept for reshow.
            windowManager.removeViewImmediate(floatLayout);
        }
        shown = false;
    }

    /**
     * 重新显示已隐藏的悬浮窗
     */
    public static void reshow() {
        if (!shown && floatLayout != null) {
            windowManager.addView(floatLayout, layoutParams);
            shown = true;
        }
    }

    /**
     * @param context
     * @return 缓存的WindowManager
     */
    public static WindowManager getWindowManager(Context context) {
        if (null == windowManager) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
