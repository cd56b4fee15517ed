/*
 * Converts between px, sp and dp, reads screen and system-bar sizes, and adjusts status-bar colour
 * and view margins. The px/sp/dp conversions read the static displayMetrics captured by init, so
 * init must run before any of them, or they throw on a null field. The screen-size getters instead
 * fetch fresh metrics from AndroidUtils' context on each call. getStatusBarHeight falls back to
 * spToPxRounded, so it also depends on init having run.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.widget.StatusBarHelper;

/**
 * @Description 屏幕工具类
 */
public class ScreenUtils {
    /**
     * Snapshot of the application's display metrics taken by init; every conversion method reads
     * scaledDensity or density from it.
     */
    public static DisplayMetrics displayMetrics;

    public static void init(Context context){
        displayMetrics = new DisplayMetrics();
        // The application context is used so the metrics do not belong to a short-lived Activity.
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static  DisplayMetrics getDisplayMetrics() {
        // Unlike the cached field, this is read anew on every call, so it reflects the current
        // orientation.
        return AndroidUtils.getContext().getResources().getDisplayMetrics();
    }

    /**
     * 根据手机的分辨率从PX（像素）的单位转成sp
     */

    public static int pxToSp(float pxValue) {

        // Adding 0.5 before truncating rounds half up: 31px at scaledDensity 3 gives 10.83, so 10,
        // and 32px gives 11.17, so 11.
        return (int) (pxValue / displayMetrics.scaledDensity + 0.5f);

    }


    public static float pxToSpFloat(float pxValue) {

        return pxValue / displayMetrics.scaledDensity;

    }

    public static int pxToSpRounded(float pxValue) {

        return (int) (pxValue / displayMetrics.scaledDensity + 0.5f);

    }


    public static float pxToSpPrecise(float pxValue) {

        return pxValue / displayMetrics.scaledDensity;

    }


    /**
     * 根据手机分辨率sp转成px
     */

    public static int spToPx(float spValue) {

        // Truncates rather than rounds: 10sp at scaledDensity 2.75 is 27.5 and becomes 27, whereas
        // spToPxRounded gives 28.
        return (int) (spValue * displayMetrics.scaledDensity);

    }

    /**

     * 根据手机分辨率sp转成px

     */

    public static float spToPxFloat(float spValue) {

        return spValue * displayMetrics.scaledDensity;

    }


    /**
     * 通过资源获取状态栏高度，有些手机获取是0
     * @return
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's own dimen by name; a result of 0 means the resource does not
            // exist on this device.
            int resourceId = AndroidUtils.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = AndroidUtils.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(statusBarHeight<=0){//获取失败时使用默认值24
            // The fallback is scaled by scaledDensity, so the user's font size setting changes it:
            // at scaledDensity 3 it is 72px.
            statusBarHeight=spToPxRounded(24);
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕字体密度
     * @return
     */
    public static float getFontScale(){
         // Reads the system-wide configuration, not the application's resources, so app-level
         // overrides are not reflected.
         return  Resources.getSystem().getConfiguration().fontScale;
    }

    public static String getDisplayInfo(){
        return getDisplayMetrics().toString();
    }

    /**
     * dp to px
     *
     * @param dp
     * @return 像素
     */
    public static int toPixels(float dp) {
        // Scales by density (dp), not scaledDensity, so font scaling does not affect the result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
    }


    /**
     * Gets the navigation bar height.
     * 获取底部NavigationBar高度，全面屏显示为0
     *
     * @return the navigation bar height
     */
    public static int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        try {
            Resources rs =  AndroidUtils.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            // Checks that config_showNavigationBar exists and is true. If the dimen lookup
            // throws, the height stays 0.
            if (id != 0 && rs.getBoolean(id)) {
                // Reached only when the flag resource exists and is true; otherwise the height
                // stays 0.
                navigationBarHeight = rs.getDimensionPixelSize(rs.getIdentifier(
                        "navigation_bar_height", "dimen", "android"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 获取屏幕长边
     *
     * @return
     */
    public static int getScreenLongSide() {
        DisplayMetrics dm = getDisplayMetrics();
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        // Independent of orientation: a 1080x2340 screen gives 2340 whether held upright or
        // sideways.
        return Math.max(width, hight);
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕短边
     *
     * @return
     */
    public static int getScreenShortSide() {
        DisplayMetrics dm = getDisplayMetrics();
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        // Same screen as above gives 1080 in either orientation.
        return Math.min(width, hight);
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕相关参数
     *
     * @return
     */
    public static String getScreenInfo() {
        DisplayMetrics dm = getDisplayMetrics();
        return "{density=" + dm.density + ", width=" + dm.widthPixels
                + ", height=" + dm.heightPixels + ", scaledDensity=" + dm.scaledDensity
                + ", xdpi=" + dm.xdpi + ", ydpi=" + dm.ydpi + "}";
    }

    /**
     * sp to px
     *
     * @param value
     * @return 像素
     */
    public static int spToPxRounded(float value) {
        float fontScale = displayMetrics.scaledDensity;
        return (int) (value * fontScale + 0.5f);
    }


    public static boolean hasNoHardwareKeys()
    {
        boolean hasMenuKey = ViewConfiguration.get(AndroidUtils.getContext()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // True only when the device reports neither a permanent menu key nor a back key.
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * 设置状态栏颜色
     * @param activity
     * @param statusColor  状态栏颜色
     * @param needNavBar 是否需要导航栏
     * @return
     */
    public static boolean setStatusBarColor(Activity activity // Activity
            , int statusColor // 状态颜色
            , boolean needNavBar) { // 需要设置底部导航栏
        // Android 4.4 和以上才可以使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KITKAT nothing is changed and false is returned.
            Window window = activity.getWindow();
            // 需要用到FLAG_TRANSLUCENT_STATUS的flag
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 是否需要制定底部导航栏，有就设置
            if (needNavBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            // The window flags are added before the helper is created, with the navigation-bar
            // flag only when needNavBar is set.
            StatusBarHelper helper = new StatusBarHelper(activity);
            helper.setStatusBarColor(statusColor);
            helper.setStatusBarEnabled(true);

            if (needNavBar) {
                // 导航栏设置为同样的颜色
                helper.setNavigationBarColor(statusColor);
                helper.setNavigationBarEnabled(true);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置view的topMargin
     * @param v
     * @param margin
     */
    public static void setTopMargin(View v ,int margin){
        if(null!=v){
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)lp).topMargin = margin;
                // Setting the params again is what makes the changed margin take effect; a null
                // view or params without margins are ignored silently.
                v.setLayoutParams(lp);
            }
        }
    }
}
