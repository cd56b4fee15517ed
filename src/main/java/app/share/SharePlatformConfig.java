/*
 * Registers the app keys and the file provider authority for the Weixin, Sina Weibo and QQ share
 * platforms with the Umeng share library. It also checks whether a platform's app is installed.
 */
package app.share;

import android.app.Activity;

import app.util.AndroidUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePlatformConfig {

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";


    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";


    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static void initPlatformConfig() {
        // Weixin and QQ both receive the same authority: the package name plus ".fileprovider".
        String authority = AndroidUtils.getPackageName() + ".fileprovider";

        PlatformConfig.setWeixin(WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        PlatformConfig.setWXFileProvider(authority);

        PlatformConfig.setSinaWeibo(SINA_APP_ID, SINA_APP_SECRET,
                "https://api.weibo.com/oauth2/default.html");

        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        PlatformConfig.setQQFileProvider(authority);
    }


    /**
     * 判断平台是否安装
     */
    public static boolean isPlatformInstalled(Activity context, SHARE_MEDIA platform) {
        // Any Throwable from the install check, not only an exception, is printed and reported as
        // not installed.
        try {
            return UMShareAPI.get(context).isInstall(context, platform);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
