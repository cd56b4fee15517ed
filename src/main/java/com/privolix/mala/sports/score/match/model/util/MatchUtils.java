/*
 * Gathers the match screens' shared helpers. Sizes come from the screen width, with video areas
 * kept at a 16:9 ratio. Heat values are formatted for display. Per-sport chat visit histories are
 * kept in static lists that live for the whole process. Video playback goes straight to the
 * callback on Wi-Fi or after an earlier approval, and otherwise asks first through a dialog.
 * Sharing saves a screenshot to a JPEG and opens the share screen with its path.
 */
package com.privolix.mala.sports.score.match.model.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.privolix.mala.sports.third.share.ScreenShotShareActivity;

import app.config.MatchListState;
import app.util.AndroidUtils;
import app.util.BitmapUtils;
import app.util.FileManager;
import app.util.NetworkUtil;
import app.util.ScreenUtils;
import app.util.TextUtil;
import app.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class MatchUtils {

    public static final int INVALID = -1;
    public static final int TYPE_FOOTBALL = 1;
    public static final int TYPE_BASKETBALL = 2;
    public static final int TYPE_ESPORT = 3;
    public static final int TYPE_OTHER = 4;

    public static final int HOT_CHAT_HINT_MIN = 100;

    /**
     * Process-wide lists ordered most recent first and capped at 30 entries by isHaveVisitChat;
     * they are the only state this class keeps.
     */
    public static final List<String> mFootballChatHistory = new ArrayList<>();
    public static final List<String> mBasketallChatHistory = new ArrayList<>();
    public static final List<String> mEsportChatHistory = new ArrayList<>();
    public static final List<String> mOtherChatHistory = new ArrayList<>();

    public interface IMatchVideoPlayCallback {

        void onMatchVideoPlay(int matchType, String url);
    }

    public interface IMatchInformType {

        int TYPE_AWAY = 0;
        int TYPE_HOME = 1;
        int TYPE_NEUTRAL = 2;
    }

    public interface IMatchInformBuyStatus {

        int NOT_BUY = 0;
        int HAS_BUY = 1;
        int NOT_EXPIRE = 2;
        int HAS_EXPIRE = 3;
    }

    /**
     * Only the height is changed, and the view must already have layout params, since
     * getLayoutParams is used without a check.
     */
    public static void adjustMatchVideoLayout(ViewGroup vgLayout) {
        if (vgLayout == null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams lp = vgLayout.getLayoutParams();
        lp.height = getMatchVideoHeight(screenWidth);
    }

    public static int getMatchVideoHeight(int screenWidth) {
        // 0.5625 is 9/16, giving a 16:9 area; e.g. width 1080 gives 607.5, truncated to 607.
        return (int) (screenWidth * 0.5625f);
    }

    /**
     * 获取头布局的高度
     */
    public static int getHeaderLayoutHeight(boolean isScreenPortrait) {
        // In portrait the header fills the screen minus the status bar; in landscape it takes the
        // 16:9 video height of the width.
        return isScreenPortrait
                ? (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight())
                : getMatchVideoHeight(ScreenUtils.getScreenWidth());
    }

    public static int getBannerHeight() {
        int screenWith = ScreenUtils.getScreenWidth();
        // Scales the width by a fixed factor and truncates; e.g. width 1080 gives 152.64, so 152.
        return (int) (screenWith * 0.14133333f);
    }


    /**
     * Only football and basketball count; esport, other and INVALID all return false.
     */
    public static boolean isMatchTabValid(int matchType) {
        return matchType == MatchUtils.TYPE_FOOTBALL || matchType == MatchUtils.TYPE_BASKETBALL;
    }

    public static boolean isHot(int heat) {
        // Threshold is inclusive: 99 is not hot, 100 is.
        return heat >= HOT_CHAT_HINT_MIN;
    }

    /**
     * Routes to the sport's history list; an unknown type returns false and records nothing.
     */
    public static boolean isHaveVisitChat(int matchType, String matchId) {
        switch (matchType) {
            case TYPE_FOOTBALL:
                return isHaveVisitChat(mFootballChatHistory, matchId);
            case TYPE_BASKETBALL:
                return isHaveVisitChat(mBasketallChatHistory, matchId);
            case TYPE_ESPORT:
                return isHaveVisitChat(mEsportChatHistory, matchId);
            case TYPE_OTHER:
                return isHaveVisitChat(mOtherChatHistory, matchId);
            default:
                return false;
        }
    }

    /**
     * Reports whether matchId was seen before and records the visit either way. A known id moves
     * to the front and returns true. A new id is inserted at the front, and if the list then
     * exceeds 30 the oldest (last) entry is dropped; e.g. 30 entries plus a new one makes 31, then
     * back to 30. Since matchId is a String, remove picks the remove(Object) overload and deletes
     * the first equal entry.
     */
    public static boolean isHaveVisitChat(List history, String matchId) {
        if (history == null) {
            return false;
        }

        if (history.contains(matchId)) {
            history.remove(matchId);
            history.add(0, matchId);
            return true;
        }

        history.add(0, matchId);
        if (history.size() > 30) {
            history.remove(history.size() - 1);
        }
        return false;
    }

    public static String getHeatText(int heat) {
        // Zero or negative heat yields an empty string, so nothing is shown.
        if (heat > 0) {
            // Values from 10000 up are shown in units of ten thousand with one decimal and a "w"
            // suffix; e.g. 12345 becomes 1.2345, rounds to 1.2, giving "1.2w". Below that the
            // plain number is shown, e.g. 9999 gives "9999".
            return heat >= 10000
                    ? (TextUtil.formatDoubleWithOptions(
                                    TextUtil.roundToDigits((double) (heat / 10000f), 1),
                                    1, true))
                      + "w"
                    : heat + "";
        }

        return "";
    }

    /**
     * 获取显示文本，超过999显示999+
     */
    public static String getDisclose(int heat) {
        // 999 shows as "999", while 1000 and above show "999+".
        return heat > 999 ? "999+" : heat + "";
    }


    public static void playMatchVideo(Context context, int matchType,
                                      String url, IMatchVideoPlayCallback callback) {
        // An Activity is needed to host the dialog, so any other context, a destroyed activity or
        // an empty URL ends the call silently.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (AndroidUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Plays at once if the MatchListState.showRanking flag is already set or Wi-Fi is
        // available; otherwise the user is asked first.
        if (MatchListState.showRanking || NetworkUtil.isWifiAvailable()) {
            if (callback != null) {
                callback.onMatchVideoPlay(matchType, url);
            }
        } else {
            final CommonDialog dialog = CommonDialog.create(activity);
            dialog.setTitle("播放提示");
            dialog.setMessage("当前为非WiFi环境，是否继续播放？");
            // Declining only closes the dialog, and the callback is not called.
            dialog.setNegativeButton("暂不播放", (di, which) -> di.dismiss());
            dialog.setPositiveButton("继续播放", (di, which) -> {
                di.dismiss();
                // Setting the flag on confirmation makes later calls in this process skip the
                // dialog.
                MatchListState.showRanking = true;
                if (callback != null) {
                    callback.onMatchVideoPlay(matchType, url);
                }
            });
            dialog.show();
        }
    }


    public static void shareMatchPage(Activity activity, final String shareFrom) {
        // A null activity or empty shareFrom ends the call before any screenshot is taken.
        if (activity == null || TextUtils.isEmpty(shareFrom)) {
            return;
        }

        Bitmap bitmap = BitmapUtils.takeScreenshot(activity,
                false, 0);
        // If no screenshot could be taken, nothing is saved and the share screen is not opened.
        if (bitmap != null) {
            // The file name embeds a unique key, and the returned path is used both to save the
            // JPEG and to tell the share screen where to find it.
            String path = FileManager.ensurePicturesDir(AndroidUtils.getContext(),
                    "ms_pic_"
                    + AndroidUtils.getUniqueKey("share_snapshot_match")
                    + ".jpg");
            BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);

            ScreenShotShareActivity.launch(activity, path, shareFrom);
        }
    }
}
