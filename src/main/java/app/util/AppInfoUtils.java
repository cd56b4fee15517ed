/*
 * Builds app metadata (distribution channel, version code and version name) from the package
 * manager and appends it to URLs as query parameters. The channel and the package manager are
 * cached in static fields, so the first lookup is reused by later calls. buildUrl calls the three
 * getters on every call, plus network and device helpers, so those must work before a URL can be
 * built.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * Lazily filled by whichever version getter runs first, then shared by both.
     */
    public static PackageManager packageManager = null;
    /**
     * Cache for getChannel; stays null until the first call, and an empty value forces a fresh
     * lookup.
     */
    public static String channelName = null;
    public static final String CHANNEL_META_KEY = "channel_id";
    public final static String DEFAULT_CHANNEL = "MS_000";

    /**
     * 获取渠道
     */
    public static String getChannel() {
        // Any non-empty cached value, including the default, short-circuits the package-manager
        // lookup.
        if (channelName != null && channelName.length() > 0) {
            return channelName;
        }
        try {
            String packageName = AndroidUtils.getContext().getPackageName();
            ApplicationInfo info = AndroidUtils.getContext().getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, metaData is null and the resulting
            // exception falls to the catch, which also yields the default.
            channelName = info.metaData.getString(CHANNEL_META_KEY);
            if (channelName == null) {
                channelName = DEFAULT_CHANNEL;
            }
        } catch (Exception e) {
            channelName = DEFAULT_CHANNEL;
        }
        return channelName;
    }

    /**
     * 获取版本版本号
     */
    public static int getVersionCode() {
        // Fallback returned when the package lookup throws.
        int versionCode = 110;
        try {
            if (packageManager == null) {
                packageManager = AndroidUtils.getContext().getPackageManager();
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(AndroidUtils.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取app版本名称
     */
    public static String getVersionName() {
        String versionName = "1.1.0";
        try {
            if (packageManager == null) {
                packageManager = AndroidUtils.getContext().getPackageManager();
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(AndroidUtils.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String buildUrl(String url) {
        StringBuilder spc = new StringBuilder();
        spc.append(url);
        if (url != null && (url.indexOf("?") > 0)) {
            spc.append("&rand=" + System.currentTimeMillis());
        } else {
            spc.append("?rand=" + System.currentTimeMillis());
        }
        spc.append("&dist=" + getChannel());
        spc.append("&nt=" + NetworkUtil.getNetworkExtraInfo());
        spc.append("&d=" + DeviceInfo.getDeviceId());
        spc.append("&v=" + getVersionCode());
        spc.append("&vn=" + getVersionName());
        // Strips every double quote from the whole result, including any in the incoming url or
        // the helper values.
        return spc.toString().replaceAll("\"", "");
    }
}
