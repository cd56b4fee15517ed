/*
 * Builds URLs with extra query parameters and reports connectivity facts from ConnectivityManager
 * and TelephonyManager. Most status methods fetch system services from AndroidUtils.getContext(),
 * so they need that to return a non-null context. isWifiConnected takes its context explicitly,
 * and isWifiAvailable passes it that shared one. showLoadError picks a failure message for a
 * TextView based on isNetworkConnected.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import java.util.Locale;
import java.util.Map;

public class NetworkUtil {
    /**
     * Set if there is a group_id in the url;
     */
    public static final String GROUP_ID_MARKER = "group_id=@TGS#";
    /**
     * Stands in for "#" only while parameters are appended. Any URL that already contains this
     * exact text has it turned into "#" on output.
     */
    public static final String HASH_PLACEHOLDER = "JJJJJHHHHH";

    /**
     * Append query params to url.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }

        // If url contains hash fragment, replace # with position holder.
        boolean hasFragment = false;
        final String fragment = uri.getFragment();
        // A "#" is hidden only when the URL has a "?" and either the fragment contains "=" or the
        // URL contains GROUP_ID_MARKER. The fragment text is then parsed as part of the query, so
        // new parameters land after it. Example: "a?x=1#k=v" with p=2 becomes "a?x=1#k=v&p=2"
        // instead of "a?x=1&p=2#k=v".
        if (!TextUtils.isEmpty(fragment)) {
            if (url.contains("?") && fragment.contains("=")) {
                hasFragment = true;
            } else if (url.contains("?") && url.contains(GROUP_ID_MARKER)) {
                hasFragment = true;
            }

            if (hasFragment) {
                // Replaces every "#", including the one inside GROUP_ID_MARKER; all are restored
                // after building.
                url = url.replace("#", HASH_PLACEHOLDER);
            }

        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        // Parameters are appended in the map's iteration order, and appendQueryParameter encodes
        // each key and value.
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }

        if (hasFragment) {
            return builder.build().toString().replace(HASH_PLACEHOLDER, "#");
        }
        return builder.build().toString();
    }

    public static String getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) AndroidUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (info == null) {
            return "NULL";
        }
        int networkType = info.getType();
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            // A mobile network reports "CMNET" only when its extra info equals "cmnet" ignoring
            // case; any other or null extra info reports "CMWAP". Wi-Fi reports "WIFI", and no
            // active network or any other type reports "NULL".
            return extraInfo != null && extraInfo.toLowerCase(Locale.getDefault()).equals("cmnet") ? "CMNET" : "CMWAP";
        } else if (networkType == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return "NULL";
    }

    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) AndroidUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when the telephony service is unavailable; otherwise returns
        // whatever name the manager reports.
        if (tm != null)
            return tm.getNetworkOperatorName();
        return "";
    }

    /**
     * Gives the same result as isNetworkActive: true only for an active network that is connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connect = (ConnectivityManager) AndroidUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect != null) {
            NetworkInfo info = connect.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isNetworkActive() {
        ConnectivityManager conn = (ConnectivityManager) AndroidUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn != null ? conn.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static boolean isWifiAvailable() {
        return isWifiConnected(AndroidUtils.getContext());
    }

    public static String getNetworkExtraInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AndroidUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // Stays the text "null" only when there is no active network.
        String info_str = "null";

        try {
            if (info != null) {
                info_str = info.getExtraInfo();
            }

            // When extra info is null, falls back to the network's type name.
            if (info_str == null) {
                info_str = info.getTypeName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info_str;
    }

    /**
     * Wi-Fi是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = (connectivityManager == null) ? null : connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo == null) {
            return false;
        }
        // Compares the state name with "CONNECTED", so connecting, suspended or disconnected
        // states all give false.
        return "CONNECTED".equalsIgnoreCase(wifiNetworkInfo.getState()
                .toString());
    }

    public static void showLoadError(TextView textView) {
        if (textView == null) {
            return;
        }

        // If the device is connected but loading failed, it shows the reload message; if offline,
        // it shows the request error.
        if (isNetworkConnected()) {
            textView.setText(R.string.empty_failed_reload);
        } else {
            textView.setText(R.string.request_error);
        }
    }
}
