/*
 * Initializes the X5 web core through QbSdk and stores whether its view setup succeeded in
 * MatchListState.hasLoadedOnce. isX5Ready combines that flag with the user preference, so it stays
 * false until the init callback reports success. hideBrowserViews hides labelled views in an
 * activity's window.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;

import app.config.MatchListState;
import app.news.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewHelper {
    public static void initX5Core(Context context) {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(final boolean success) {
                // Written from the SDK callback, so the flag only turns true after view init
                // reports success and stays false on failure.
                MatchListState.hasLoadedOnce = success;
            }
        };
        // x5內核初始化接口
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            // The settings are applied before initX5Environment so that this init uses them.
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(context.getApplicationContext(),  callback);

        } catch (Exception e) {
            // Errors are only printed, and hasLoadedOnce keeps its earlier value.
            e.printStackTrace();
        }

    }

    public static void hideBrowserViews(Activity activity, boolean transparent){
        if (activity == null)return;
        if (transparent)activity.getWindow().setFormat(PixelFormat.TRANSPARENT);

        activity.getWindow().getDecorView()
                .addOnLayoutChangeListener((v, i, i1, i2, i3, i4, i5, i6, i7) -> {
                    ArrayList<View> outView = new ArrayList<>();
                    activity.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                    if (outView.size() > 0)outView.get(0).setVisibility(View.GONE);

                    // findViewsWithText appends to the list, so it is cleared before the second
                    // search.
                    outView.clear();
                    activity.getWindow().getDecorView().findViewsWithText(outView, "缓存", View.FIND_VIEWS_WITH_TEXT);
                    if (outView.size() > 0)outView.get(0).setVisibility(View.GONE);
                });
    }

    public static boolean isX5Ready() {
        return AppPreferences.isUseX5WebCore() && MatchListState.hasLoadedOnce;
    }

}
