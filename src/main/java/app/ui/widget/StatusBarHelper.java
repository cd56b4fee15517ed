/*
 * The constructor reads the window's flags once and creates a tint view only for each bar whose
 * translucent flag is already set. Those flags must therefore be on the window before the helper
 * is built. Each tint is a plain View added to the decor view and placed at the top or bottom by
 * FrameLayout gravity. A bar without a tint keeps a null field, and all its setters do nothing.
 * setStatusBarMode is separate and static: it switches the status bar icon colour through system
 * UI visibility flags.
 */
package app.ui.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util.ScreenUtils;

/**
 * Colours the system bars of an activity whose window is translucent (FLAG_TRANSLUCENT_STATUS /
 * FLAG_TRANSLUCENT_NAVIGATION): it lays a tint view of the bar's height under each bar, in the
 * window's decor view. The tints start hidden; setStatusBarEnabled/setNavigationBarEnabled show
 * them.
 */
public class StatusBarHelper {

    /**
     * Null when the status bar is not translucent.
     */
    private final View statusBarView;
    /**
     * Null when the navigation bar is not translucent or ScreenUtils reports no height for it.
     */
    private final View navigationBarView;

    public StatusBarHelper(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;

        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(), Gravity.TOP);
            // Hidden until setStatusBarEnabled(true). A colour set earlier shows at that point.
            statusBarView.setVisibility(View.GONE);
            decorView.addView(statusBarView, params);
        } else {
            statusBarView = null;
        }

        int navigationBarHeight = ScreenUtils.getNavigationBarHeight();
        // A height of 0 skips the tint even when the flag is set.
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 && navigationBarHeight > 0) {
            navigationBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, navigationBarHeight, Gravity.BOTTOM);
            navigationBarView.setVisibility(View.GONE);
            decorView.addView(navigationBarView, params);
        } else {
            navigationBarView = null;
        }
    }

    public void setStatusBarColor(int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarEnabled(boolean enabled) {
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarColor(int color) {
        if (navigationBarView != null) {
            navigationBarView.setBackgroundColor(color);
        }
    }

    public void setNavigationBarEnabled(boolean enabled) {
        if (navigationBarView != null) {
            navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * dark = true draws the status bar's icons and text dark (for a light bar), false light.
     * Available from Android 6.0; a no-op before.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags and changes only the light-status-bar bit, so other system
        // UI flags keep their values.
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
